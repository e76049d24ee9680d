/*
 * Fetches one media URL for the media cache (MediaCache.getOrFetch): its bytes and content type,
 * or null when the answer is not a 200. targetType names what the caller wants (2: an image for a
 * report page); the cache's caller checks the type.
 */
package com.galtator.www.account

import app.analytics.CachedMedia
import java.net.HttpURLConnection
import java.net.URL

class PageLoader(private val url: String, val targetType: Int) : () -> CachedMedia? {
    override fun invoke(): CachedMedia? = runCatching {
        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            connection.connectTimeout = 12_000
            connection.readTimeout = 30_000
            if (connection.responseCode != 200) null
            else CachedMedia(connection.inputStream.use { it.readBytes() }, connection.contentType?.substringBefore(';')?.trim())
        } finally {
            connection.disconnect()
        }
    }.getOrNull()
}
