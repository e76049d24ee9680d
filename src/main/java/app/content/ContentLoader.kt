/*
 * Reads a bundled text asset by name.
 */
package app.content

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The text of the asset [name], or null when it is not bundled. */
suspend fun loadContent(context: Context, name: String): String? = withContext(Dispatchers.IO) {
    runCatching { context.assets.open(name).bufferedReader().use { it.readText() } }.getOrNull()
}
