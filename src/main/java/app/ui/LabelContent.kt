/*
 * Supplies two composable contents chosen by kind, both driven by the optional resource id. Kind 0
 * draws an image from resource, or from the sidebar avatar drawable when resource is null, passing
 * p1 as the artwork argument. Any other kind shows the string resource in the secondary text color
 * with the caption style, on a modifier tagged sidebar.selectionError.
 */
package app.ui

import com.galtator.www.R
import com.galtator.www.account.AccountDimens
import z0.b3_2

internal class LabelContent(
    val kind: Int,
    val resource: Int?,
) : Function3<Any?, Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (kind) {
            0 -> {
                val artwork = p1 as q1.s_2
                val composer = p2 as d1.t_2
                var changed = (p3 as Number).toInt()
                if (changed and 6 == 0) {
                    changed = changed or if (composer.g(artwork)) 4 else 2
                }
                if (changed and 0x13 == 18 && composer.F()) {
                    composer.Z()
                } else {
                    // The artwork's change bits are shifted left by 6, masked with 0x380, then
                    // combined with 0x30. For example, changed 4 becomes 0x100, and with 0x30 it
                    // becomes 0x130.
                    w3.c_2.l(
                        yd.b_2.C0(resource ?: R.drawable.sidebar_profile_avatar, 0, composer),
                        null, artwork, null, null, 0.0f, null, composer,
                        changed shl 6 and 0x380 or 0x30, 120,
                    )
                }
                return Unit
            }

            else -> {
                val composer = p2 as d1.t_2
                val changed = (p3 as Number).toInt()
                if (changed and 0x11 == 16 && composer.F()) {
                    composer.Z()
                } else {
                    // For this kind resource must be non-null; a null resource makes the !! throw
                    // a NullPointerException.
                    val text = a.a_2.r0(resource!!, composer)
                    val modifier = androidx.compose.foundation.layout.d_2.e(q1.p.a, 1.0f)
                    b3_2.b(
                        text,
                        androidx.compose.ui.platform.a_2.a(
                            androidx.compose.foundation.layout.a_2.n(modifier, AccountDimens.sizeMedium),
                            "sidebar.selectionError",
                        ),
                        u7.f_2.B(R.color.text_secondary, composer), 0L,
                        null, 0L, null, 0L, 0, false, 0, 0, null, AppTextStyles.captionStyle, composer, 48, 12582912, 131064,
                    )
                }
                return Unit
            }
        }
    }
}
