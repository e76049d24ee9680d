/* The export files' host: the PDFs that ReportRoutes' exports make, served over HTTPS (the app
 * downloads exports over HTTPS only) by the image host MediaHost, whose certificate the device trusts,
 * at https://127.0.0.1:8788/files/<id>.pdf. A PDF is written here: one page with the report's lines. */
package server

object ExportHost {
    /** The files served, by path. */
    val files = mutableMapOf<String, ByteArray>()

    /** Keeps bytes at /files/<id>.pdf and gives its address, starting the host when it is not running. */
    @Synchronized
    fun publish(id: String, bytes: ByteArray): String {
        MediaHost.start()
        files["/files/$id.pdf"] = bytes
        return "https://127.0.0.1:${MediaHost.PORT}/files/$id.pdf"
    }

    /** A one-page PDF showing lines (ASCII; other characters become "?"). */
    fun pdf(lines: List<String>): ByteArray {
        val text = lines.mapIndexed { i, line ->
            val safe = line.map { if (it.code in 32..126) it else '?' }.joinToString("").replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")
            "BT /F1 12 Tf 50 ${780 - 18 * i} Td ($safe) Tj ET"
        }.joinToString("\n")
        val objects = listOf(
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
            "<< /Length ${text.length} >>\nstream\n$text\nendstream",
            "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
        )
        val out = StringBuilder("%PDF-1.4\n")
        val offsets = objects.mapIndexed { i, o -> out.length.also { out.append("${i + 1} 0 obj\n$o\nendobj\n") } }
        val xref = out.length
        out.append("xref\n0 ${objects.size + 1}\n0000000000 65535 f \n")
        offsets.forEach { out.append(String.format("%010d 00000 n \n", it)) }
        out.append("trailer\n<< /Size ${objects.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n")
        return out.toString().toByteArray(Charsets.US_ASCII)
    }
}
