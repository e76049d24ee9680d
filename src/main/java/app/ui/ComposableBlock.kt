/*
 * Renders one of three composable contents chosen by kind. Each is called with a scope or label, a
 * composer and a changed bitmask. Kind 0 emits a layout node holding a mountain image shifted
 * left, then a gradient element in the given color. Kind 1 shows two quota strings, the second in
 * the brand color. Any other kind draws the label in a color derived from color with 0.82. Every
 * branch calls composer.Z() instead of drawing when its changed bits match and composer.F()
 * returns true.
 */
package app.ui

import androidx.compose.foundation.layout.FillElement
import app.common.ComposeUpdates
import com.galtator.www.R
import z0.b3_2

internal class ComposableBlock(
    val color: Long,
    val kind: Int,
) : Function3<Any?, Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (kind) {
            0 -> {
                val scope = p1 as androidx.compose.foundation.layout.c_2
                val composer = p2 as d1.t_2
                val changed = (p3 as Number).toInt()
                // When the low field (mask 6) of changed is empty, it is filled from
                // composer.g(scope): 4 if that returns true, else 2. For example, changed 0 with g
                // false gives 2.
                val dirty = if (changed and 6 == 0) changed or (if (composer.g(scope)) 4 else 2) else changed
                // Skip when nothing changed and the composer allows skipping.
                if (dirty and 0x13 == 18 && composer.F()) {
                    composer.Z()
                } else {
                    val boxSize = scope.c()
                    val fillElement: FillElement = androidx.compose.foundation.layout.d_2.c
                    // The horizontal shift is about -0.3126 times boxSize, so boxSize 100 gives
                    // about -31.26.
                    val offsetModifier = androidx.compose.foundation.layout.a_2.l(fillElement, -0.3125622f * boxSize, 0.0f, 2)
                    val measurePolicy = d0.p.d(q1.d_2.d, false)
                    val compositeKeyHash = composer.T.hashCode()
                    val localMap = composer.m()
                    val materialized = q1.a_2.c(composer, offsetModifier)
                    val constructor = q2.k_2.b
                    composer.i0()
                    // When composer.S is true the node is created from constructor; otherwise
                    // composer.s0() is called instead.
                    if (composer.S) {
                        composer.l(constructor)
                    } else {
                        composer.s0()
                    }
                    d1.b_2.s(composer, measurePolicy, q2.k_2.f)
                    d1.b_2.s(composer, localMap, q2.k_2.e)
                    val setHash = q2.k_2.g
                    // The hash is written only for a new node or when composer.R() differs from
                    // compositeKeyHash, which avoids repeating an unchanged write.
                    if (composer.S || composer.R() != compositeKeyHash) {
                        ComposeUpdates.setCompositeKeyHash(compositeKeyHash, composer, compositeKeyHash, setHash)
                    }
                    d1.b_2.s(composer, materialized, q2.k_2.d)
                    // The image size comes from boxSize times 1.3275, so boxSize 100 gives about
                    // 132.75.
                    w3.c_2.l(
                        yd.b_2.C0(R.drawable.today_mountain, 0, composer), null,
                        androidx.compose.foundation.layout.d_2.g(
                            androidx.compose.foundation.layout.d_2.m(
                                androidx.compose.foundation.layout.d_2.w(),
                                boxSize * 1.3275001f,
                            ),
                            TodayDefaults.mountainSizing,
                        ),
                        null, o2.k_2.a, 0.0f, null, composer, 24624, 104,
                    )
                    composer.r(true)
                    val clear = x1.s_2.f
                    // Gradient fading from the base color to transparent and back.
                    val pairs = arrayOf(
                        Pair(0.0f, x1.s_2(color)),
                        Pair(0.10652666f, x1.s_2(clear)),
                        Pair(0.6575929f, x1.s_2(clear)),
                        Pair(1.0f, x1.s_2(color)),
                    )
                    d0.p.a(androidx.compose.foundation.a_2.a(fillElement, x1.g0_2.d(pairs, 0.0f, 0.0f, 14)), composer, 0)
                }
                return Unit
            }

            1 -> {
                val composer = p2 as d1.t_2
                val changed = (p3 as Number).toInt()
                // Kind 1 has no scope argument, so only mask 0x11 is tested: bit 0x10 set and bit
                // 0x01 clear, together with composer.F(), means skip.
                if (changed and 0x11 == 16 && composer.F()) {
                    composer.Z()
                } else {
                    val noneText = a.a_2.r0(R.string.chat_quota_none, composer)
                    b3_2.b(
                        noneText, null, color, 0L, null, 0L, null, 0L, 0, false, 0, 0, null,
                        AppTextStyles.bodyStyle, composer, 0, 12582912, 131066,
                    )
                    val increaseText = a.a_2.r0(R.string.chat_quota_increase, composer)
                    // The style is derived from the caption style through b3.o0_2.a with f3.t_2.g,
                    // and is used only for the increase text.
                    val increaseStyle = b3.o0_2.a(AppTextStyles.captionStyle, 0L, 0L, f3.t_2.g, null, 0L, 0L, null, 16777211)
                    b3_2.b(
                        increaseText, null, u7.f_2.B(R.color.brand, composer), 0L, null, 0L, null, 0L, 0,
                        false, 0, 0, null, increaseStyle, composer, 0, 0, 131066,
                    )
                }
                return Unit
            }

            else -> {
                val label = p1 as String
                val composer = p2 as d1.t_2
                var changed = (p3 as Number).toInt()
                // Uses the same change-bit fill as kind 0, keyed on the label instead of a scope.
                if (changed and 6 == 0) {
                    changed = changed or if (composer.g(label)) 4 else 2
                }
                if (changed and 0x13 == 18 && composer.F()) {
                    composer.Z()
                } else {
                    // Attaches the string archiveReports.generating to the base modifier q1.p.a.
                    val tagged = androidx.compose.ui.platform.a_2.a(q1.p.a, "archiveReports.generating")
                    b3_2.b(
                        label, tagged, x1.s_2.b(0.82f, color), 0L, null, 0L, null, 0L, 2, false, 1, 0, null,
                        AppTextStyles.labelStyle, composer, changed and 0xe or 0x30, 12607872, 110584,
                    )
                }
                return Unit
            }
        }
    }
}
