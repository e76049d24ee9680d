/* Stand-in for expo-modules-core's exceptions (see expo/modules/kotlin/Module.kt). */
package expo.modules.kotlin.exception

/**
 * Unlike expo-modules-core's CodedException, this stub's constructor takes no cause throwable.
 */
open class CodedException(val code: String, message: String?) : Exception(message)

object Exceptions {
    class MissingActivity : CodedException("ERR_MISSING_ACTIVITY", "The current activity is no longer available")
}
