/*
 * Produces image data for a digest when invoked. Modes 0 and 1 both delegate to d1.b_2.l. Any
 * other mode treats the digest as a URL, downloads it over HTTP and returns a CachedMedia, or null
 * when the download fails or is rejected.
 */
package com.galtator.www.account

import app.report.ArchiveReportHtml
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import app.analytics.CachedMedia
import app.analytics.FileUtils

internal class RemoteImageFetcher(
    val digest: String,
    val mode: Int,
) : Function0<Any?> {

    public override fun invoke(): Any? =
        when (mode) {
            0 -> d1.b_2.l(digest)
            1 -> d1.b_2.l(digest)
            else -> {
                val connection: HttpURLConnection = URL(digest).openConnection() as HttpURLConnection
                try {
                    connection.instanceFollowRedirects = true
                    connection.connectTimeout = 8000
                    connection.readTimeout = 12000
                    val responseCode: Int = connection.responseCode
                    val contentType: String? = connection.contentType
                    // Media-type parameters are dropped before the check, so "image/png;
                    // charset=x" becomes "image/png".
                    val contentTypeHeader: String? =
                        contentType?.let { it.substringBefore(';').trim() }

                    // Only 2xx responses whose media type appears in
                    // ArchiveReportHtml.imageMimeTypes are read. A null type never matches.
                    if (responseCode in 200..299 && ArchiveReportHtml.imageMimeTypes.contains(contentTypeHeader)) {
                        val bytes: ByteArray? = connection.inputStream.use { inputStream ->
                            FileUtils.readLimited(inputStream, 26214400)
                        }
                        if (bytes != null) {
                            CachedMedia(contentTypeHeader, bytes)
                        } else {
                            null
                        }
                    } else {
                        null
                    }
                } catch (iOException: IOException) {
                    null
                } finally {
                    connection.disconnect()
                }
            }
        }
}
