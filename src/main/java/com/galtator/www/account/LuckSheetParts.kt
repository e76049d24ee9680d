/*
 * What the luck sections call in the account package: the titled bottom sheet of their explanations and the
 * score gauge's ring.
 */
package com.galtator.www.account

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.rotate
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.ui.AppTextStyles

/** A bottom sheet with a title over its content. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun InfoBottomSheet(title: String, testTag: String, sheetState: SheetState, onDismiss: () -> Unit, content: @Composable ColumnScope.() -> Unit) {
    ModalBottomSheet(onDismissRequest = onDismiss, sheetState = sheetState, modifier = Modifier.testTag(testTag)) {
        Column(Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 12.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
            Text(title, style = AppTextStyles.sectionTitle())
            content()
        }
    }
}

/** The score ring: the track all round, then the score's share of it from the top, first colour to last. */
class ProgressRingCanvas(
    private val track: Color,
    private val score: Double,
    private val first: Color,
    private val last: Color,
) : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) = with(scope) {
        val width = 12.dp.toPx()
        val inset = width / 2
        val arcSize = Size(size.width - width, size.height - width)
        drawArc(track, 0f, 360f, false, Offset(inset, inset), arcSize, style = Stroke(width))
        rotate(-90f) {
            drawArc(Brush.sweepGradient(listOf(first, last)), 0f, (score * 3.6).toFloat(), false, Offset(inset, inset), arcSize, style = Stroke(width, cap = StrokeCap.Round))
        }
    }
}
