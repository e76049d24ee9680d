/*
 * Memoises one computed value per class. On a racing miss both threads may compute, but
 * putIfAbsent keeps the first stored value and both threads return it.
 */
package reflection.cache

import java.util.concurrent.ConcurrentHashMap

class ConcurrentClassCache(private val compute: (Class<*>) -> Any) :
    EmptyAnnotations() {

    private val cache = ConcurrentHashMap<Class<*>, Any>()

    override fun get(type: Class<*>): Any {
        return cache[type] ?: compute(type).let { computed ->
            cache.putIfAbsent(type, computed) ?: computed
        }
    }
}
