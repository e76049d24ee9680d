/*
 * Turns a purchase error callback into a PurchaseFailed result for a suspended caller. It first
 * passes itself to the registrar. Then, only while the continuation is active, it resumes it with
 * the parsed code, the message and any product id.
 */
package app.billing

import codes.ErrorParser
import coroutines.CancellableContinuation
import dev.hyo.openiap.listener.OpenIapPurchaseErrorListener
import kotlin.coroutines.resume
import runtime.Registrar
import screens.util.ErrorCode
import screens.util.InnerTask
import screens.util.PurchaseError
import screens.util.PurchaseFailed

class PurchaseErrorListener(
    private val registrar: Registrar,
    private val continuation: CancellableContinuation<Any?>,
) : OpenIapPurchaseErrorListener {

    override fun onPurchaseError(error: PurchaseError) {
        registrar.invoke(this)
        if (continuation.isActive) {
            // If the parser throws on the code, the listener uses ErrorCode.Unknown, so the throw
            // never escapes the callback.
            val code = runCatching { ErrorParser.parse(error.code) }.getOrDefault(ErrorCode.Unknown)
            // The product id is only filled in when the error is also an InnerTask, otherwise it
            // is null.
            continuation.resume(
                PurchaseFailed(
                    code,
                    error.message,
                    (error as? InnerTask)?.productId,
                ),
            )
        }
    }
}
