/*
 * Acts as a Compose disposable-effect body that returns a HostDisposeResult for the controller.
 * The constructor used fixes the mode.
 */
package app.billing

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope

class DisposableEffectFunction private constructor(
    private val mode: Int,
    private val controller: ChatLoaderHost,
) : (DisposableEffectScope) -> DisposableEffectResult {
    constructor(controller: ChatLoaderHost) : this(0, controller)

    // The scope and state only pick the second effect; neither is kept
    constructor(controller: ChatLoaderHost, scope: oc.y_2, state: PaymentState) : this(1, controller)

    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        return when (mode) {
            // The one-argument constructor sets mode 0, which passes 1 to HostDisposeResult. The
            // three-argument constructor sets mode 1, which passes 0.
            0 -> HostDisposeResult(controller, 1)
            else -> HostDisposeResult(controller, 0)
        }
    }
}
