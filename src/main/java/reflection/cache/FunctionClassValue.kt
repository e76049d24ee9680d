/*
 * Adapts a function to ClassValue, which computes and caches one value per class.
 */
package reflection.cache

class FunctionClassValue(private val compute: (Class<*>) -> Any?) : ClassValue<Any?>() {

    override fun computeValue(type: Class<*>): Any? = compute(type)
}
