/*
 * The recognition stand-in's eyes: the server's vision model, which reads the birth details written
 * on a photographed chart, is outside; this reads text printed in a 5x7 block font (digits, '-', ':',
 * '/', '.') from an image, at any scale and after JPEG compression: dark pixels are found, the line's
 * height gives the scale, blank columns part the glyphs, and each glyph is matched to the nearest
 * one of the font. `draw` prints text in that font, as the photo a test or a run picks.
 */
package server

import java.awt.image.BufferedImage

object ChartImageText {
    private val font = mapOf(
        '0' to "01110 10001 10011 10101 11001 10001 01110", '1' to "00100 01100 00100 00100 00100 00100 01110",
        '2' to "01110 10001 00001 00010 00100 01000 11111", '3' to "11110 00001 00001 01110 00001 00001 11110",
        '4' to "00010 00110 01010 10010 11111 00010 00010", '5' to "11111 10000 11110 00001 00001 10001 01110",
        '6' to "00110 01000 10000 11110 10001 10001 01110", '7' to "11111 00001 00010 00100 01000 01000 01000",
        '8' to "01110 10001 10001 01110 10001 10001 01110", '9' to "01110 10001 10001 01111 00001 00010 01100",
        '-' to "00000 00000 00000 11111 00000 00000 00000", ':' to "00000 01100 01100 00000 01100 01100 00000",
        '/' to "00001 00010 00010 00100 01000 01000 10000", '.' to "00000 00000 00000 00000 00000 01100 01100",
    ).mapValues { (_, rows) -> rows.split(' ').map { row -> row.map { it == '1' } } }

    /** Each glyph's columns that hold ink, as the reader sees it between blank columns. */
    private val trimmed = font.mapValues { (_, rows) ->
        val used = (0 until 5).filter { x -> rows.any { it[x] } }
        rows.map { row -> used.map { row[it] } }
    }

    /** [text] in black on white, [scale] image pixels to a font pixel. */
    fun draw(text: String, scale: Int = 8): BufferedImage {
        val image = BufferedImage((text.length * 6 + 3) * scale, 11 * scale, BufferedImage.TYPE_INT_RGB)
        val g = image.createGraphics().apply { color = java.awt.Color.WHITE; fillRect(0, 0, image.width, image.height); color = java.awt.Color.BLACK }
        text.forEachIndexed { i, c ->
            font[c]?.forEachIndexed { y, row -> row.forEachIndexed { x, on -> if (on) g.fillRect((2 + i * 6 + x) * scale, (2 + y) * scale, scale, scale) } }
        }
        return image
    }

    /** The text printed in the font on one line of [image], or "" when it holds none. */
    fun read(image: BufferedImage): String {
        val dark = Array(image.height) { y -> BooleanArray(image.width) { x -> image.getRGB(x, y).let { ((it shr 16 and 255) + (it shr 8 and 255) + (it and 255)) / 3 < 128 } } }
        val rows = dark.indices.filter { y -> dark[y].any { it } }
        if (rows.isEmpty()) return ""
        val top = rows.first()
        val scale = (rows.last() - top + 1) / 7.0
        val inked = (0 until image.width).map { x -> (top..rows.last()).any { dark[it][x] } }
        val out = StringBuilder()
        var x = 0
        var lastEnd = -1
        while (x < image.width) {
            if (!inked[x]) { x++; continue }
            val start = x
            while (x < image.width && inked[x]) x++
            if (lastEnd >= 0 && (start - lastEnd) / scale > 5.5) out.append(' ')
            lastEnd = x
            val width = Math.round((x - start) / scale).toInt().coerceAtLeast(1)
            // The glyph sampled at the centre of each font pixel, matched to the font's glyphs of its width.
            val cells = List(7) { gy -> List(width) { gx -> dark[(top + (gy + 0.5) * scale).toInt().coerceAtMost(image.height - 1)][(start + (gx + 0.5) * scale).toInt().coerceAtMost(image.width - 1)] } }
            trimmed.filterValues { it[0].size == width }.minByOrNull { (_, glyph) -> glyph.indices.sumOf { y -> glyph[y].indices.count { glyph[y][it] != cells[y][it] } } }
                ?.let { out.append(it.key) }
        }
        return out.toString()
    }
}
