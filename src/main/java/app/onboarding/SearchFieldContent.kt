/*
 * Renders a one-line search field that wraps a caller-supplied input lambda in an outer box, a row
 * with an optional leading icon, and a weighted slot holding a placeholder and the input. The
 * border colour follows focusState, and compact mode drops the container, icon and start inset in
 * favour of a bottom divider. Nodes are emitted strictly in order: outer box, row, icon, field
 * slot, then divider. Every f0 call is paired with an r(false) after its conditional part, and
 * three r(true) calls match the three i0 blocks, so any edit must keep both pairings balanced.
 */
package app.onboarding

import androidx.compose.foundation.layout.LayoutWeightElement
import com.galtator.www.R
import d0.l1_2
import kotlin.jvm.functions.Function2
import kotlin.jvm.functions.Function3
import z0.b3_2
import z0.c2_2

/**
 * The fields are read on every invocation; value only decides whether the placeholder shows, since
 * the text itself is drawn by the content lambda.
 */
class SearchFieldContent(
    val focusState: d1.f1_2<Boolean>,
    val compact: Boolean,
    val iconRes: Int,
    val value: String,
    val placeholderRes: Int
) : Function3<Function2<d1.t_2, Int, Unit>, d1.t_2, Int, Unit> {
    override fun invoke(
        content: Function2<d1.t_2, Int, Unit>,
        composer: d1.t_2,
        changed: Int
    ) {
        // When bits 2 and 4 of changed are both clear (changed and 6 == 0), 4 or 2 is ORed in from
        // composer.i(content): changed 0 becomes 4 or 2, while changed 4 is kept as is.
        val dirty = if ((changed and 6) == 0) changed or (if (composer.i(content)) 4 else 2) else changed
        // 0x13 selects bits 1, 2 and 16, and the body is skipped only when exactly 2 and 16 are
        // set (18) and composer.F() is true; dirty 18 can skip, dirty 20 gives 16 and always
        // draws.
        if ((dirty and 0x13) == 18 && composer.F()) {
            composer.Z()
        } else {
            // Amber while focusState holds true, the regular input border otherwise; it is read
            // again each time the body runs.
            val borderColor = u7.f_2.B(
                if (focusState.value) R.color.accent_amber else R.color.ob_input_border,
                composer
            )
            // The background and the border share this one shape, so their corners match.
            val shape = l0.f_2.a(b6.k_2.e)
            val modifier = q1.p.a
            val boxModifier = i2.c_2.u(
                androidx.compose.foundation.layout.d_2.g(
                    androidx.compose.foundation.layout.d_2.e(modifier, 1.0f),
                    44f
                )
            )
            val topStart = q1.d_2.a
            val boxPolicy = d0.p.d(topStart, false)
            val boxHash = composer.T.hashCode()
            val boxLocals = composer.m()
            val boxMaterialized = q1.a_2.c(composer, boxModifier)
            val nodeFactory = q2.k_2.b
            composer.i0()
            if (composer.S) {
                composer.l(nodeFactory)
            } else {
                composer.s0()
            }
            val setMeasurePolicy = q2.k_2.f
            // Every node in this file sets its measure policy, locals, key hash and modifier in
            // this order; the key hash is only rewritten when composer.S is set or the stored
            // value differs from boxHash.
            d1.b_2.s(composer, boxPolicy, setMeasurePolicy)
            val setLocals = q2.k_2.e
            d1.b_2.s(composer, boxLocals, setLocals)
            val setHash = q2.k_2.g
            if (composer.S || composer.R() != boxHash) {
                ComposeNodeHelper.updateCompositeKeyHash(boxHash, composer, boxHash, setHash)
            }
            val setModifier = q2.k_2.d
            d1.b_2.s(composer, boxMaterialized, setModifier)

            val fillMax = androidx.compose.foundation.layout.d_2.c
            composer.f0(-1560643314)
            // The compact variant draws no container, only a bottom divider
            val container = if (compact) {
                modifier
            } else {
                // Non-compact container: page background on the shared shape, then a 1f outline in
                // borderColor on the same shape.
                i2.c_2.q(
                    androidx.compose.foundation.a_2.b(
                        modifier,
                        u7.f_2.B(R.color.page_background, composer),
                        shape
                    ),
                    1f,
                    borderColor,
                    shape
                )
            }
            composer.r(false)
            // The horizontal inset is 0f in compact mode and SearchFieldDimens.spacing otherwise,
            // applied on top of fillMax combined with the chosen container.
            val rowModifier = androidx.compose.foundation.layout.a_2.p(
                fillMax.g(container),
                if (compact) 0f else SearchFieldDimens.spacing,
                0.0f,
                2
            )
            // Row children are spaced by SearchFieldDimens.spacing, so in non-compact mode the
            // icon and the field slot sit that far apart.
            val rowPolicy = l1_2.a(d0.l_2.g(SearchFieldDimens.spacing), q1.d_2.k, composer, 54)
            val rowHash = composer.T.hashCode()
            val rowLocals = composer.m()
            val rowMaterialized = q1.a_2.c(composer, rowModifier)
            composer.i0()
            if (composer.S) {
                composer.l(nodeFactory)
            } else {
                composer.s0()
            }
            d1.b_2.s(composer, rowPolicy, setMeasurePolicy)
            d1.b_2.s(composer, rowLocals, setLocals)
            if (composer.S || composer.R() != rowHash) {
                ComposeNodeHelper.updateCompositeKeyHash(rowHash, composer, rowHash, setHash)
            }
            d1.b_2.s(composer, rowMaterialized, setModifier)

            composer.f0(1937008624)
            // The icon appears only outside compact mode, at 24f, tinted with the brand colour and
            // with a null description.
            if (!compact) {
                val icon = yd.b_2.C0(iconRes, 0, composer)
                val iconModifier = androidx.compose.foundation.layout.d_2.n(modifier, 24f)
                val tint = u7.f_2.B(R.color.brand, composer)
                w3.c_2.l(icon, null, iconModifier, null, null, 0.0f, x1.m_2(tint, 5), composer, 432, 56)
            }
            composer.r(false)

            if (!(1.0f > 0.0)) {
                e0.a_2.a("invalid weight; must be greater than zero")
            }
            // The field slot takes the row's remaining width after the icon (weight 1.0f, fill
            // true).
            val weight = LayoutWeightElement(1.0f, true)
            val fieldPolicy = d0.p.d(topStart, false)
            val fieldHash = composer.T.hashCode()
            val fieldLocals = composer.m()
            val fieldMaterialized = q1.a_2.c(composer, weight)
            composer.i0()
            if (composer.S) {
                composer.l(nodeFactory)
            } else {
                composer.s0()
            }
            d1.b_2.s(composer, fieldPolicy, setMeasurePolicy)
            d1.b_2.s(composer, fieldLocals, setLocals)
            if (composer.S || composer.R() != fieldHash) {
                ComposeNodeHelper.updateCompositeKeyHash(fieldHash, composer, fieldHash, setHash)
            }
            d1.b_2.s(composer, fieldMaterialized, setModifier)

            composer.f0(-970574652)
            // The placeholder is emitted only for an empty value and before content, so both land
            // in the same slot with the input second.
            if (value.length == 0) {
                val placeholder = a.a_2.r0(placeholderRes, composer)
                val style = b6.n_2.k
                b3_2.b(
                    placeholder, null, u7.f_2.B(R.color.text_placeholder, composer), 0L, null, 0L, null, 0L, 0,
                    false, 0, 0, null, style, composer, 0, 12582912, 131066
                )
            }
            composer.r(false)
            // 0xe keeps bits 2, 4 and 8 of dirty, the flags for the content parameter; dirty 20
            // passes 4.
            content.invoke(composer, dirty and 0xe)
            composer.r(true)
            composer.r(true)

            composer.f0(-1560613153)
            // In compact mode a list_divider line aligned to bottomCenter replaces the container;
            // it follows the row's two r(true) calls and so sits beside the row inside the outer
            // box.
            if (compact) {
                val bottomCenter = q1.d_2.h
                c2_2.d(
                    androidx.compose.foundation.layout.b_2.a.a(modifier, bottomCenter),
                    0.0f,
                    u7.f_2.B(R.color.list_divider, composer),
                    composer,
                    0,
                    2
                )
            }
            composer.r(false)
            composer.r(true)
        }
    }
}
