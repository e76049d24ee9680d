/*
 * Draws one option card: a tagged box holds a rounded surface whose content is a ChartOptionList,
 * plus an indicator drawn by IndicatorDrawLambda from the card colour and expandedState. The
 * expanded flag moves the card's inset between top and bottom.
 */
package app.chart

import d1.f1_2
import d1.t_2
import app.ui.IndicatorDrawLambda
import z0.y2_2

/**
 * index feeds both this section's tag and the option tags inside it. color is the card background,
 * while selectedColor goes to the option circles.
 */
class ChartOptionsSection(
    val index: Int,
    val color: Long,
    val expandedState: f1_2<ArchiveDetail>,
    val horizontalPadding: Float,
    val title: String,
    val optionGroup: Int,
    val spacing: Float,
    val onSelect: (Char) -> Unit,
    val selectedColor: Long,
) : Function2<Any?, Any?, Unit> {
    override fun invoke(p1: Any?, p2: Any?) {
        val composer = p1 as t_2
        if (((p2 as Number).toInt() and 3) == 2 && composer.F()) {
            composer.Z()
        } else {
            // For example, index 3 gives the tag chart.options.3.
            val tag = "chart.options." + index
            val modifier = q1.p.a
            val tagged = androidx.compose.ui.platform.a_2.a(modifier, tag)
            val boxPolicy = d0.p.d(q1.d_2.a, false)
            val keyHash = composer.T.hashCode()
            val localMap = composer.m()
            val materialized = q1.a_2.c(composer, tagged)
            val constructor = q2.k_2.b
            composer.i0()
            if (composer.S) {
                composer.l(constructor)
            } else {
                composer.s0()
            }
            d1.b_2.s(composer, boxPolicy, q2.k_2.f)
            d1.b_2.s(composer, localMap, q2.k_2.e)
            val setKeyHash = q2.k_2.g
            if (composer.S || composer.R() != keyHash) {
                j6.x_2.q(keyHash, composer, keyHash, setKeyHash)
            }
            d1.b_2.s(composer, materialized, q2.k_2.d)
            val expanded = expandedState
            // Space for the indicator goes below when expanded, above otherwise
            val padded = androidx.compose.foundation.layout.a_2.r(
                modifier,
                0.0f,
                if (expanded.value.isExpanded) 0f else ChartOptionsSectionPadding.inset,
                0.0f,
                if (expanded.value.isExpanded) ChartOptionsSectionPadding.inset else 0f,
                5
            )
            val shape = l0.f_2.a(8)
            // ChartOptionList receives optionGroup as its row length and index as optionIndex, so
            // the option tags carry this section's index.
            val content = l1.h_2.d(
                -1776844833,
                ChartOptionList(horizontalPadding, title, optionGroup, spacing, onSelect, index, selectedColor),
                composer
            )
            val background = color
            y2_2.a(padded, shape, background, 0L, 0.0f, 5f, null, content, composer, 12779520, 88)
            val indicatorModifier = androidx.compose.foundation.layout.b_2.a.b()
            composer.f0(-1633490746)
            val colorChanged = composer.f(background)
            var drawHandler = composer.R()
            // IndicatorDrawLambda is rebuilt only when composer.f reports a change for the colour,
            // or on the marker. It receives the expandedState holder itself rather than its
            // current value.
            if (colorChanged || drawHandler === d1.o_2.a) {
                drawHandler = IndicatorDrawLambda(background, expanded)
                composer.p0(drawHandler)
            }
            val onDraw = drawHandler as IndicatorDrawLambda
            composer.r(false)
            p8.b_2.a(indicatorModifier, onDraw, composer, 0)
            composer.r(true)
        }
    }
}
