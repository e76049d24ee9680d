/*
 * Downloads a PDF report into a fresh directory under archive-report-exports and returns the saved
 * file. Each call first deletes export entries last modified more than a day ago, then requests
 * the source over HTTPS, following redirects itself so every hop passes the same URI check. The
 * body must begin with the PDF signature and stay within 52,428,800 bytes (50 MiB); any failure
 * deletes the new directory and throws. Cancellation is checked before each request and each
 * buffered read.
 */
package app.report

import java.io.DataInputStream
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URI
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

class ReportDownloadLambda(
    private val archiveDir: File,
    private val fileName: String,
    private val sourceUrl: String
) : suspend (CoroutineScope) -> File {

    companion object {
        // Accepts only HTTPS URIs that have a host and carry no user info.
        private fun parseSecureUri(value: String): URI {
            val uri = URI(value)
            if (!uri.scheme.equals("https", ignoreCase = true)
                || uri.host.isNullOrEmpty()
                || uri.userInfo != null
            ) {
                throw IOException()
            }
            return uri
        }
    }

    override suspend fun invoke(scope: CoroutineScope): File {
        val root = File(archiveDir, "archive-report-exports")
        // 86,400,000 ms is 24 hours; entries whose last modification is earlier than this are
        // removed below.
        val threshold = System.currentTimeMillis() - 86_400_000L

        // Removes exports older than one day.
        val directories = root.listFiles()
        // listFiles returns null when the root directory does not exist yet, as on first use.
        if (directories != null) {
            directories.filter { file -> file.lastModified() < threshold }
                .forEach { directory -> directory.deleteRecursively() }
        }

        // A random UUID directory keeps downloads with the same file name apart and lets cleanup
        // remove one export as a unit.
        val directory = File(root, UUID.randomUUID().toString())
        val target = File(directory, fileName)

        var uri = parseSecureUri(sourceUrl)
        // Follows at most a few redirects manually so each hop is checked again.
        repeat(4) {
            scope.ensureActive()

            val url = uri.toURL()
            val connection = url.openConnection() as HttpURLConnection
            try {
                connection.instanceFollowRedirects = false
                connection.connectTimeout = 12_000
                connection.readTimeout = 30_000
                val statusCode = connection.responseCode

                // A redirect updates uri and starts the next iteration; with four iterations at
                // most three redirects are followed, and a fourth redirect falls through to the
                // final throw.
                if (statusCode in setOf(301, 302, 303, 307, 308)) {
                    val location = connection.getHeaderField("Location") ?: throw IOException()
                    // Relative Location values are resolved against the current URI before being
                    // checked again.
                    uri = parseSecureUri(uri.resolve(location).toString())
                } else {
                    // contentLengthLong is -1 when the length is unknown, which passes here; the
                    // running total in the copy loop enforces the limit in that case.
                    if (statusCode != HttpURLConnection.HTTP_OK || connection.contentLengthLong > 52_428_800L) {
                        throw IOException()
                    }

                    target.parentFile?.mkdirs()

                    try {
                        val input = connection.inputStream.buffered(8192)
                        val stream = input

                        stream.use {
                            // The body must start with the PDF signature.
                            val marker = "%PDF-".toByteArray()
                            val prefix = ByteArray(marker.size)
                            // readFully throws EOFException, an IOException, when the body is
                            // shorter than five bytes.
                            DataInputStream(stream).readFully(prefix)

                            if (!prefix.contentEquals(marker)) {
                                throw IOException()
                            }

                            target.outputStream().use { output ->
                                output.write(prefix)

                                var total = marker.size.toLong()
                                val buffer = ByteArray(16 * 1024)

                                while (true) {
                                    scope.coroutineContext.ensureActive()

                                    val bytesRead = stream.read(buffer)
                                    if (bytesRead < 0) {
                                        break
                                    }

                                    val updated = total + bytesRead
                                    total = updated
                                    if (updated > 52_428_800L) {
                                        throw IOException()
                                    }

                                    output.write(buffer, 0, bytesRead)
                                }
                            }
                        }

                        return target
                    } catch (error: Exception) {
                        // Deletes the whole UUID directory, including any partial file, then
                        // rethrows, so a cancellation also leaves nothing behind.
                        target.parentFile?.deleteRecursively()
                        throw error
                    }
                }
            } finally {
                // Runs on every path, including the return of the finished file.
                connection.disconnect()
            }
        }

        throw IOException()
    }
}
