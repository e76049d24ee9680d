/*
 * Link destinations of chat text: a link opens only as an absolute web or mail address.
 */
package links

import java.net.URI
import java.util.Locale

object LinkRef {
    fun parseUri(value: String): URI? {
        val uri = runCatching { URI(value.trim()) }.getOrNull() ?: return null
        return when (uri.scheme?.lowercase(Locale.ROOT)) {
            "http", "https" -> uri.takeIf { !it.host.isNullOrEmpty() }
            "mailto" -> uri
            else -> null
        }
    }
}
