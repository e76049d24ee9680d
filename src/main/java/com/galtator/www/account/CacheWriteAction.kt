/*
 * Writes the argument into a string-keyed cache under a fixed key, and kind decides how the
 * argument is cast and stored.
 */
package com.galtator.www.account

import com.galtator.www.relationship.RelationshipRecord

class CacheWriteAction(
    private val cache: o1.u_2<String, Any>,
    private val key: String,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(signature: Any?) {
        when (kind) {
            0 -> {
                signature as ChatSkillAsset
                cache.put(key, signature)
            }

            else -> {
                // A null record removes the key instead of storing a null.
                val mapped = signature as RelationshipRecord?
                if (mapped == null) cache.remove(key) else cache.put(key, mapped)
            }
        }
    }
}
