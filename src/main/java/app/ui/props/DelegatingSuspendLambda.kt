/*
 * Looks up the handler in the state at each call, so the handler can be replaced without
 * rebuilding this lambda.
 */
package app.ui.props

import state.MutableStateHolder

/*
 * Forwards its arguments to the suspend handler currently held in the state.
 */
internal class DelegatingSuspendLambda(
    private val invokeSize: Int,
    private val handlerState: MutableStateHolder
) : suspend (Array<Any?>) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(args: Array<Any?>): Any? {
        // At 11, args[0] and args[1] are forwarded; otherwise only args[0] is, or Unit when args
        // is empty.
        return if (invokeSize == 11) {
            val handler = handlerState.value as suspend (Any?, Any?) -> Any?
            handler(args[0], args[1])
        } else {
            val handler = handlerState.value as suspend (Any?) -> Any?
            handler(if (args.isEmpty()) Unit else args[0])
        }
    }
}
