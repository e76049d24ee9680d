/*
 * Renders one ExpoComposeView with the held content as a lazy-list item. It skips when the changed
 * bits and the composer allow it, and otherwise wraps the call in a replace group keyed by mode.
 */
package app.ui.props

import expo.modules.kotlin.views.ExpoComposeView
import app.compose.ComposeViewHolder
import app.compose.Composer
import app.compose.ComposerImpl
import app.compose.LazyItemScope

/**
 * Lazy list item that renders a compose view; the mode selects the composition group key.
 */
internal class ComposeViewItemLambda(
    private val content: ComposeViewHolder,
    private val view: ExpoComposeView,
    private val mode: Int
) : Function3<LazyItemScope, Composer, Int, Unit> {

    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        // Skips only when bit 0x10 is set, bit 0x01 is clear and the composer is skipping. For
        // example, changed=16 can skip, while changed=17 always takes the else branch.
        if ((changed and 0x11) == 16 && (composer as ComposerImpl).skipping) {
            (composer as ComposerImpl).skipToGroupEnd()
        } else {
            val impl = composer as ComposerImpl
            // Mode 0 and any other mode get distinct group keys, so the two kinds of item never
            // share a group.
            impl.startReplaceGroup(if (mode == 0) 885733247 else 1373887891)
            view.Content(content, composer, ExpoComposeView.`$stable` shl 3)
            // Closes the group opened by startReplaceGroup above; the two calls must stay paired.
            impl.end(false)
        }
    }
}
