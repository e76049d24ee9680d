/*
 * Holds a composition local, a table from image MIME types to file extensions, a size-bounded
 * stream copy and a file task run on the IO dispatcher.
 */
package com.galtator.www.account

import androidx.compose.runtime.staticCompositionLocalOf
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import kotlin.coroutines.coroutineContext

object ImageFileUtils {

    val LocalImageFiles = staticCompositionLocalOf(b1.m_2(28))

    val mimeExtensions: Map<String, String> = mapOf(
        "image/jpeg" to "jpg",
        "image/png" to "png",
        "image/webp" to "webp",
        "image/gif" to "gif",
        "image/heif" to "heif",
        "image/heic" to "heic",
        "image/avif" to "avif"
    )

    // Copies the stream and fails once more than the given number of bytes was read
    suspend fun copyLimited(
        input: InputStream,
        output: OutputStream,
        limit: Long
    ) {
        // With a limit of 20000, the first 16384-byte read is written; the second brings the total
        // to 32768, so it throws before that chunk is written. Reaching exactly the limit
        // succeeds, because the check is strictly greater-than.
        val chunk = ByteArray(16 * 1024)
        var totalBytes = 0L
        while (true) {
            // Cancellation is checked before each chunk, so a cancelled copy stops within one
            // read.
            coroutineContext.ensureActive()
            val len = input.read(chunk)
            if (len < 0) break
            totalBytes += len.toLong()
            if (totalBytes > limit) {
                throw IOException()
            }
            output.write(chunk, 0, len)
        }
    }

    /**
     * The block runs on Dispatchers.IO, and its result is returned as is.
     */
    suspend fun runFileTask(
        file: File,
        primary: String,
        secondary: String,
        repository: ImageRepository
    ): Any? = withContext(Dispatchers.IO, c6.p(file, repository, primary, secondary, null))
}
