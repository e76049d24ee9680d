/*
 * Wraps a one-argument function so two adapters compare equal exactly when their wrapped functions
 * are equal, with the hash taken from the function as well.
 */
package focus

import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

class Function1Adapter(val function: Function1<*, *>) : FunctionAdapter {
    override fun equals(other: Any?): Boolean {
        if (other is Function1Adapter) {
            val adapter = other as FunctionAdapter
            return function == adapter.functionDelegate
        }
        return false
    }

    override val functionDelegate: Function<*>
        get() {
            return function
        }

    override fun hashCode(): Int {
        return function.hashCode()
    }
}
