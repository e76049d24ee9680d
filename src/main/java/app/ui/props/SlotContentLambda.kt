/*
 * Supplies a composable body as a three-argument function whose behaviour is chosen by mode. Mode
 * 0 renders the slot through SlotRenderer or, with no slot, calls l0.u_2.a. Mode 1 always calls
 * DropdownRenderer with a fresh ItemParams. Any other mode renders the slot's own Content, and
 * only when a slot exists. Every mode first tests the bits in num and takes the R() path instead
 * of rendering when the test passes.
 */
package app.ui.props

import app.util.interop.DropdownRenderer
import app.util.interop.SlotRenderer
import expo.modules.kotlin.views.ExpoComposeView
import expo.modules.ui.SlotView

class SlotContentLambda(
    val slot: SlotView?,
    val mode: Int,
) : Function3<Any?, Any?, Any?, Unit> {
    override fun invoke(badgedBoxScope: Any?, composer: Any?, num: Any?): Unit {
        when (this.mode) {
            0 -> {
                composer as r0.n_2
                // num must be a non-null Number. With num 16, 16 and 0x11 is 16, so the skip
                // depends on A(). With 17 or 0 the masked value is 17 or 0, so the body always
                // runs.
                val intValue = (num as Number).toInt()
                // Skip when nothing changed and the composer allows skipping.
                if ((intValue and 0x11) == 16 && (composer as r0.M_2).A()) {
                    (composer as r0.M_2).R()
                } else {
                    val composerImpl = composer as r0.M_2
                    composerImpl.X(-1106057093)
                    val slot = this.slot
                    val unit = if (slot == null) {
                        null
                    } else {
                        SlotRenderer.render(slot, composer, 8 or ExpoComposeView.`$stable`)
                        Unit
                    }
                    // Reached whether or not a slot was rendered, so the X call above is always
                    // matched by this p(false).
                    composerImpl.p(false)
                    // Without a slot, a default badge is shown.
                    if (unit == null) {
                        l0.u_2.a(null, 0L, 0L, null, composer, 0, 15)
                    }
                }
            }

            1 -> {
                composer as r0.n_2
                val intValue = (num as Number).toInt()
                if ((intValue and 0x11) == 16 && (composer as r0.M_2).A()) {
                    (composer as r0.M_2).R()
                } else {
                    val itemParams = ItemParams()
                    // Shifted left by 3, unlike the unshifted flags passed to SlotRenderer in mode
                    // 0.
                    val changed = (8 or ExpoComposeView.`$stable`) shl 3
                    DropdownRenderer.render(itemParams, this.slot, composer, changed)
                }
            }

            else -> {
                composer as r0.n_2
                val intValue = (num as Number).toInt()
                if ((intValue and 0x11) == 16 && (composer as r0.M_2).A()) {
                    (composer as r0.M_2).R()
                } else {
                    // With a null slot this mode emits nothing and makes no X or p calls.
                    // Otherwise, the two X calls below are closed by the two p(false) calls.
                    val slot = this.slot
                    if (slot != null) {
                        val composerImpl = composer as r0.M_2
                        composerImpl.X(-1714955544)
                        val itemParams = ItemParams()
                        composerImpl.X(-1714954376)
                        slot.Content(itemParams, composer, (8 or ExpoComposeView.`$stable`) shl 3)
                        composerImpl.p(false)
                        composerImpl.p(false)
                    }
                }
            }
        }

        return Unit
    }
}
