/*
 * Bundles several small callbacks that all depend on one boolean, `setArchive`, with `kind`
 * picking the one that runs. Kind 0 clips drawing to a circle placed relative to the canvas size.
 * Kinds 1 to 5 set the semantics `selected` flag. Kind 6 makes the layer offscreen once. The remaining kind
 * appends a `createdAt` sort spec whose direction follows the flag.
 */
package com.galtator.www.account

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.clipPath
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.selected
import kotlinx.serialization.json.JsonArrayBuilder
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/** 由 kind 区分的几个回调（绘制裁剪、语义、图层、排序条件），共用同一个布尔值 [setArchive]。 */
class ToggleModifierLambda(
    val kind: Int,
    val setArchive: Boolean,
) : Function1<Any?, Unit> {
    override fun invoke(obj: Any?) {
        when (this.kind) {
            0 -> {
                val drawScope = obj as ContentDrawScope
                // The circle's radius is 0.66 × half of the size's shorter side. Its center sits at
                // 52% of the width and 55% of the height.
                val radius = drawScope.size.minDimension * 0.66f / 2.0f
                // A 200×100 size puts the center at (104, 55).
                val centerX = drawScope.size.width * 0.52f
                val centerY = drawScope.size.height * 0.55f
                val path = Path()
                val left = centerX - radius
                val top = centerY - radius
                val right = centerX + radius
                val bottom = centerY + radius
                val direction = Path.Direction.CounterClockwise
                path.addOval(Rect(left, top, right, bottom), direction)
                // 开关决定用哪种方式按椭圆裁剪
                val clipOp = 1 xor (if (setArchive) 1 else 0)
                drawScope.clipPath(path, if (clipOp == 1) ClipOp.Intersect else ClipOp.Difference) {
                    drawScope.drawContent()
                }
            }
            1 -> {
                val receiver = obj as SemanticsPropertyReceiver
                receiver.selected = setArchive
            }
            2 -> {
                val receiver = obj as SemanticsPropertyReceiver
                receiver.selected = setArchive
            }
            3 -> {
                val receiver = obj as SemanticsPropertyReceiver
                receiver.selected = setArchive
            }
            4 -> {
                val receiver = obj as SemanticsPropertyReceiver
                receiver.selected = setArchive
            }
            5 -> {
                val receiver = obj as SemanticsPropertyReceiver
                receiver.selected = setArchive
            }
            6 -> {
                val layer = obj as GraphicsLayerScope
                // Runs only once per layer. After the strategy is Offscreen, later calls leave it
                // unchanged.
                if (setArchive && layer.compositingStrategy != CompositingStrategy.Offscreen) {
                    layer.compositingStrategy = CompositingStrategy.Offscreen
                }
            }
            else -> {
                val array = obj as JsonArrayBuilder
                val sort = buildJsonObject {
                    put("field", "createdAt")
                    // The order is 1 when `setArchive` is true and -1 otherwise, so the flag flips
                    // the direction of the `createdAt` sort.
                    put("order", if (setArchive) 1 else -1)
                }
                array.add(sort)
            }
        }
    }
}
