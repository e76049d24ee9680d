/*
 * Stand-ins for Android's PDF classes (Robolectric shadows named in robolectric.properties): Android writes
 * and reads PDF files with native code (Skia's PDF backend, pdfium) that Robolectric does not run.
 * PdfDocumentStandIn gives each page a canvas over a white bitmap of the page's size and writes the document
 * as a PDF file with each page's bitmap as its one image; PdfRendererStandIn opens such a file and counts
 * its pages (an unreadable file throws IOException, as Android's renderer does).
 */
package device

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.pdf.PdfDocument
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import java.io.ByteArrayOutputStream
import java.io.FileInputStream
import java.io.IOException
import java.io.OutputStream
import java.util.zip.DeflaterOutputStream
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.util.ReflectionHelpers

/**
 * startPage fills the white bitmap held as current, finishPage moves it into pages, and writeTo
 * numbers objects from 1 in write order, so page i owns objects 3+3i to 5+3i (page 0: 3, 4, 5),
 * with offsets feeding the cross-reference table; PdfRendererStandIn counts page objects in such a
 * file, keeping the descriptor until close.
 */
@Implements(PdfDocument::class)
class PdfDocumentStandIn {
    @RealObject
    private lateinit var document: PdfDocument
    private val pages = ArrayList<Bitmap>()
    private var current: Bitmap? = null
    private var closed = false

    @Implementation
    fun startPage(info: PdfDocument.PageInfo): PdfDocument.Page {
        check(!closed) { "document is closed!" }
        check(current == null) { "Previous page not finished!" }
        val bitmap = Bitmap.createBitmap(info.pageWidth, info.pageHeight, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }
        current = bitmap
        return PdfDocument.Page::class.java.getDeclaredConstructor(Canvas::class.java, PdfDocument.PageInfo::class.java)
            .apply { isAccessible = true }.newInstance(Canvas(bitmap), info)
    }

    @Implementation
    fun finishPage(page: PdfDocument.Page) {
        // Android rejects a null page, a page other than the one started or a closed document
        // here, while this stub ignores the argument and finishes whatever page is current.
        pages += checkNotNull(current) { "invalid page" }
        current = null
    }

    @Implementation
    fun writeTo(out: OutputStream) {
        check(!closed) { "document is closed!" }
        val body = ByteArrayOutputStream()
        val offsets = ArrayList<Int>()
        fun obj(text: String, stream: ByteArray? = null) {
            offsets += body.size()
            body.write("${offsets.size} 0 obj\n$text".toByteArray())
            if (stream != null) body.write("\nstream\n".toByteArray() + stream + "\nendstream".toByteArray())
            body.write("\nendobj\n".toByteArray())
        }
        // Objects: 1 catalog, 2 page tree, then per page its page, content and image.
        obj("<< /Type /Catalog /Pages 2 0 R >>")
        obj("<< /Type /Pages /Kids [${pages.indices.joinToString(" ") { "${3 + it * 3} 0 R" }}] /Count ${pages.size} >>")
        pages.forEachIndexed { index, bitmap ->
            val (w, h) = bitmap.width to bitmap.height
            val first = 3 + index * 3
            obj("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 $w $h] /Contents ${first + 1} 0 R /Resources << /XObject << /Im0 ${first + 2} 0 R >> >> >>")
            val content = "q $w 0 0 $h 0 0 cm /Im0 Do Q".toByteArray()
            obj("<< /Length ${content.size} >>", content)
            val pixels = IntArray(w * h).also { bitmap.getPixels(it, 0, w, 0, 0, w, h) }
            val rgb = ByteArrayOutputStream()
            DeflaterOutputStream(rgb).use { z -> pixels.forEach { z.write(it shr 16); z.write(it shr 8); z.write(it) } }
            obj("<< /Type /XObject /Subtype /Image /Width $w /Height $h /ColorSpace /DeviceRGB /BitsPerComponent 8 /Filter /FlateDecode /Length ${rgb.size()} >>", rgb.toByteArray())
        }
        val header = "%PDF-1.4\n".toByteArray()
        out.write(header)
        body.writeTo(out)
        val xref = header.size + body.size()
        out.write(buildString {
            append("xref\n0 ${offsets.size + 1}\n0000000000 65535 f \n")
            offsets.forEach { append(String.format("%010d 00000 n \n", header.size + it)) }
            append("trailer\n<< /Size ${offsets.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n")
        }.toByteArray())
    }

    @Implementation
    fun close() {
        if (!closed) ReflectionHelpers.callInstanceMethod<Unit>(ReflectionHelpers.getField<Any>(document, "mCloseGuard"), "close")
        closed = true
    }
}

@Implements(PdfRenderer::class)
class PdfRendererStandIn {
    private var pageCount = 0
    private var input: ParcelFileDescriptor? = null

    @Implementation
    fun __constructor__(input: ParcelFileDescriptor) {
        this.input = input
        val text = FileInputStream(input.fileDescriptor).use { String(it.readBytes(), Charsets.ISO_8859_1) }
        if (!text.startsWith("%PDF-")) throw IOException("not a PDF file")
        pageCount = Regex("/Type /Page\\b(?!s)").findAll(text).count()
    }

    @Implementation
    fun getPageCount(): Int = pageCount

    @Implementation
    fun close() {
        input?.close()
        input = null
    }
}
