/*
 * Lays out a grid of single-character options. The title string is split into rows, each row is a
 * horizontal line of fixed-size clickable cells, and each cell shows one character over a circular
 * background. Tapping a cell passes its character to onOptionSelect. Every column, row, cell and
 * circle node goes through the same i0, l-or-s0, policy, local map, key hash and modifier sequence
 * before its content.
 */
package app.chart

import d1.t_2
import kotlin.comparisons.ComparisonsKt
import ui.AppTypography
import z0.b3_2

/**
 * ChartOptionsSection builds this list, passing its optionGroup as titleResId and its index as
 * optionIndex. titleResId is used only as the row length when title is split.
 */
class ChartOptionList(
    val horizontalPadding: Float,
    val title: String,
    val titleResId: Int,
    val itemSpacing: Float,
    val onOptionSelect: (Char) -> Unit,
    val optionIndex: Int,
    val selectedColor: Long,
) : Function2<Any?, Any?, Unit> {
    override fun invoke(p1: Any?, p2: Any?) {
        val composer = p1 as t_2
        // Mask 3 keeps the two low bits of p2. Only the value 2 lets composer.F() choose Z(); 0, 1
        // or 3 always lay out the grid.
        if (((p2 as Number).toInt() and 3) == 2 && composer.F()) {
            composer.Z()
        } else {
            val verticalPadding = 20f
            val modifier = q1.p.a
            // The horizontal padding comes from the caller and the vertical padding is fixed at
            // 20. Rows in the column are spaced by 8 through d0.l_2.g.
            val padded = androidx.compose.foundation.layout.a_2.o(modifier, horizontalPadding, verticalPadding)
            val columnPolicy = d0.u_2.a(d0.l_2.g(8f), q1.d_2.m, composer, 6)
            val keyHash = composer.T.hashCode()
            val localMap = composer.m()
            val materialized = q1.a_2.c(composer, padded)
            val constructor = q2.k_2.b
            composer.i0()
            if (composer.S) {
                composer.l(constructor)
            } else {
                composer.s0()
            }
            d1.b_2.s(composer, columnPolicy, q2.k_2.f)
            d1.b_2.s(composer, localMap, q2.k_2.e)
            val setKeyHash = q2.k_2.g
            if (composer.S || composer.R() != keyHash) {
                j6.x_2.q(keyHash, composer, keyHash, setKeyHash)
            }
            d1.b_2.s(composer, materialized, q2.k_2.d)
            composer.f0(-345382944)
            // Options are laid out in rows of titleResId characters each
            val rows = mc.k_2.s1(title, titleResId)
            // Each element of rows is cast to String and walked by index, giving one Row node per
            // element.
            val size = rows.size
            var index = 0
            while (index < size) {
                val item = rows.get(index)
                index++
                val row = item as String
                val rowPolicy = d0.l1_2.a(d0.l_2.a, q1.d_2.j, composer, 0)
                val rowKeyHash = composer.T.hashCode()
                val rowLocalMap = composer.m()
                val rowMaterialized = q1.a_2.c(composer, modifier)
                val rowConstructor = q2.k_2.b
                composer.i0()
                if (composer.S) {
                    composer.l(rowConstructor)
                } else {
                    composer.s0()
                }
                d1.b_2.s(composer, rowPolicy, q2.k_2.f)
                d1.b_2.s(composer, rowLocalMap, q2.k_2.e)
                val rowSetKeyHash = q2.k_2.g
                if (composer.S || composer.R() != rowKeyHash) {
                    j6.x_2.q(rowKeyHash, composer, rowKeyHash, rowSetKeyHash)
                }
                d1.b_2.s(composer, rowMaterialized, q2.k_2.d)
                composer.f0(1664927021)
                // There is one cell per character. cellSize is itemSpacing, which sets the cell
                // square through d_2.n and feeds the circle size below.
                for (i in 0 until row.length) {
                    val option = row[i]
                    val cellSize = itemSpacing
                    val sized = androidx.compose.foundation.layout.d_2.n(modifier, cellSize)
                    val role = l5.a_2.y(0, -1633490746, composer)
                    val onSelect = onOptionSelect
                    val handlerChanged = composer.g(onSelect)
                    // J() returns the value seen at this slot on the last pass. If it is the same
                    // Char, the handler stays valid. Anything else, including a different
                    // character or a non-Char, is replaced with q0 and marks the handler stale.
                    val previous = composer.J()
                    val optionChanged: Boolean
                    if (previous is Char && option == previous) {
                        optionChanged = false
                    } else {
                        composer.q0(option)
                        optionChanged = true
                    }
                    val invalid = optionChanged or handlerChanged
                    var clickHandler = composer.R()
                    // The click lambda is rebuilt when the character or onOptionSelect changed, or
                    // when R() held the d1.o_2.a marker. It captures option by value, so each cell
                    // reports its own character.
                    if (invalid || clickHandler === d1.o_2.a) {
                        clickHandler = { onSelect(option) }
                        composer.p0(clickHandler)
                    }
                    val onClick = clickHandler as () -> Unit
                    composer.r(false)
                    // The test tag joins optionIndex and the character: section 2 with option 'B'
                    // gives chart.option.2.B.
                    val clickable = androidx.compose.ui.platform.a_2.a(
                        androidx.compose.foundation.c_2.c(sized, false, null, role, onClick, 11),
                        "chart.option." + optionIndex + "." + option
                    )
                    val center = q1.d_2.e
                    val cellPolicy = d0.p.d(center, false)
                    val cellKeyHash = composer.T.hashCode()
                    val cellLocalMap = composer.m()
                    val cellMaterialized = q1.a_2.c(composer, clickable)
                    val cellConstructor = q2.k_2.b
                    composer.i0()
                    if (composer.S) {
                        composer.l(cellConstructor)
                    } else {
                        composer.s0()
                    }
                    val setPolicy = q2.k_2.f
                    d1.b_2.s(composer, cellPolicy, setPolicy)
                    val setLocalMap = q2.k_2.e
                    d1.b_2.s(composer, cellLocalMap, setLocalMap)
                    val cellSetKeyHash = q2.k_2.g
                    if (composer.S || composer.R() != cellKeyHash) {
                        j6.x_2.q(cellKeyHash, composer, cellKeyHash, cellSetKeyHash)
                    }
                    val setModifier = q2.k_2.d
                    d1.b_2.s(composer, cellMaterialized, setModifier)
                    // Background circle is at most 40 wide
                    val circleSize = androidx.compose.foundation.layout.d_2.n(
                        modifier,
                        (ComparisonsKt.e(n3.f_2(40f), n3.f_2(cellSize)) as n3.f_2).a
                    )
                    val circle = l0.f_2.a
                    // The circle's size comes from ComparisonsKt.e over 40 and cellSize, and it
                    // sits centred in a cell of exactly cellSize. Every circle gets selectedColor
                    // with the l0.f_2.a shape; nothing here compares a cell against a chosen
                    // value.
                    val circleBackground = androidx.compose.foundation.a_2.b(circleSize, selectedColor, circle)
                    val circlePolicy = d0.p.d(center, false)
                    val circleKeyHash = composer.T.hashCode()
                    val circleLocalMap = composer.m()
                    val circleMaterialized = q1.a_2.c(composer, circleBackground)
                    composer.i0()
                    if (composer.S) {
                        composer.l(cellConstructor)
                    } else {
                        composer.s0()
                    }
                    d1.b_2.s(composer, circlePolicy, setPolicy)
                    d1.b_2.s(composer, circleLocalMap, setLocalMap)
                    if (composer.S || composer.R() != circleKeyHash) {
                        j6.x_2.q(circleKeyHash, composer, circleKeyHash, cellSetKeyHash)
                    }
                    d1.b_2.s(composer, circleMaterialized, setModifier)
                    // The character is drawn as text, using bodyStyle copied through b3.o0_2.a.
                    b3_2.b(
                        option.toString(), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null,
                        b3.o0_2.a(
                            AppTypography.bodyStyle(composer), 0L, 0L, f3.t_2.g, f3.j.b, 0L, 0L, null, 16777179
                        ),
                        composer, 0, 0, 131070
                    )
                    composer.r(true)
                    composer.r(true)
                }
                composer.r(false)
                composer.r(true)
            }
            composer.r(false)
            composer.r(true)
        }
    }
}
