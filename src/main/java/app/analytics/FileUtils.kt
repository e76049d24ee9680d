/*
 * Two helpers: a recursive byte count for a file or directory tree, and a bounded stream read that
 * gives up once the input passes a limit.
 */
package app.analytics

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.InputStream

object FileUtils {

    fun sizeOf(file: File): Long {
        if (!file.exists()) return 0
        if (file.isFile) return file.length()
        var total = 0L
        // A directory that can't be listed contributes 0.
        file.listFiles()?.forEach { total += sizeOf(it) }
        return total
    }

    /**
     * Reads [input] fully into a byte array, but returns null as soon as total bytes would exceed
     * [limit].
     */
    fun readBytesLimited(input: InputStream, limit: Int): ByteArray? {
        val buf = ByteArray(8 * 1024)
        val out = ByteArrayOutputStream()
        while (true) {
            val n = input.read(buf)
            if (n < 0) break
            // The check runs before writing, so exactly limit bytes is allowed. Example: with
            // limit 10,000 and 8,192 bytes already read, 2,000 more returns null.
            if (out.size() + n > limit) return null
            out.write(buf, 0, n)
        }
        return out.toByteArray()
    }
}
