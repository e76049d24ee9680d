/*
 * Composable function object that chooses between row and column layouts from pixel measurements
 * inside BoxWithConstraints. Text widths come from textMeasurer with the given styles, and gaps
 * come from FortuneSummary dimensions rounded to pixels. Two independent fit tests decide the
 * layout, each against the current maxWidth. The header, made of alignment and onToggleExpand,
 * shares a row only when it fits. The onDelete and onEdit cells sit side by side with weights when
 * they fit, otherwise stacked at full width. Each composition repeats these tests, so a width
 * change switches layouts.
 */
package com.galtator.www.account

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import kotlin.math.max

class ToolbarRowContent(
  private val warning: String,
  private val warningStyle: b3.o0_2,
  private val title: String?,
  private val subtitle: String,
  private val fallback: String,
  private val body: b3.o0_2,
  private val message: String,
  private val suggestion: String?,
  private val confidence: String,
  private val textMeasurer: b3.m0_2,
  private val alignment: @Composable () -> Unit,
  private val onToggleExpand: @Composable () -> Unit,
  private val onDelete: @Composable (Modifier) -> Unit,
  private val onEdit: @Composable (Modifier) -> Unit,
) {

  @Composable
  operator fun invoke(scope: BoxWithConstraintsScope) {
    val density = LocalDensity.current
    // maxWidth is in pixels, the same unit as measureTextWidth and the roundToPx values below.
    val maxWidth = scope.constraints.maxWidth
    val minActionWidth = with(density) { FortuneSummary.minActionWidth.roundToPx() }
    val confidenceWidth = measureTextWidth(textMeasurer, confidence, body)
    // The action area is the larger of minActionWidth and the confidence text plus two action
    // gaps. For example, a 96 px minimum against 70 + 16 px gives 96.
    val actionWidth = max(
      minActionWidth,
      with(density) { (FortuneSummary.actionGap * 2).roundToPx() } + confidenceWidth,
    )
    // Title width is the wider of the warning and title texts, and a null title counts as 0.
    val titleWidth = max(
      measureTextWidth(textMeasurer, warning, warningStyle),
      if (title != null) measureTextWidth(textMeasurer, title, b6.n_2.b) else 0,
    )
    val headerGap = with(density) { FortuneSummary.headerGap.roundToPx() }
    // rowSpacing stays in Dp for spacedBy below. rowSpacingPx is the same gap in pixels, taken
    // from maxWidth to get availableWidth.
    val rowSpacing = 2 * FortuneSummary.itemSpacing
    val rowSpacingPx = with(density) { rowSpacing.roundToPx() }
    // Each cell's extra width is cellPadding plus cellInset, each rounded to pixels separately.
    val cellPadding = with(density) {
      FortuneSummary.cellPadding.roundToPx() + FortuneSummary.cellInset.roundToPx()
    }
    val firstWidth = max(
      measureTextWidth(textMeasurer, subtitle, b6.n_2.b),
      measureTextWidth(textMeasurer, fallback, body),
    ) + cellPadding
    val secondWidth = max(
      measureTextWidth(textMeasurer, message, b6.n_2.b),
      measureTextWidth(textMeasurer, suggestion!!, body),
    ) + cellPadding
    val availableWidth = maxWidth - rowSpacingPx
    Column(
      Modifier.fillMaxWidth(),
      verticalArrangement = Arrangement.spacedBy(FortuneSummary.sectionSpacing),
      horizontalAlignment = Alignment.Start,
    ) {
      // Title and actions share one row only when both fit side by side.
      if (titleWidth + actionWidth + headerGap <= maxWidth) {
        Row(
          Modifier.fillMaxWidth(),
          horizontalArrangement = Arrangement.SpaceEvenly,
          verticalAlignment = Alignment.CenterVertically,
        ) {
          alignment()
          onToggleExpand()
        }
      } else {
        // When stacked, the header parts are spaced by actionGap and start-aligned.
        Column(
          verticalArrangement = Arrangement.spacedBy(FortuneSummary.actionGap),
          horizontalAlignment = Alignment.Start,
        ) {
          alignment()
          onToggleExpand()
        }
      }
      // Passing this test also ensures firstWidth <= availableWidth - secondWidth, which coerceIn
      // below requires so that its bounds never cross.
      if (firstWidth + secondWidth <= availableWidth) {
        // Split the row near the middle while leaving each cell its measured width.
        val firstShare = (availableWidth / 2).coerceIn(firstWidth, availableWidth - secondWidth)
        Row(
          Modifier.fillMaxWidth(),
          horizontalArrangement = Arrangement.spacedBy(rowSpacing),
          verticalAlignment = Alignment.Top,
        ) {
          // Weights split the width left after spacing. For example, availableWidth 300,
          // firstWidth 180 and secondWidth 100: half is 150, which is raised to 180 (upper bound
          // 200), giving weights 180 and 120.
          onDelete(Modifier.weight(firstShare.toFloat()))
          onEdit(Modifier.weight((availableWidth - firstShare).toFloat()))
        }
      } else {
        Column(
          verticalArrangement = Arrangement.spacedBy(FortuneSummary.itemSpacing),
          horizontalAlignment = Alignment.Start,
        ) {
          // Stacked cells each take the full width, spaced by itemSpacing.
          onDelete(Modifier.fillMaxWidth())
          onEdit(Modifier.fillMaxWidth())
        }
      }
    }
  }
}
