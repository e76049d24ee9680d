/* Stand-in for the React Native bridge (react-android, not on Maven Central; no JavaScript runs here):
 * the called members of ReactContextBaseJavaModule, ReactApplicationContext with its lifecycle
 * listeners, Promise, Callback, ReadableMap and @ReactMethod. The host (the JS modules example) makes the context
 * over the application, attaches the activity and drives resume, pause and destroy. */
package com.facebook.react.bridge

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

@Target(AnnotationTarget.FUNCTION)
annotation class ReactMethod

fun interface Callback {
    fun invoke(vararg args: Any?)
}

interface LifecycleEventListener {
    fun onHostResume()
    fun onHostPause()
    fun onHostDestroy()
}

class ReactApplicationContext(base: Context) : ContextWrapper(base) {
    var currentActivity: Activity? = null
    private val listeners = mutableListOf<LifecycleEventListener>()
    fun addLifecycleEventListener(listener: LifecycleEventListener) { listeners += listener }
    fun removeLifecycleEventListener(listener: LifecycleEventListener) { listeners -= listener }
    fun onHostResume(activity: Activity?) { currentActivity = activity; listeners.toList().forEach { it.onHostResume() } }
    fun onHostPause() { listeners.toList().forEach { it.onHostPause() } }
    fun onHostDestroy() { listeners.toList().forEach { it.onHostDestroy() }; currentActivity = null }
}

abstract class ReactContextBaseJavaModule(private val context: ReactApplicationContext) {
    abstract fun getName(): String
    val currentActivity: Activity? get() = context.currentActivity
    open fun invalidate() {}
}

interface Promise {
    fun resolve(value: Any?)
    fun reject(code: String, message: String?)
    fun reject(code: String, message: String?, throwable: Throwable?)
}

enum class ReadableType { Null, Boolean, Number, String, Map, Array }

class ReadableMapKeySetIterator(private val keys: Iterator<String>) {
    fun hasNextKey(): Boolean = keys.hasNext()
    fun nextKey(): String = keys.next()
}

/** JavaScript's object as the bridge hands it over. */
class ReadableMap(private val values: Map<String, Any?>) {
    fun keySetIterator() = ReadableMapKeySetIterator(values.keys.iterator())
    fun getType(key: String): ReadableType = when (values[key]) {
        null -> ReadableType.Null
        is Boolean -> ReadableType.Boolean
        is Number -> ReadableType.Number
        is String -> ReadableType.String
        is Map<*, *> -> ReadableType.Map
        else -> ReadableType.Array
    }
    fun hasKey(key: String): Boolean = key in values
    fun getInt(key: String): Int = (values[key] as Number).toInt()
    fun getBoolean(key: String): Boolean = values[key] as Boolean
    fun getDouble(key: String): Double = (values[key] as Number).toDouble()
    fun getString(key: String): String? = values[key] as String?
}
