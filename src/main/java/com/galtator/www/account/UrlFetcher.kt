/*
 * Puts three zero-argument actions behind one function type, chosen by mode. Mode 0 fetches a URL
 * into a size-limited CachedMedia, mode 1 builds a PagerState, and any other mode calls into an
 * x0.s_2 value. The secondary constructor always selects mode 1.
 */
package com.galtator.www.account

import androidx.compose.foundation.pager.PagerState
import app.analytics.CachedMedia
import core.readBytesLimited
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

class UrlFetcher(
    private val urlProvider: Any,
    private val maxBytes: Int,
    private val mode: Int,
) : () -> Any? {

    constructor(maxBytes: Int, urlProvider: () -> Any?) : this(urlProvider, maxBytes, 1)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? = when (mode) {
        0 -> {
            val url = urlProvider as URL
            val conn = url.openConnection() as HttpURLConnection
            try {
                conn.apply {
                    // With redirects off, a 3xx response fails the 2xx check and yields null.
                    instanceFollowRedirects = false
                    connectTimeout = 8000
                    readTimeout = 12000
                }
                if (conn.responseCode !in 200..299) return null

                // Parameters are stripped, so "image/png; charset=x" becomes "image/png".
                val mime = conn.contentType?.substringBefore(';')?.trim()
                conn.inputStream.use {
                    readBytesLimited(it, maxBytes)
                }.let {
                    // A null result from readBytesLimited makes the whole fetch return null.
                    if (it == null) return null
                    CachedMedia(mime, it)
                }
            } catch (_: IOException) {
                null
            } finally {
                // This runs on every path, including the early returns.
                conn.disconnect()
            }
        }

        // maxBytes serves as the initial page here.
        1 -> PagerState(maxBytes, 0f, urlProvider as () -> Int)
        else -> (urlProvider as x0.s_2).f.b.d(maxBytes)
    }
}
