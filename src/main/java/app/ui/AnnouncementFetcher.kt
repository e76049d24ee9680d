/*
 * Downloads a small text body over HTTP when constructed with 0 and returns it as a String; the
 * other values return Unit or the current thread's Choreographer and do no network work.
 */
package app.ui

import android.view.Choreographer
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL

class AnnouncementFetcher(private val retries: Int, private val baseUrl: String = "") {
    fun fetch(): Any {
        return when (retries) {
            0 -> fetchAnnouncement()
            2 -> Unit
            3 -> Choreographer.getInstance()
            else -> Unit
        }
    }

    private fun fetchAnnouncement(): String {
        // The current-time query parameter makes each request URL distinct, and caching is also
        // turned off below.
        val connection = URL("$baseUrl/public/notification.json?t=${System.currentTimeMillis()}").openConnection() as HttpURLConnection
        try {
            connection.instanceFollowRedirects = false
            connection.useCaches = false
            connection.connectTimeout = 15_000
            connection.readTimeout = 15_000
            // Any status outside 2xx ends in an IOException, and this includes redirects, since
            // they are not followed.
            if (connection.responseCode !in 200..299) {
                throw IOException("Announcement request failed")
            }
            return connection.inputStream.bufferedReader().use { reader ->
                val buffer = CharArray(4096)
                val output = StringBuilder()
                while (true) {
                    val count = reader.read(buffer)
                    if (count < 0) {
                        break
                    }
                    // Refuse bodies larger than 128K characters.
                    if (output.length + count > 128 * 1024) {
                        // The size check runs before appending, so a body of exactly 131072
                        // characters is accepted and one more character fails.
                        throw IOException("Announcement is too large")
                    }
                    output.appendRange(buffer, 0, count)
                }
                output.toString()
            }
        } finally {
            connection.disconnect()
        }
    }
}
