/*
 * Downloads an HTTPS URL to a file and follows redirects manually, with limits on hops and size.
 * Each pass opens one connection. A 200 body is written to destination and the method returns,
 * while a redirect resolves Location into the next target. Other statuses, bad URLs or running out
 * of passes end in IOException.
 */
package com.galtator.www.account

import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URI
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive

object FileDownloader : Tagged {
    override suspend fun downloadFile(url: String, destination: File) {
        // 关闭自动跳转，手动处理 301/302/303/307/308，并对每一跳的地址重新校验。
        var target = URI(url.sanitizeHttpsUrl() ?: throw IOException())
        // At most four requests are made, so three redirects can be followed. A redirect on the
        // fourth request falls through to the final throw.
        repeat(4) {
            coroutineContext.ensureActive()
            val connection = target.toURL().openConnection() as HttpURLConnection
            try {
                connection.instanceFollowRedirects = false
                connection.connectTimeout = 12_000
                connection.readTimeout = 30_000
                when (connection.responseCode) {
                    200 -> {
                        // A missing Content-Length reads as -1 and passes this check, so
                        // copyLimited also receives the 26,214,400-byte cap.
                        if (connection.contentLengthLong > 26_214_400L) throw IOException()
                        connection.inputStream.use { input ->
                            destination.outputStream().use { output ->
                                input.copyLimited(output, 26_214_400L)
                            }
                        }
                        // Because repeat is inline, this returns from downloadFile, not just from
                        // the current pass.
                        return
                    }

                    301, 302, 303, 307, 308 -> {
                        val next = connection.getHeaderField("Location") ?: throw IOException()
                        // Resolving against target lets a relative Location such as /f.bin keep
                        // the current host.
                        target = URI(target.resolve(next).toString().sanitizeHttpsUrl() ?: throw IOException())
                    }

                    else -> throw IOException()
                }
            } finally {
                connection.disconnect()
            }
        }
        throw IOException()
    }
}
