/*
 * Stand-in for the offscreen WebView page that renders a Mermaid diagram (the Mermaid renderer is a
 * JavaScript program, not served here). It answers as the page does, with the PNG in base64 and a
 * label, or failed for a source it cannot read: the diagram is worked out from the source itself,
 * its nodes and the arrows between them (flowchart/graph "A[Label] --> B"), or for the other kinds
 * each line after the keyword as a row, drawn as boxes with Skia.
 */
package webview

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.jetbrains.skia.Color
import org.jetbrains.skia.EncodedImageFormat
import org.jetbrains.skia.Font
import org.jetbrains.skia.Paint
import org.jetbrains.skia.PaintMode
import org.jetbrains.skia.Rect
import org.jetbrains.skia.Surface
import org.jetbrains.skia.TextLine
import java.util.Base64
import kotlin.coroutines.Continuation

class DiagramRenderLambda(
    private val context: Context,
    private val source: String,
    continuation: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> JsonObject? {
    private val node = Regex("""^\s*([A-Za-z0-9_]+)\s*(?:[\[({]+\s*"?([^\])}"]*)"?\s*[\])}]+)?""")

    override suspend fun invoke(scope: CoroutineScope): JsonObject? {
        val lines = source.lines().map { it.trim() }.filter { it.isNotEmpty() && !it.startsWith("%%") }
        val keyword = lines.firstOrNull()?.substringBefore(' ') ?: return failed()
        val labels = LinkedHashMap<String, String>()
        val edges = ArrayList<Pair<String, String>>()
        if (keyword == "flowchart" || keyword == "graph") {
            for (line in lines.drop(1)) {
                val parts = line.split(Regex("-{2,}>|-\\.->|={2,}>|-{3,}")).map { it.replace(Regex("^\\|[^|]*\\|"), "") }
                val ids = parts.map { part ->
                    val match = node.find(part) ?: return failed()
                    val id = match.groupValues[1]
                    labels[id] = match.groupValues[2].ifEmpty { labels[id] ?: id }
                    id
                }
                ids.zipWithNext().forEach { edges += it }
            }
        } else {
            lines.drop(1).forEachIndexed { index, line -> labels["r$index"] = line }
        }
        if (labels.isEmpty()) return failed()
        val png = draw(labels, edges)
        return buildJsonObject {
            put("png", Base64.getEncoder().encodeToString(png))
            put("label", "$keyword: " + labels.values.joinToString(", "))
        }
    }

    private fun failed() = buildJsonObject { put("failed", true) }

    /** One box a row, top to bottom, with a line from each box to the ones its arrows point at. */
    private fun draw(labels: Map<String, String>, edges: List<Pair<String, String>>): ByteArray {
        val width = 640
        val rowHeight = 64
        val surface = Surface.makeRasterN32Premul(width, rowHeight * labels.size + 16)
        val canvas = surface.canvas
        canvas.clear(Color.WHITE)
        val font = Font(null, 18f)
        val stroke = Paint().apply { color = Color.makeRGB(0x5B, 0x4B, 0x8A); mode = PaintMode.STROKE; strokeWidth = 2f }
        val fill = Paint().apply { color = Color.makeRGB(0xEE, 0xE8, 0xF8) }
        val ink = Paint().apply { color = Color.makeRGB(0x22, 0x22, 0x22) }
        val ids = labels.keys.toList()
        fun box(index: Int) = Rect.makeXYWH(120f, 8f + index * rowHeight, 400f, 44f)
        for ((from, to) in edges) {
            val a = box(ids.indexOf(from))
            val b = box(ids.indexOf(to))
            canvas.drawLine(a.left + 200f, a.bottom, b.left + 200f + (if (b.top < a.top) 40f else 0f), b.top, stroke)
        }
        ids.forEachIndexed { index, id ->
            val rect = box(index)
            canvas.drawRect(rect, fill)
            canvas.drawRect(rect, stroke)
            val text = TextLine.make(labels.getValue(id), font)
            canvas.drawTextLine(text, rect.left + (rect.width - text.width) / 2, rect.top + 28f, ink)
        }
        return surface.makeImageSnapshot().encodeToData(EncodedImageFormat.PNG)!!.bytes
    }
}
