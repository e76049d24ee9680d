/*
 * Adapts a back-callback base class to owner. It forwards press, start, progress and cancel to
 * owner and wraps each BackEvent in BackEventData.
 */
package app.window

import app.lambda.Analysis
import app.lambda.BackCallbackBase
import app.lambda.BackEvent

class BackCallbackBridge(
    @JvmField val owner: BackOwner,
    analysis: Analysis?,
) : BackCallbackBase(
    analysis,
    owner.isEnabled(),
    0,
) {
    /**
     * Starts true even when owner was disabled at construction.
     */
    @JvmField
    var enabled = true

    override fun onBackPressed() {
        owner.handleOnBackPressed()
    }

    override fun onBackStarted(event: BackEvent) {
        owner.handleOnBackStarted(BackEventData(event))
    }

    override fun onBackProgressed(event: BackEvent) {
        owner.handleOnBackProgressed(BackEventData(event))
    }

    override fun onBackCancelled() {
        owner.handleOnBackCancelled()
    }

    /**
     * The base callback is enabled only when both the requested flag and owner.isEnabled() are
     * true. For example, true with a disabled owner passes false.
     */
    fun updateEnabled(enabled: Boolean) {
        this.enabled = enabled
        setCallbackEnabled(enabled && owner.isEnabled())
    }
}
