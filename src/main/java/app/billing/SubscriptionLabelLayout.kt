/*
 * Decides whether a subscription entry shows its value text beside its labels in a row or above
 * them in a column. It measures every label and the value with b3.m0_2.a, takes the upper 32 bits
 * of each result's c as a width, and compares the sum with the bound that n3.a_2.h returns for
 * scope.b. The row is used only when that fits and density.k() is at most 1.15. Both arrangements
 * invoke the same SubscriptionRow content to draw the labels, each with its own alignment.
 */
package app.billing

import androidx.compose.foundation.layout.LayoutWeightElement
import app.nodes.NodeUpdates
import app.ui.FontStyles
import d0.l1_2
import r2.t1_2
import z0.b3_2

class SubscriptionLabelLayout(
    val title: String,
    val subtitle: String,
    val subtitleStyle: b3.o0_2,
    val footer: String,
    val caption: String,
    val value: String,
    val showPlaceholder: Boolean,
    val captionColor: Long,
    val titleColor: Long,
    val valueColor: Long,
) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val scope = p1 as androidx.compose.foundation.layout.c_2
        val composer = p2 as d1.t_2
        val changed = (p3 as Number).toInt()
        val dirty = if ((changed and 6) == 0) changed or (if (composer.g(scope)) 4 else 2) else changed
        if ((dirty and 0x13) == 18 && composer.F()) {
            composer.Z()
        } else {
            val measurer = b3.e0_2.h(composer)
            val density = composer.k(t1_2.h) as n3.c_2
            // c packs two 32-bit halves in a Long; shr 32 keeps the upper half, which this code
            // treats as the width, and the same 1012 argument is used for every measurement here.
            val titleWidth = (b3.m0_2.a(measurer, title, LayoutDefaults.titleStyle, 1012).c shr 32).toInt()
            // Widest of the title line and the caption/footer lines
            val primaryWidth = maxOf(titleWidth + (b3.m0_2.a(measurer, subtitle, subtitleStyle, 1012).c shr 32).toInt() + (if (subtitle.isEmpty()) 0 else density.U(LayoutDefaults.compactSpacing)), maxOf((b3.m0_2.a(measurer, footer, FontStyles.footnote, 1012).c shr 32).toInt(), (b3.m0_2.a(measurer, caption, FontStyles.caption, 1012).c shr 32).toInt()))
            val valueStyle = LayoutDefaults.valueStyle
            val valueWidth = (b3.m0_2.a(measurer, value, valueStyle, 1012).c shr 32).toInt()
            val rowSpacing = LayoutDefaults.rowSpacing
            // Three rowSpacing gaps are reserved on top of both widths: with value 100, primary
            // 168 and gaps 24 the total is 292, which fits only when the bound is at least 292.
            val fitsHorizontally = valueWidth + primaryWidth + density.U(3 * rowSpacing) <= n3.a_2.h(scope.b)
            val labels = l1.h_2.d(-393645247, SubscriptionRow(title, showPlaceholder, caption, captionColor, footer, titleColor, subtitle, subtitleStyle), composer)
            // The test below compares density.k() with 1.15f inclusively, so exactly 1.15 still
            // allows the row.
            val modifierBase = q1.p.a
            // Side by side only when everything fits and the font is not scaled up much
            if (fitsHorizontally && density.k() <= 1.15f) {
                composer.f0(-268086551)
                val modifier = androidx.compose.foundation.layout.d_2.e(modifierBase, 1.0f)
                val rowPolicy = l1_2.a(d0.l_2.g(rowSpacing), q1.d_2.k, composer, 54)
                val keyHash = composer.T.hashCode()
                val locals = composer.m()
                val materialized = q1.a_2.c(composer, modifier)
                val factory = q2.k_2.b
                composer.i0()
                if (composer.S) {
                    composer.l(factory)
                } else {
                    composer.s0()
                }
                d1.b_2.s(composer, rowPolicy, q2.k_2.f)
                d1.b_2.s(composer, locals, q2.k_2.e)
                val setKeyHash = q2.k_2.g
                if (composer.S || composer.R() != keyHash) {
                    NodeUpdates.setCompositeKeyHash(keyHash, composer, keyHash, setKeyHash)
                }
                d1.b_2.s(composer, materialized, q2.k_2.d)
                if (!(1.0f > 0.0)) {
                    e0.a_2.a("invalid weight; must be greater than zero")
                }
                // LayoutWeightElement(1.0f, true) gives the value weight 1 with fill on, so it
                // takes the row width left after the unweighted labels are measured.
                val weighted = LayoutWeightElement(1.0f, true)
                b3_2.b(value, weighted, valueColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, valueStyle, composer, 0, 12582912, 131064)
                // 54 has both bits of 6 set, so SubscriptionRow skips its composer.g check, and 54
                // and 0x13 = 18, so it may take its composer.Z() path when composer.F() is true.
                labels.invoke(q1.d_2.o, composer, 54)
                composer.r(true)
                composer.r(false)
            } else {
                composer.f0(-267720937)
                val arrangement = d0.l_2.g(LayoutDefaults.compactSpacing)
                val start = q1.d_2.m
                val columnPolicy = d0.u_2.a(arrangement, start, composer, 6)
                val keyHash = composer.T.hashCode()
                val locals = composer.m()
                val materialized = q1.a_2.c(composer, modifierBase)
                val factory = q2.k_2.b
                composer.i0()
                if (composer.S) {
                    composer.l(factory)
                } else {
                    composer.s0()
                }
                d1.b_2.s(composer, columnPolicy, q2.k_2.f)
                d1.b_2.s(composer, locals, q2.k_2.e)
                val setKeyHash = q2.k_2.g
                if (composer.S || composer.R() != keyHash) {
                    NodeUpdates.setCompositeKeyHash(keyHash, composer, keyHash, setKeyHash)
                }
                d1.b_2.s(composer, materialized, q2.k_2.d)
                // In the column the value has no weight modifier and sits above the labels, which
                // get the same start alignment as the column itself.
                b3_2.b(value, null, valueColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, valueStyle, composer, 0, 12582912, 131066)
                labels.invoke(start, composer, 54)
                composer.r(true)
                composer.r(false)
            }
        }
        return Unit
    }
}
