/*
 * Paints with trackColor and indicatorColor around half of the size taken from canvas.c(): when
 * filled is false it makes one z1.d_2.o call, and when true it layers a track call, a styled
 * indicator call and a z1.d_2.t call whose square bounds are centered on the point packed in
 * canvas.Z().
 */
package app.archive

class CanvasProgressDrawer(
    val trackColor: Long,
    val indicatorColor: Long,
    val filled: Boolean
) : (z1.d_2) -> Unit {
    override fun invoke(canvas: z1.d_2) {
        val size = w1.d_2.b(canvas.c())
        val two = 2f
        val center = size / two
        val indicatorColor = this.indicatorColor
        if (filled) {
            z1.d_2.o(canvas, this.trackColor, center, 0L, null, 124)
            // Clamped at 0, so a center below canvas.y(2f) never passes a negative value on.
            val fullStroke = center - canvas.y(two)
            val strokeWidth = if (fullStroke < 0.0f) 0.0f else fullStroke
            z1.d_2.o(canvas, indicatorColor, strokeWidth, 0L, z1.g_2(canvas.y(1f), 0.0f, 0, 0, null, 30), 108)
            val trimmedStroke = center - canvas.y(4f)
            // Example: center 20 and canvas.y(4f) of 4 give 16, so arcSize is 32 and halfArc 16;
            // the floor of 1 keeps arcSize at least 2.
            val arcSize = (if (trimmedStroke < 1.0f) 1.0f else trimmedStroke) * two
            val centerX = Float.fromBits((canvas.Z() shr 32).toInt())
            val halfArc = arcSize / two
            val top = Float.fromBits((canvas.Z() and 0xffffffffL).toInt()) - halfArc
            // Offset and size are packed as two float bit patterns in one long.
            val topLeft = ((centerX - halfArc).toRawBits().toLong() shl 32) or
                (top.toRawBits().toLong() and 0xffffffffL)
            val sizeBits = arcSize.toRawBits().toLong()
            z1.d_2.t(canvas, indicatorColor, 190.8f, 68.4f, false, topLeft,
                (arcSize.toRawBits().toLong() and 0xffffffffL) or (sizeBits shl 32), 0.0f,
                z1.g_2(canvas.y(0.65f), 0.0f, 1, 0, null, 26), 832)
        } else {
            z1.d_2.o(canvas, indicatorColor, center, 0L, null, 124)
        }
    }
}
