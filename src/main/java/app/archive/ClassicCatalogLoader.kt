/*
 * Fills a Compose produceState scope with loaded content. Every branch except 3 stores what
 * loadContent returns for the context and fallback string. Branch 3 instead runs a coroutine task
 * on the IO dispatcher and expects a ClassicCatalog back.
 */
package app.archive

import android.content.Context
import androidx.compose.runtime.ProduceStateScope
import app.content.loadContent
import com.galtator.www.archives.classics.ClassicCatalog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ClassicCatalogLoader(
    private val primary: Context,
    private val fallback: String,
    private val branch: Int,
) : suspend (ProduceStateScope<Any?>) -> Unit {

    override suspend fun invoke(sink: ProduceStateScope<Any?>) {
        if (branch != 3) {
            sink.value = loadContent(primary, fallback)
            return
        }
        // Branch 3 reads the classic catalog on the IO dispatcher; any failure leaves the state null.
        val failure = runCatching {
            withContext(Dispatchers.IO) { readClassicCatalog(primary, fallback) }
        }
        // A caught exception and a null cast result both come out of getOrNull as null, so the
        // state is set on every path.
        sink.value = failure.getOrNull()
    }
}
