/*
 * Produces the parts needed to share a titled document as a PDF. Kind 0 turns two drawables into
 * image sources and wraps them, with the escaped title, tagline and disclaimer, into header and
 * footer markup returned as ShareHeaderFooter. Any other kind returns the result of
 * prepareShareFile for the view's cache directory, the title and the pdf extension.
 */
package com.galtator.www.account

import android.view.View
import com.galtator.www.R
import kotlinx.coroutines.CoroutineScope
import app.share.ArchiveShareUi
import share.ShareHeaderFooter

// Kind 0 builds the header and footer HTML of the shared PDF; any other kind prepares the PDF file in the cache.
class ShareHtmlLambda(
    private val view: View,
    private val title: String,
    private val kind: Int,
) : suspend (CoroutineScope) -> Any? {
    /**
     * The return type is Any? because the two kinds return unrelated types, so a caller must cast
     * according to the kind it chose.
     */
    override suspend fun invoke(scope: CoroutineScope): Any? {
        when (kind) {
            0 -> {
                val context = view.context
                // The logo is encoded once and embedded in both the header and the footer.
                val logo = ArchiveShareUi.encodeResourceAsDataUri(context, R.drawable.archive_share_logo)
                val qr = ArchiveShareUi.encodeResourceAsDataUri(context, R.drawable.archive_share_qr)
                // Text from resources and the caller's title goes through escapeHtml before it is
                // placed into the markup.
                val tagline = ArchiveShareUi.escapeHtml(context.getString(R.string.archive_actions_poster_tagline))
                val titleHtml = ArchiveShareUi.escapeHtml(title)
                // Only the disclaimer text is escaped, while the div around it stays literal
                // markup.
                val disclaimer = "<div class=\"ct-share-disclaimer\">" +
                    ArchiveShareUi.escapeHtml(context.getString(R.string.conversation_agent_agentchat_aidisclaimer)) +
                    "</div>"
                // trimIndent removes the shared leading indentation of the raw string, and the
                // interpolated values keep their own content.
                val header = """
                    <header class="ct-share-header">
                        <div class="ct-share-title">$titleHtml</div>
                        <img class="ct-share-header-logo" src="$logo" alt="" />
                    </header>
                """.trimIndent()
                val footer = """
                    <footer class="ct-share-footer">
                        <div class="ct-share-footer-row">
                            <div class="ct-share-brand">
                                <img class="ct-share-footer-logo" src="$logo" alt="" />
                                <div class="ct-share-tagline">$tagline</div>
                            </div>
                            <img class="ct-share-qr" src="$qr" alt="" />
                        </div>
                        $disclaimer
                    </footer>
                """.trimIndent()
                return ShareHeaderFooter(header, footer)
            }
            else -> return ArchiveShareUi.prepareShareFile(view.context.cacheDir, title, "pdf")
        }
    }
}
