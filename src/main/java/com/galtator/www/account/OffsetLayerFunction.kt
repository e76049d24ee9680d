/*
 * Maps a value to a packed horizontal offset from a FadeVisibility (kind 0) or to two calls on a
 * j0_2 layer from a LoadResult (any other kind).
 */
package com.galtator.www.account

import kotlin.math.roundToInt
import x1.j0_2

class OffsetLayerFunction(
    val startOffset: Float,
    val spacing: Float,
    val kind: Int,
    val source: Any,
) : Function1<Any, Any> {
    override fun invoke(value: Any): Any {
        return when (kind) {
            0 -> {
                val visibility = source as FadeVisibility
                val density = value as n3.c_2
                val dpOffset = if (visibility.progress() == 0.0f) {
                    startOffset
                } else {
                    0.0f
                }
                // x = round((progress - 1) * spacing - dpOffset) fills the high 32 bits and the
                // low 32 stay zero. With spacing 100 and startOffset 20, progress 0 gives -120 and
                // progress 0.5 gives -50.
                val intOffset = n3.j(
                    (((visibility.progress() - 1.0f) * spacing - dpOffset).roundToInt().toLong() shl 32) or (0L and 0xFFFFFFFFL)
                )

                intOffset
            }

            else -> {
                val item = source as LoadResult
                val layer = value as j0_2
                val alpha = (item.result.d() as Number).toFloat()
                layer.a(alpha)
                // Alpha 0.25 with startOffset 1 and spacing 40 passes 30 to x, and alpha 1 passes
                // 0.
                layer.x((1.0f - alpha) * startOffset * spacing)

                Unit
            }
        }
    }
}
