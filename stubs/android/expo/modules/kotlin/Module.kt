/* Stand-in for expo-modules-core (an npm package's Android library, not on Maven Central): the called
 * members of Module, ModuleDefinition (Name, Function, AsyncFunction), Promise, AppContext and
 * Exceptions, and the host's part that JavaScript plays in an app: load a module's definition and
 * call one of its functions by name with its arguments. */
package expo.modules.kotlin

import android.app.Activity
import expo.modules.kotlin.exception.Exceptions

interface Promise {
    fun resolve(value: Any?)
    fun reject(code: String, message: String?, cause: Throwable?)
}

/** What a call answered: the resolved value, or the rejection's code and message. */
class PromiseResult : Promise {
    @Volatile var settled = false
    @Volatile var value: Any? = null
    @Volatile var code: String? = null
    @Volatile var message: String? = null
    override fun resolve(value: Any?) { this.value = value; settled = true }
    override fun reject(code: String, message: String?, cause: Throwable?) { this.code = code; this.message = message; settled = true }
    override fun toString() = if (code != null) "rejected $code: $message" else "resolved $value"
}

class AppContext(var currentActivity: Activity? = null, var reactContext: android.content.Context? = null) {
    val throwingActivity: Activity get() = currentActivity ?: throw Exceptions.MissingActivity()
}
