/*
 * Exports a list of composable pages into one PdfDocument. Each page is measured and drawn on the
 * main thread, strictly one after another. Once every page is in, the document is saved on the IO
 * dispatcher, and it is closed afterwards whether saving succeeded or not.
 */
package app.archive

import android.content.res.Configuration
import android.graphics.pdf.PdfDocument
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionContext
import app.pdf.PdfPageCallback
import com.galtator.www.account.ComposableMeasurer
import com.galtator.www.account.PdfSaveCoroutine
import java.io.File
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PdfExportLambda(
    val scrollState: List<@Composable () -> Unit>,
    val isExpanded: View,
    val layoutDirection: Configuration,
    val composerSavedState: CompositionContext,
    val snapshotStateList: File
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        // An empty page list fails here with IllegalStateException, before any document exists
        // that would need closing.
        check(scrollState.isNotEmpty())
        val document = PdfDocument()
        try {
            // One counter shared by the callbacks of all pages
            val pageIndex = Ref.IntRef()
            for (pageProvider in scrollState) {
                val scale = 1.0f
                val pageCallback = PdfPageCallback(coroutineScope, document, pageIndex)
                // withContext suspends until this page is done, so pages are added strictly in
                // list order.
                withContext(Dispatchers.Main.immediate) {
                    ComposableMeasurer(isExpanded, layoutDirection, 540, pageCallback, scale, composerSavedState, pageProvider).measure()
                }
            }
            // Saving starts only after every page has been added.
            withContext(Dispatchers.IO, PdfSaveCoroutine(snapshotStateList, document))
        } finally {
            // Runs on success, failure or cancellation alike, so the document is always released.
            document.close()
        }
    }
}
