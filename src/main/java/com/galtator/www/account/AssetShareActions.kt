/*
 * The skill asset's share file: its picture (PNG), or its page as a PDF, the asset's HTML (or
 * markdown) laid out as text blocks on A4 pages of a PdfDocument under its title; and the message
 * a finished export posts back to its page.
 */
package com.galtator.www.account

import android.content.Context
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.pdf.PdfDocument
import androidx.compose.runtime.MutableState
import app.share.ArchiveShareUi
import com.galtator.www.R
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.commonmark.ext.gfm.tables.TablesExtension
import org.commonmark.parser.Parser
import org.commonmark.renderer.html.HtmlRenderer
import org.jsoup.Jsoup

object AssetShareActions {
    private const val PAGE_WIDTH = 595
    private const val PAGE_HEIGHT = 842
    private const val MARGIN = 48f
    private const val BLOCKS = "h1,h2,h3,h4,h5,h6,p,li,pre,blockquote,tr"

    /** The asset as [kind], written to [target] (by default a file named after it in the cache's share folder). */
    suspend fun renderShareFile(context: Context, asset: ChatSkillAsset, kind: AttachmentType, target: File? = null): AssetExportFile = when (kind) {
        AttachmentType.Image -> AssetExportFile(withContext(Dispatchers.IO) { writeAssetImage(context, asset) }, "image/png")
        AttachmentType.Pdf -> {
            val file = target ?: ArchiveShareUi.prepareShareFile(context.cacheDir, asset.title.ifBlank { asset.id }, "pdf")
            val document = renderPdf(context, asset)
            try {
                withContext(Dispatchers.IO, PdfSaveCoroutine(file, document))
            } finally {
                document.close()
            }
            AssetExportFile(file, "application/pdf")
        }
    }

    /** The page's blocks in order, each its tag and text; markdown is read as HTML first (HTML passes through). */
    internal fun htmlBlocks(content: String): List<Pair<String, String>> {
        val tables = listOf(TablesExtension.create())
        val body = Jsoup.parse(HtmlRenderer.builder().extensions(tables).build().render(Parser.builder().extensions(tables).build().parse(content))).body()
        return body.select(BLOCKS).filter { block -> block.parents().none { it.`is`(BLOCKS) } }.map { block ->
            block.tagName() to when (block.tagName()) {
                "li" -> "• " + block.text()
                "tr" -> block.children().joinToString(" | ") { it.text() }
                "pre" -> block.wholeText()
                else -> block.text()
            }
        }.filter { it.second.isNotBlank() }.ifEmpty { listOf("p" to body.text()) }
    }

    private fun renderPdf(context: Context, asset: ChatSkillAsset): PdfDocument {
        val document = PdfDocument()
        var page: PdfDocument.Page? = null
        var y = 0f
        fun block(text: String, size: Float, bold: Boolean, color: Int) {
            val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textSize = size; typeface = if (bold) Typeface.DEFAULT_BOLD else Typeface.DEFAULT; this.color = color }
            wrap(text, size).forEach { line ->
                // A line that does not fit under the last one starts a new page.
                if (page == null || y + size * 1.4f > PAGE_HEIGHT - MARGIN) {
                    page?.let(document::finishPage)
                    page = document.startPage(PdfDocument.PageInfo.Builder(PAGE_WIDTH, PAGE_HEIGHT, document.pages.size + 1).create())
                    y = MARGIN
                }
                y += size * 1.4f
                page!!.canvas.drawText(line, MARGIN, y, paint)
            }
            y += size * 0.6f
        }
        val primary = context.getColor(R.color.text_primary)
        block(asset.title.ifBlank { context.getString(R.string.chat_skill_asset_details) }, 22f, true, context.getColor(R.color.brand))
        htmlBlocks(asset.html).forEach { (tag, text) ->
            val size = when (tag) { "h1" -> 18f; "h2" -> 16f; "h3", "h4", "h5", "h6" -> 14f; else -> 11f }
            block(text, size, tag.startsWith("h"), primary)
        }
        if (asset.summary.isNotBlank()) block(asset.summary, 11f, false, context.getColor(R.color.text_secondary))
        page?.let(document::finishPage)
        return document
    }

    /**
     * [text]'s lines broken to the page's width at [size], at a space where the line has one; a
     * character is taken as half the size wide, a CJK one as the whole size.
     */
    private fun wrap(text: String, size: Float): List<String> = text.lines().flatMap { raw ->
        val budget = ((PAGE_WIDTH - 2 * MARGIN) / (size / 2)).toInt()
        val lines = mutableListOf<String>()
        var rest = raw
        while (true) {
            var used = 0
            val fits = rest.indexOfFirst { used += if (it.code >= 0x2E80) 2 else 1; used > budget }
            if (fits < 0) break
            val cut = rest.lastIndexOf(' ', fits).takeIf { it > 0 } ?: fits.coerceAtLeast(1)
            lines += rest.take(cut).trimEnd()
            rest = rest.drop(cut).trimStart()
        }
        lines + rest
    }
}

/** Posted when an export ends: while the page that asked is still current, [messageRes] becomes its message. */
class SaveResultMessage(
    private val messageRes: Int,
    private val active: AtomicBoolean,
    private val session: AccountSession,
    private val requestId: Long,
    private val messageState: MutableState<Int?>,
) : Runnable {
    override fun run() {
        if (AccountActions.isStillCurrent(active, session, requestId)) messageState.value = messageRes
    }
}
