/*
 * Bundles several small callbacks that all depend on one boolean, `setArchive`, with `kind`
 * picking the one that runs. Kind 0 clips drawing to a circle placed relative to the canvas size.
 * Kinds 1 to 5 pass the flag to `y2.x_2.h`. Kind 6 sets a layer bit once. The remaining kind
 * appends a `createdAt` sort spec whose direction follows the flag.
 */
package com.galtator.www.account

import android.graphics.RectF

/** 由 kind 区分的几个回调（绘制裁剪、语义、图层、排序条件），共用同一个布尔值 [setArchive]。 */
class ToggleModifierLambda(
    val kind: Int,
    val setArchive: Boolean,
) : Function1<Any?, Unit> {
    override fun invoke(obj: Any?) {
        when (this.kind) {
            0 -> {
                val drawScope = obj as q2.o0_2
                val canvasScope = drawScope.a_4
                // The circle's radius is 0.66 × half of the `w1.d_2.b` value of the size. Its
                // center sits at 52% of the high-half value and 55% of the low-half value.
                val radius = w1.d_2.b(canvasScope.c()) * 0.66f / 2.0f
                // `c()` packs two floats into one long. The high 32 bits hold the first and the
                // low 32 bits the second, so halves of 200f and 100f put the center at (104, 55).
                val centerX = Float.fromBits((canvasScope.c() shr 32).toInt()) * 0.52f
                val centerY = Float.fromBits((canvasScope.c() and 0xffffffffL).toInt()) * 0.55f
                val path = x1.k_2.a()
                val left = centerX - radius
                val top = centerY - radius
                val right = centerX + radius
                val bottom = centerY + radius
                val direction = x1.f0_2.CounterClockwise
                // The `RectF` is created on first use and then reused for the oval bounds.
                if (path.b == null) {
                    path.b = RectF()
                }
                val rect = path.b!!
                rect.set(left, top, right, bottom)
                val platformPath = path.a
                platformPath.addOval(path.b!!, x1.k_2.b(direction))
                // 开关决定用哪种方式按椭圆裁剪
                val clipOp = 1 xor (if (setArchive) 1 else 0)
                val drawContext = canvasScope.b
                val previousSize = drawContext.e()
                drawContext.b().k()
                // `finally` restores the saved `previousSize` even if drawing the content throws.
                try {
                    ((drawContext.b as y8.c_2).b as u6.s_2).b().o(path, clipOp)
                    drawScope.a()
                } finally {
                    u.w0_2.i(drawContext, previousSize)
                }
            }
            1 -> {
                val receiver = obj as y2.z_2
                y2.x_2.h(receiver, setArchive)
            }
            2 -> {
                val receiver = obj as y2.z_2
                y2.x_2.h(receiver, setArchive)
            }
            3 -> {
                val receiver = obj as y2.z_2
                y2.x_2.h(receiver, setArchive)
            }
            4 -> {
                val receiver = obj as y2.z_2
                y2.x_2.h(receiver, setArchive)
            }
            5 -> {
                val receiver = obj as y2.z_2
                y2.x_2.h(receiver, setArchive)
            }
            6 -> {
                val layer = obj as x1.j0_2
                // Runs only once per layer. After `o` is set to 1, later calls leave bit 0x8000
                // and `o` unchanged.
                if (setArchive && layer.o != 1) {
                    layer.a = layer.a or 0x8000
                    layer.o = 1
                }
            }
            else -> {
                val array = obj as dd.d_2
                val sort = dd.s_2()
                s7.a_2.W(sort, "field", "createdAt")
                // The order is 1 when `setArchive` is true and -1 otherwise, so the flag flips the
                // direction of the `createdAt` sort.
                s7.a_2.V(sort, "order", if (setArchive) 1 else -1)
                array.a(sort.a())
            }
        }
    }
}
