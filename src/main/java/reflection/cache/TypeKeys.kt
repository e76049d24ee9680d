/*
 * Hands out shared TypeDescriptor instances so that equal requests get the same object. Fixed
 * fields cover the primitives and String, each in both nullabilities. getKey sends requests
 * without introspection to one of two class caches chosen by nullability. Introspected and
 * parameterized requests go through a per-class ConcurrentHashMap keyed by a data-class key.
 */
package reflection.cache

import app.dispatch.ClassFunction
import app.dispatch.SplashScreenHandle
import java.util.concurrent.ConcurrentHashMap

/** Shared descriptors for common types, plus per-class caches for keyed descriptors. */
object TypeKeys {
    /**
     * Primitive descriptors use the javaPrimitiveType class, for example int rather than
     * java.lang.Integer, and the !! cannot fail for these types.
     */
    val intKey = TypeDescriptor(SplashScreenHandle(Int::class.javaPrimitiveType!!), false, null)

    val nullableIntKey = TypeDescriptor(SplashScreenHandle(Int::class.javaPrimitiveType!!), true, null)

    val longKey = TypeDescriptor(SplashScreenHandle(Long::class.javaPrimitiveType!!), false, null)

    val nullableLongKey = TypeDescriptor(SplashScreenHandle(Long::class.javaPrimitiveType!!), true, null)
    val floatKey = TypeDescriptor(SplashScreenHandle(Float::class.javaPrimitiveType!!), false, null)
    val nullableFloatKey = TypeDescriptor(SplashScreenHandle(Float::class.javaPrimitiveType!!), true, null)
    val shortKey = TypeDescriptor(SplashScreenHandle(Short::class.javaPrimitiveType!!), false, null)
    val nullableShortKey = TypeDescriptor(SplashScreenHandle(Short::class.javaPrimitiveType!!), true, null)
    val doubleKey = TypeDescriptor(SplashScreenHandle(Double::class.javaPrimitiveType!!), false, null)
    val nullableDoubleKey = TypeDescriptor(SplashScreenHandle(Double::class.javaPrimitiveType!!), true, null)
    /**
     * String has no primitive form, so it uses String::class.java.
     */
    val stringKey = TypeDescriptor(SplashScreenHandle(String::class.java), false, null)
    val nullableStringKey = TypeDescriptor(SplashScreenHandle(String::class.java), true, null)
    val booleanKey = TypeDescriptor(SplashScreenHandle(Boolean::class.javaPrimitiveType!!), false, null)
    val nullableBooleanKey = TypeDescriptor(SplashScreenHandle(Boolean::class.javaPrimitiveType!!), true, null)

    val nonNullKeyCache = createClassCache(ClassFunction(28))
    val nullableKeyCache = createClassCache(ClassFunction(29))

    /**
     * ValueTransformFunction kind 0 returns a new ConcurrentHashMap on each call, and getKey casts
     * that map back to a map of ConcreteKey to TypeDescriptor.
     */
    val concreteKeyCache = createClassCache(ValueTransformFunction(kind = 0))

    val parameterizedKeyCache = createClassCache(ValueTransformFunction(kind = 1))

    fun getKey(type: Class<*>, isNullable: Boolean, introspection: ClassDescriptor2?): TypeDescriptor {
        // Without introspection the key depends only on class and nullability, so the two class
        // caches are enough.
        if (introspection == null) {
            return if (isNullable) {
                nullableKeyCache[type] as TypeDescriptor
            } else {
                nonNullKeyCache[type] as TypeDescriptor
            }
        }

        val key = ConcreteKey(isNullable, introspection)
        val cache = concreteKeyCache[type] as ConcurrentHashMap<ConcreteKey, TypeDescriptor>

        // On a race both threads may build a descriptor; putIfAbsent keeps the first one and both
        // return it, so callers share one instance.
        return cache[key]
            ?: TypeDescriptor(SplashScreenHandle(type), isNullable, introspection).let { newKey ->
                cache.putIfAbsent(key, newKey) ?: newKey
            }
    }

    fun getParameterizedKey(
        type: Class<*>,
        isNullable: Boolean,
        parameters: List<*>,
    ): ParameterizedTypeKey {

        // ParameterizedKey is a data class, so two keys match when their nullability and parameter
        // lists are equal. The parameters list must therefore not change after lookup.
        val key = ParameterizedKey(isNullable, parameters)
        val cache = parameterizedKeyCache[type] as ConcurrentHashMap<ParameterizedKey, ParameterizedTypeKey>

        return cache[key]
            ?: ParameterizedTypeKey(SplashScreenHandle(type), isNullable, parameters).let { newKey ->
                cache.putIfAbsent(key, newKey) ?: newKey
            }
    }
}
