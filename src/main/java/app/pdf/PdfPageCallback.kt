/*
 * Adds a measured view to a PdfDocument as its next page, the page the size of the view, numbered
 * by the counter that all pages of the document share.
 */
package app.pdf

import android.graphics.pdf.PdfDocument
import android.view.View
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

class PdfPageCallback(
    private val scope: CoroutineScope,
    private val document: PdfDocument,
    private val pageIndex: Ref.IntRef,
) : (View) -> Unit {
    override fun invoke(view: View) {
        scope.ensureActive()
        val info = PdfDocument.PageInfo.Builder(view.width, view.height, ++pageIndex.element).create()
        val page = document.startPage(info)
        try {
            view.draw(page.canvas)
        } finally {
            document.finishPage(page)
        }
    }
}
