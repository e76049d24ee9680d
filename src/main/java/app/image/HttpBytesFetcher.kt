/*
 * Downloads a URI's body as bytes, following redirects by hand so every hop can be checked again.
 * Each hop opens a fresh connection with automatic redirects turned off. Any failure, disallowed
 * redirect or non-2xx status yields null.
 */
package app.image

import app.analytics.FileUtils
import java.net.HttpURLConnection
import java.net.URI

class HttpBytesFetcher(
    val uri: URI,
    val useCaches: Boolean,
    val followRedirects: Boolean,
) : () -> ByteArray? {
    override fun invoke(): ByteArray? {
        var current: URI = uri
        var redirects = 0
        // At most four requests are made: after three followed redirects, a fourth redirect
        // response ends the loop and returns null.
        while (redirects < 4) {
            val connection = current.toURL().openConnection() as HttpURLConnection
            try {
                connection.instanceFollowRedirects = false
                connection.useCaches = useCaches
                connection.connectTimeout = 5000
                connection.readTimeout = 8000

                val status = connection.responseCode
                if (status in listOf(
                        HttpURLConnection.HTTP_MOVED_PERM,
                        HttpURLConnection.HTTP_MOVED_TEMP,
                        HttpURLConnection.HTTP_SEE_OTHER,
                        307,
                        308,
                    )
                ) {
                    if (!followRedirects) return null
                    val location = connection.getHeaderField("Location") ?: return null
                    current = current.resolve(location)
                    // The resolved target must pass parseHttpsUri again, so a redirect to plain
                    // http or to a URI carrying user info stops the fetch.
                    val next = BitmapLoader.parseHttpsUri(current.toString()) ?: return null
                    current = next
                    redirects++
                    continue
                }

                if (status !in 200..299) return null
                if (connection.contentLength > BitmapLoader.MAX_DOWNLOAD_BYTES) return null
                return connection.inputStream.use { stream -> FileUtils.readBytesLimited(stream, BitmapLoader.MAX_DOWNLOAD_BYTES) }
            } finally {
                connection.disconnect()
            }
        }
        return null
    }
}
