/*
 * Runs one suspend action chosen by a stored integer kind. Before acting, it casts the stored
 * context to what that kind needs: a progress feature, an Android Context, or a coroutine action.
 */
package app.compose

import android.content.Context
import app.providers.CoroutineAction
import updates.UpdatesHelper

class SuspendActionLambda(private val contextId: Int, private val arg: Boolean, private val context: Any) {

    /**
     * This constructor always builds kind 2 with a false default flag, so calling run() with no
     * argument runs the block.
     */
    constructor(block: CoroutineAction) : this(2, false, block)

    // Kinds 0 and 1 take their flag from the constructor, kind 2 from each call.
    suspend fun run(value: Boolean = arg) {
        when (contextId) {
            0 -> {
                val feature = context as ProgressFeature
                // The scope is hidden only when switching an enabled feature off while it is not
                // pinned.
                if (!value && !feature.pinned && feature.isEnabled()) {
                    feature.scope?.hide()
                }
                feature.setEnabled(value)
            }
            1 -> {
                UpdatesHelper.initialize(context as Context, value)
                UpdatesHelper.getController().start()
            }
            else -> {
                if (!value) {
                    (context as CoroutineAction).run()
                }
            }
        }
    }
}
