/*
 * Draws a small single-colour line icon into the given draw scope by scaling a fixed 50-unit
 * design to the scope's size. The header shapes are always drawn. The two flags then choose one
 * larger block, a three-by-two grid of small blocks, or nothing more. All drawing sits between a
 * setup call on the draw context and a restore in finally, which hands back the size read before
 * scaling.
 */
package app.almanac

import z1.d_2
import z1.g_2

class CalendarIconDrawer(
    val color: Long,
    val isSimple: Boolean,
    val showExtra: Boolean,
) : Function1<Any?, Any?> {

    override fun invoke(drawScope: Any?): Any? {
        val scope = drawScope as d_2
        // The icon is laid out on a 50x50 grid and scaled to the canvas size.
        val scaleX = java.lang.Float.intBitsToFloat((scope.c() shr 32).toInt()) / 50.0f
        val scaleY = java.lang.Float.intBitsToFloat((scope.c() and 0xFFFFFFFFL).toInt()) / 50.0f
        val drawContext = scope.D()
        // Read before any scaling so the finally block can hand it back unchanged.
        val previousSize = drawContext.e()
        drawContext.b().k()
        try {
            (drawContext.b as y8.c_2).i(scaleX, scaleY, 0L)
            // Points and sizes are two floats packed into one long (x high, y low).
            d_2.P(
                scope,
                color,
                (java.lang.Float.floatToRawIntBits(11.0f).toLong() shl 32) or (java.lang.Float.floatToRawIntBits(13.0f).toLong() and 0xFFFFFFFFL),
                (java.lang.Float.floatToRawIntBits(28.0f).toLong() shl 32) or (java.lang.Float.floatToRawIntBits(28.0f).toLong() and 0xFFFFFFFFL),
                (java.lang.Float.floatToRawIntBits(5.0f).toLong() shl 32) or (java.lang.Float.floatToRawIntBits(5.0f).toLong() and 0xFFFFFFFFL),
                g_2(2.0f, 0.0f, 0, 0, null, 30),
                224,
            )
            // Segment at y = 20 from x = 11 to x = 39 with width 2, matching the first shape's
            // horizontal span.
            d_2.E(
                scope,
                color,
                (java.lang.Float.floatToRawIntBits(11.0f).toLong() shl 32) or (java.lang.Float.floatToRawIntBits(20.0f).toLong() and 0xFFFFFFFFL),
                (java.lang.Float.floatToRawIntBits(39.0f).toLong() shl 32) or (java.lang.Float.floatToRawIntBits(20.0f).toLong() and 0xFFFFFFFFL),
                2.0f,
                null,
                480,
            )
            // Two short vertical strokes at x = 18 and x = 32, from y = 10.5 to 15.5, reaching
            // above the first shape's top edge at 13; the loop value goes into the high half, so
            // it is the x coordinate.
            for (i in listOf(18.0f, 32.0f)) {
                val f3 = i.toFloat()
                d_2.E(
                    scope,
                    color,
                    (java.lang.Float.floatToRawIntBits(10.5f).toLong() and 0xFFFFFFFFL) or (java.lang.Float.floatToRawIntBits(f3).toLong() shl 32),
                    (java.lang.Float.floatToRawIntBits(15.5f).toLong() and 0xFFFFFFFFL) or (java.lang.Float.floatToRawIntBits(f3).toLong() shl 32),
                    2.0f,
                    null,
                    480,
                )
            }
            // isSimple skips everything after the header; otherwise showExtra chooses one block
            // over the grid.
            if (!isSimple) {
                if (showExtra) {
                    // A single 10x10 block at (20, 25) with a 2x2 pair.
                    d_2.P(
                        scope,
                        color,
                        (java.lang.Float.floatToRawIntBits(20.0f).toLong() shl 32) or (java.lang.Float.floatToRawIntBits(25.0f).toLong() and 0xFFFFFFFFL),
                        (java.lang.Float.floatToRawIntBits(10.0f).toLong() shl 32) or (java.lang.Float.floatToRawIntBits(10.0f).toLong() and 0xFFFFFFFFL),
                        (java.lang.Float.floatToRawIntBits(2.0f).toLong() shl 32) or (java.lang.Float.floatToRawIntBits(2.0f).toLong() and 0xFFFFFFFFL),
                        null,
                        240,
                    )
                } else {
                    // Columns at x = 16, 23, 30 and rows at y = 24, 31 give six 4x4 blocks with
                    // 3-unit gaps (16 + 4 = 20, next at 23).
                    for (i2 in listOf(16.0f, 23.0f, 30.0f)) {
                        val f4 = i2.toFloat()
                        for (i3 in listOf(24.0f, 31.0f)) {
                            val f5 = i3.toFloat()
                            d_2.P(
                                scope,
                                color,
                                (java.lang.Float.floatToRawIntBits(f4).toLong() shl 32) or (java.lang.Float.floatToRawIntBits(f5).toLong() and 0xFFFFFFFFL),
                                (java.lang.Float.floatToRawIntBits(4.0f).toLong() shl 32) or (java.lang.Float.floatToRawIntBits(4.0f).toLong() and 0xFFFFFFFFL),
                                (java.lang.Float.floatToRawIntBits(1.0f).toLong() shl 32) or (java.lang.Float.floatToRawIntBits(1.0f).toLong() and 0xFFFFFFFFL),
                                null,
                                240,
                            )
                        }
                    }
                }
            }
        } finally {
            // Runs even if a draw call throws, so the context always gets previousSize back after
            // the scaled drawing.
            u.w0_2.i(drawContext, previousSize)
        }
        return Unit
    }
}
