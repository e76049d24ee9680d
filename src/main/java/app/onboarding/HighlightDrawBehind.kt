/*
 * Paints brush over contentSize and contentBounds, then an optional highlight pass driven by
 * progressProvider, and finally overlayPainter. The highlight pass repaints with shimmerBrush and
 * a vertical gradient band shimmerWidth tall. progressProvider is read on every invocation, so the
 * highlight follows whatever it returns at draw time.
 */
package app.onboarding

class HighlightDrawBehind(
    private val clipPath: w1.b_2,
    private val outlinePaint: androidx.recyclerview.widget.k_2,
    private val brush: x1.f_2,
    private val contentSize: Long,
    private val contentBounds: Long,
    private val progressProvider: () -> Float,
    private val highlightPaint: androidx.recyclerview.widget.k_2,
    private val shimmerBrush: x1.f_2,
    private val shimmerWidth: Float,
    private val overlayPainter: x1.a0_2
) : Function1<z1.d_2, Unit> {
    override fun invoke(drawScope: z1.d_2) {
        val canvas = drawScope.D().b()
        canvas.m(clipPath, outlinePaint)
        x1.q_2.p(canvas, clipPath)
        z1.d_2.u(drawScope, brush, 0L, contentSize, contentBounds, 0f, null, 0, 998)

        // Values are clamped, so 1.3 acts as 1, and any value at or below 0 skips the whole
        // highlight pass.
        val highlightProgress = progressProvider().coerceIn(0f, 1f)
        if (highlightProgress > 0f) {
            highlightPaint.D(highlightProgress)
            canvas.m(clipPath, highlightPaint)
            z1.d_2.u(drawScope, shimmerBrush, 0L, contentSize, contentBounds, 0f, null, 0, 998)
            // The gradient band slides in from above as the progress approaches 1.
            val shimmerStart = (1f - highlightProgress) * -shimmerWidth
            val shimmerGradient = x1.g0_2.d(
                arrayOf(
                    Pair(0f, x1.s_2(x1.s_2.b)),
                    Pair(0.5f, x1.s_2(x1.s_2.b)),
                    Pair(1f, x1.s_2(x1.s_2.f))
                ),
                shimmerStart,
                shimmerStart + shimmerWidth,
                8
            )
            // Packs two floats into one Long: 0 in the high 32 bits and shimmerStart in the low 32
            // bits.
            val topLeft = (0f.toRawBits().toLong() shl 32) or (shimmerStart.toRawBits().toLong() and 0xffffffffL)
            // Width comes from the high 32 bits of drawScope.c() and height from shimmerWidth,
            // packed the same way as topLeft.
            val bandSize = (Float.fromBits((drawScope.c() shr 32).toInt()).toRawBits().toLong() shl 32) or
                (shimmerWidth.toRawBits().toLong() and 0xffffffffL)
            z1.d_2.K(drawScope, shimmerGradient, topLeft, bandSize, 0f, null, 6, 56)
            // Each canvas.m call is paired with one canvas.g call: this closes the highlight pass,
            // and the final call closes the first.
            canvas.g()
        }

        z1.d_2.K(drawScope, overlayPainter, 0L, 0L, 0f, null, 6, 62)
        canvas.g()
    }
}
