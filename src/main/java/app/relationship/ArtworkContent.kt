/*
 * Draws the image resolved from an artwork JSON value and uses the caller's change flags so the
 * drawing can be skipped. Both kind branches run the same steps. They work out the flags, skip
 * when allowed, and otherwise build a painter with UiKit.painterFor and pass it to
 * ImageViews.image with the given modifier.
 */
package app.relationship

import com.galtator.www.account.AccountActions
import images.ImageViews
import kotlinx.serialization.json.c_2
import runtime.GroupComposer
import ui.UiModifier
import uikit.UiKit

class ArtworkContent(
    private val artwork: c_2,
    private val kind: Int,
) : (UiModifier, GroupComposer, Int) -> Unit {
    override fun invoke(modifier: UiModifier, composer: GroupComposer, changed: Int) {
        when (kind) {
            0 -> {
                var flags = changed
                // When the caller left these bits unset, the composer checks the modifier itself
                // and sets 4 if it changed or 2 if it did not.
                if ((flags and 6) == 0) {
                    flags = flags or (if (composer.changed(modifier)) 4 else 2)
                }
                // Skips only when the modifier is known to be unchanged and the composer allows
                // it. Example: changed 16 with an unchanged modifier gives flags 18, and 18 and
                // 0x13 is 18.
                if ((flags and 0x13) == 18 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    ImageViews.image(
                        UiKit.painterFor(AccountActions.resolve(ParticipantCards.artworkOf(artwork)), 0, composer),
                        null, modifier, null, null, 0.0f, null, composer,
                        flags shl 6 and 0x380 or 0x30, 120,
                    )
                }
            }
            else -> {
                var flags = changed
                if ((flags and 6) == 0) {
                    flags = flags or (if (composer.changed(modifier)) 4 else 2)
                }
                if ((flags and 0x13) == 18 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    ImageViews.image(
                        UiKit.painterFor(AccountActions.resolve(ParticipantCards.artworkOf(artwork)), 0, composer),
                        null, modifier, null, null, 0.0f, null, composer,
                        flags shl 6 and 0x380 or 0x30, 120,
                    )
                }
            }
        }
    }
}
