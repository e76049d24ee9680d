/*
 * Renders one selectable chip per option of an InstructionField inside a flow row. Selection comes
 * from selectedValues when the field allows multiple values, and from singleValue otherwise. A
 * click reports the new value through onSelect: a JsonArray for multi-select, the option's own
 * value for single-select. Each option gets an outer clickable cell tagged with groupIndex and its
 * position, then an inner rounded chip whose background and label colors swap when selected. The
 * semantics block and click listener are stored in composer slots and rebuilt only when their
 * inputs change.
 */
package com.galtator.www.account

import com.galtator.www.R
import core.ComposeSupport
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement

class SkillOptionRow(
    val skill: InstructionField,
    val selectedValues: List<JsonElement>,
    val singleValue: JsonElement?,
    val groupIndex: Int,
    val enabled: Boolean,
    val onSelect: (JsonElement) -> Unit
) : (d0.p0_2, d1.t_2, Int) -> Unit {

    override fun invoke(
        flowRowScope: d0.p0_2,
        composer: d1.t_2,
        _composed: Int
    ) {
        // When the flag test matches and composer.F() holds, no options are emitted at all and
        // only composer.Z() runs.
        if ((_composed and 17) == 16 && composer.F()) {
            composer.Z()
        } else {
            // index is zero-based and only advanced at the loop's end. The first option of group 1
            // is tagged "chat.skill.option.1.0".
            var index = 0
            val options = skill.options
            for (option in options) {
                val currentIndex = index + 1

                val isSelected = if (skill.allowsMultiple()) {
                    selectedValues.contains(option.value)
                } else {
                    option.value == singleValue
                }

                val modifierCompanion = q1.p.a
                // The tag includes groupIndex, so options in different groups with the same
                // position still get distinct tags.
                val rowModifier = androidx.compose.ui.platform.a_2.a(
                    androidx.compose.foundation.layout.d_2.t(
                        androidx.compose.foundation.layout.d_2.i(modifierCompanion, 44.0f, 0.0f, 2),
                        50.0f,
                        0.0f,
                        2
                    ),
                    "chat.skill.option.$groupIndex.$index"
                )

                // Semantics block remembered per selection state.
                composer.f0(5004770)
                val selectionChanged = composer.h(isSelected)
                var semanticsBlock = composer.R()
                val emptyMarker = d1.o_2.a
                // The block is rebuilt when isSelected changes or when the slot still holds the
                // empty marker. Otherwise the stored block is reused.
                if (selectionChanged || semanticsBlock === emptyMarker) {
                    // The block captures the current isSelected, which is why it must be replaced
                    // whenever that value changes.
                    semanticsBlock = SelectedSemantics(1, isSelected)
                    composer.p0(semanticsBlock)
                }
                composer.r(false)
                val semanticRow = y2.o_2.b(rowModifier, false, semanticsBlock as (Any?) -> Unit)

                val rowInteractionSource = l5.a_2.y(0, -1224400529, composer)

                // Click handler remembered per field, callback, option, selection and selected values.
                val clickInputsChanged = composer.i(skill) or composer.g(onSelect) or
                    composer.i(option) or composer.h(isSelected) or composer.i(selectedValues)
                var rowClickListener = composer.R()
                if (clickInputsChanged || rowClickListener === emptyMarker) {
                    rowClickListener = {
                        if (skill.allowsMultiple()) {
                            // Toggling with selectedValues [a, b]: clicking b sends [a], and
                            // clicking c sends [a, b, c]. filterNot also drops any duplicate
                            // copies of the value.
                            val updatedValues = if (isSelected) {
                                selectedValues.filterNot { it == option.value }
                            } else {
                                selectedValues + option.value
                            }
                            onSelect(JsonArray(updatedValues))
                        } else {
                            // Clicking an already selected single-choice option sends the same
                            // value again; it never clears the choice.
                            onSelect(option.value)
                        }
                    }
                    composer.p0(rowClickListener)
                }
                composer.r(false)

                // enabled and the remembered listener are applied together on top of the tagged
                // semantics modifier.
                val finalRowModifier0 = androidx.compose.foundation.c_2.c(
                    semanticRow,
                    enabled,
                    null,
                    rowInteractionSource,
                    rowClickListener as () -> Unit,
                    10
                )

                // Outer box: the clickable option cell.
                val layoutProvider = q1.d_2.e
                val contentAlignmentResult = d0.p.d(layoutProvider, false)
                // This hash is compared with the stored slot value further down, to decide whether
                // applyCompositeKeyHash must run.
                val compositionCurrentHashCode = composer.T.hashCode()
                val modifierComposed = composer.m()
                val modifierComposed2 = q1.a_2.c(composer, finalRowModifier0)

                val constructor = q2.k_2.b
                composer.i0()
                if (composer.S) {
                    composer.l(constructor)
                } else {
                    composer.s0()
                }

                val rectangleLeft = q2.k_2.f
                d1.b_2.s(composer, contentAlignmentResult, rectangleLeft)
                val rectangleTop = q2.k_2.e
                d1.b_2.s(composer, modifierComposed, rectangleTop)

                val rectangleRight = q2.k_2.g
                // applyCompositeKeyHash runs when composer.S is set or when the stored value
                // differs from the current hash.
                if (composer.S || composer.R() != compositionCurrentHashCode) {
                    ComposeSupport.applyCompositeKeyHash(
                        compositionCurrentHashCode,
                        composer,
                        compositionCurrentHashCode,
                        rectangleRight
                    )
                }

                val rectangleBottom = q2.k_2.d
                d1.b_2.s(composer, modifierComposed2, rectangleBottom)

                // Inner box: rounded, colored chip around the label.
                val rowBox = androidx.compose.foundation.layout.a_2.o(
                    androidx.compose.foundation.a_2.b(
                        i2.c_2.t(
                            androidx.compose.foundation.layout.d_2.q(modifierCompanion, 50.0f, 30.0f, 0.0f, 12),
                            l0.f_2.a(b6.k_2.e)
                        ),
                        u7.f_2.B(
                            if (isSelected) R.color.text_primary else R.color.sidebar_content_background,
                            composer
                        ),
                        x1.o_2.a
                    ),
                    12.0f,
                    4.0f
                )

                // The inner box repeats the outer box's sequence with the same constructor and
                // slots, but takes its own hash and the chip modifier.
                val alignmentResult2 = d0.p.d(layoutProvider, false)
                val compositionCurrentHashCode2 = composer.T.hashCode()
                val modifierComposed3 = composer.m()
                val modifierComposed4 = q1.a_2.c(composer, rowBox)

                composer.i0()
                if (composer.S) {
                    composer.l(constructor)
                } else {
                    composer.s0()
                }

                d1.b_2.s(composer, alignmentResult2, rectangleLeft)
                d1.b_2.s(composer, modifierComposed3, rectangleTop)

                if (composer.S || composer.R() != compositionCurrentHashCode2) {
                    ComposeSupport.applyCompositeKeyHash(
                        compositionCurrentHashCode2,
                        composer,
                        compositionCurrentHashCode2,
                        rectangleRight
                    )
                }
                d1.b_2.s(composer, modifierComposed4, rectangleBottom)

                // The label color inverts with the background: provider_white on a selected chip,
                // text_primary otherwise.
                z0.b3_2.b(
                    option.label,
                    null,
                    u7.f_2.B(
                        if (isSelected) R.color.provider_white else R.color.text_primary,
                        composer
                    ),
                    0L,
                    null,
                    0L,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    b6.n_2.b,
                    composer,
                    0,
                    12582912,
                    131066
                )

                // These two calls follow the two i0() calls, inner box first, so their order must
                // mirror the nesting.
                composer.r(true)
                composer.r(true)
                index = currentIndex
            }
        }
    }

}
