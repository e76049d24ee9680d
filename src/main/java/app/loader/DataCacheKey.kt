/*
 * A cache key that reports its own cacheKey string but compares and hashes by the parent's key and
 * the signature value, so neither extraKey nor the override takes part in equality.
 */
package app.loader

import model.BaseKey
import model.Signature

class DataCacheKey(
  id: String?,
  signature: Signature?,
  cacheKey: String,
  val extraKey: String?
) : BaseKey(id, signature) {
  private val cacheKey = cacheKey
  private var hash = 0

  override fun getCacheKey2(): String {
    return cacheKey
  }

  /**
   * Two DataCacheKeys with the same parent key, equal signatures and cacheKeys "x" and "y" are
   * equal, because only the parent's key is compared.
   */
  override fun equals(other: Any?): Boolean = if (other is DataCacheKey) {
    val ownKey = super.getCacheKey2()
    ownKey == other.baseCacheKey() && signature.value() == other.signature.value() // 全部相等返回true, 只要有一项不等就返回false
  } else if (other is BaseKey) {
    val ownKey = super.getCacheKey2()
    ownKey == other.getCacheKey2() && signature.value() == other.signature.value()
  } else {
    false
  }

  override fun hashCode(): Int {
    // Zero marks a hash not yet computed, so a result that is itself zero is recomputed on every
    // call.
    if (hash == 0) {
      val ownKey = super.getCacheKey2()
      var result = ownKey.hashCode()
      result = 31 * result + signature.value().hashCode()
      hash = result
    }
    return hash
  }

  // 父类的缓存键，不经过本类的重写
  private fun baseCacheKey(): String = super.getCacheKey2()
}
