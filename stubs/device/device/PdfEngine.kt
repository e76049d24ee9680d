/*
 * Stand-in for Android's PDF engine behind android.graphics.pdf.PdfDocument (Skia's native PDF backend, which
 * Robolectric does not have: its native document is never made, so every page fails as closed). A Robolectric
 * shadow named in robolectric.properties: each page's canvas is Robolectric's recording canvas, and writeTo
 * writes a PDF 1.4 file in which each page holds the text drawn on it, at its place, size and colour (bold where the paint's typeface is),
 * in the standard Helvetica fonts (characters outside their Latin set show as "?"); other drawing is not kept.
 */
package device

import android.graphics.Canvas
import android.graphics.pdf.PdfDocument
import java.io.ByteArrayOutputStream
import java.io.OutputStream
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowLegacyCanvas

@Implements(PdfDocument::class)
class PdfEngine {
    private val pages = mutableListOf<Pair<PdfDocument.PageInfo, Canvas>>()

    @Implementation
    fun startPage(info: PdfDocument.PageInfo): PdfDocument.Page {
        val canvas = Canvas()
        pages += info to canvas
        return PdfDocument.Page::class.java.getDeclaredConstructor(Canvas::class.java, PdfDocument.PageInfo::class.java)
            .apply { isAccessible = true }.newInstance(canvas, info)
    }

    @Implementation
    fun finishPage(page: PdfDocument.Page) = Unit

    @Implementation
    fun getPages(): List<PdfDocument.PageInfo> = pages.map { it.first }

    @Implementation
    fun close() = Unit

    /** [text] as a PDF string in WinAnsi encoding. */
    private fun pdfString(text: String): String = text.map { c ->
        when {
            c == '(' || c == ')' || c == '\\' -> "\\$c"
            c == '\u2022' -> "\\225"
            c.code in 32..126 || c.code in 160..255 -> c.toString()
            else -> "?"
        }
    }.joinToString("", "(", ")")

    @Implementation
    fun writeTo(out: OutputStream) {
        val file = ByteArrayOutputStream()
        val offsets = mutableListOf<Int>()
        fun obj(body: String, stream: ByteArray? = null) {
            offsets += file.size()
            file.write("${offsets.size} 0 obj\n$body\n".toByteArray(Charsets.ISO_8859_1))
            if (stream != null) { file.write("stream\n".toByteArray()); file.write(stream); file.write("\nendstream\n".toByteArray()) }
            file.write("endobj\n".toByteArray())
        }
        file.write("%PDF-1.4\n".toByteArray())
        // Objects 1 to 4: the catalogue, the page tree and the two fonts; each page then takes two, page and content.
        obj("<< /Type /Catalog /Pages 2 0 R >>")
        obj("<< /Type /Pages /Kids [${pages.indices.joinToString(" ") { "${5 + it * 2} 0 R" }}] /Count ${pages.size} >>")
        obj("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>")
        obj("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica-Bold /Encoding /WinAnsiEncoding >>")
        pages.forEachIndexed { i, (info, canvas) ->
            val shadow = Shadow.extract<ShadowLegacyCanvas>(canvas)
            val content = (0 until shadow.textHistoryCount).joinToString("\n") { n ->
                val event = shadow.getDrawnTextEvent(n)
                val color = event.paint.color
                val rgb = listOf(16, 8, 0).joinToString(" ") { String.format(java.util.Locale.ROOT, "%.3f", (color shr it and 255) / 255f) }
                "BT /${if (event.paint.typeface?.isBold == true) "F2" else "F1"} ${event.paint.textSize} Tf $rgb rg ${event.x} ${info.pageHeight - event.y} Td ${pdfString(event.text)} Tj ET"
            }.toByteArray(Charsets.ISO_8859_1)
            obj("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 ${info.pageWidth} ${info.pageHeight}] /Resources << /Font << /F1 3 0 R /F2 4 0 R >> >> /Contents ${6 + i * 2} 0 R >>")
            obj("<< /Length ${content.size} >>", content)
        }
        val xref = file.size()
        file.write("xref\n0 ${offsets.size + 1}\n0000000000 65535 f \n".toByteArray())
        offsets.forEach { file.write("%010d 00000 n \n".format(it).toByteArray()) }
        file.write("trailer\n<< /Size ${offsets.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n".toByteArray())
        out.write(file.toByteArray())
    }
}
