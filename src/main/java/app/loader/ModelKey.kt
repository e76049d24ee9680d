/*
 * Wraps a BaseKey so that equality, hashing and toString all follow that key. sourceKey is mutable
 * and is ignored by both equals and hashCode.
 */
package app.loader

import imageload.SourceKey
import model.BaseKey

class ModelKey(val key: BaseKey) {
  var sourceKey: SourceKey? = null

  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    if (other !is ModelKey) {
      return false
    }
    return if (key != other.key) {
      false
    } else true
  }

  override fun hashCode(): Int {
    return key.hashCode()
  }

  override fun toString(): String = key.getCacheKey2()
}
