/*
 * Lays out the text labels of a subscription entry as a column whose horizontal alignment comes
 * from the caller in p1. The top slot shows, in priority order, a title row with an optional
 * subtitle on a shared alignment line, a placeholder box filled with R.color.subtle_fill when the
 * title is blank but showPlaceholder is set, or otherwise the caption if it is non-empty. A
 * non-empty footer is always added below. SubscriptionLabelLayout builds an instance from its own
 * fields and invokes it with a different alignment for each of its arrangements.
 */
package app.billing

import androidx.compose.foundation.layout.WithAlignmentLineElement
import app.archive2.ArchiveDetailUi
import app.groups.GroupEnds
import app.nodes.NodeUpdates
import app.ui.FontStyles
import com.galtator.www.R
import d0.l1_2
import z0.b3_2

class SubscriptionRow(
    val title: String,
    val showPlaceholder: Boolean,
    val caption: String,
    val captionColor: Long,
    val footer: String,
    val titleColor: Long,
    val subtitle: String,
    val subtitleStyle: b3.o0_2,
) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val alignment = p1 as q1.e_2
        val composer = p2 as d1.t_2
        var changed = (p3 as Number).toInt()
        // When bits 6 are clear, they are filled from composer.g(alignment): 4 when it returns
        // true, 2 otherwise; for example changed = 0 with false becomes 2.
        if ((changed and 6) == 0) {
            changed = changed or if (composer.g(alignment)) 4 else 2
        }
        // 0x13 keeps bits 0x10, 0x02 and 0x01; only composer.Z() runs when the result is exactly
        // 18 (0x10 and 0x02 set, 0x01 clear) and composer.F() is true, so the 2 from the example
        // above still emits the column.
        if ((changed and 0x13) == 18 && composer.F()) {
            composer.Z()
        } else {
            val spacing = LayoutDefaults.compactSpacing
            // The expression shifts the alignment bits into the slot this call reads and adds 6:
            // changed = 4 gives (256 or 0x30) = 304, shr 3 = 38, and 0x70 = 32, or 6 = 38; changed
            // = 2 gives 22.
            val columnPolicy = d0.u_2.a(d0.l_2.g(spacing), alignment, composer, ((((((changed shl 6) and 0x380) or 0x30) shr 3) and 0x70) or 6))
            val keyHash = composer.T.hashCode()
            val locals = composer.m()
            val modifierBase = q1.p.a
            val materialized = q1.a_2.c(composer, modifierBase)
            val factory = q2.k_2.b
            // Emit the column node
            composer.i0()
            if (composer.S) {
                composer.l(factory)
            } else {
                composer.s0()
            }
            val setMeasurePolicy = q2.k_2.f
            d1.b_2.s(composer, columnPolicy, setMeasurePolicy)
            val setLocals = q2.k_2.e
            d1.b_2.s(composer, locals, setLocals)
            val setKeyHash = q2.k_2.g
            if (composer.S || composer.R() != keyHash) {
                NodeUpdates.setCompositeKeyHash(keyHash, composer, keyHash, setKeyHash)
            }
            val setModifier = q2.k_2.d
            d1.b_2.s(composer, materialized, setModifier)
            // Cases are tried in order, so a non-blank title wins over showPlaceholder, and a
            // title of only whitespace counts as blank.
            when {
                !title.isBlank() -> {
                    composer.f0(1465890635)
                    val rowPolicy = l1_2.a(d0.l_2.g(spacing), q1.d_2.j, composer, 6)
                    val rowKeyHash = composer.T.hashCode()
                    val rowLocals = composer.m()
                    val rowMaterialized = q1.a_2.c(composer, modifierBase)
                    // Emit the row node holding title and subtitle
                    composer.i0()
                    if (composer.S) {
                        composer.l(factory)
                    } else {
                        composer.s0()
                    }
                    d1.b_2.s(composer, rowPolicy, setMeasurePolicy)
                    d1.b_2.s(composer, rowLocals, setLocals)
                    if (composer.S || composer.R() != rowKeyHash) {
                        NodeUpdates.setCompositeKeyHash(rowKeyHash, composer, rowKeyHash, setKeyHash)
                    }
                    d1.b_2.s(composer, rowMaterialized, setModifier)
                    val baseline = o2.d_2.a
                    val titleModifier = WithAlignmentLineElement(baseline)
                    val titleStyle = LayoutDefaults.titleStyle
                    b3_2.b(title, titleModifier, titleColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, titleStyle, composer, 0, 12582912, 131064)

                    composer.f0(-147795317)
                    // The subtitle check uses isNotEmpty rather than isBlank, so a whitespace-only
                    // subtitle is still drawn next to the title, in titleColor with subtitleStyle.
                    if (subtitle.isNotEmpty()) {
                        b3_2.b(subtitle, WithAlignmentLineElement(baseline), titleColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, subtitleStyle, composer, 0, 0, 131064)
                    }
                    // This case opens groups 1465890635 and -147795317 plus a row node, and closes
                    // them through GroupEnds.endGroups rather than through composer.r calls like
                    // the other cases.
                    GroupEnds.endGroups(composer, false, true, false)
                }

                showPlaceholder -> {
                    composer.f0(1466305942)
                    d0.p.a(androidx.compose.foundation.a_2.b(i2.c_2.t(androidx.compose.foundation.layout.d_2.g(androidx.compose.foundation.layout.d_2.r(modifierBase, 72), 20), l0.f_2.a(6)), ArchiveDetailUi.colorResource(R.color.subtle_fill, composer), x1.o_2.a), composer, 0)
                    composer.r(false)
                }

                else -> {
                    if (caption.isNotEmpty()) {
                        composer.f0(1466686312)
                        b3_2.b(caption, null, captionColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, FontStyles.caption, composer, 0, 12582912, 131066)
                        composer.r(false)
                    } else {
                        composer.f0(1466792983)
                        composer.r(false)
                    }
                }
            }
            // The footer sits outside the when, so it appears under whichever of title row,
            // placeholder or caption was chosen, or alone when none of them applies; it shares
            // captionColor with the caption.
            composer.f0(462958656)
            if (footer.isNotEmpty()) {
                b3_2.b(footer, null, captionColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, FontStyles.footnote, composer, 0, 12582912, 131066)
            }
            composer.r(false)
            composer.r(true)
        }
        return Unit
    }
}
