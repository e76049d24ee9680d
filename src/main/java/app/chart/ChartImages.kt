/*
 * The chart entry screen's picked image: the compressed copy that recognition reads lives as a chart
 * input file in the cache; writeChartImage uploads it (an upload URL from the account API, the bytes
 * PUT there) and answers its https access URL, which the extraction call reads.
 */
package app.chart

import android.content.Context
import androidx.compose.runtime.MutableState
import com.galtator.www.account.AccountPayloads.getObjectField
import com.galtator.www.account.AccountPayloads.getStringField
import com.galtator.www.account.AccountSession
import com.galtator.www.account.ApiException
import com.galtator.www.account.ChatFileUtils
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/** The chart input file named [name]. */
fun getChartInputFile(context: Context, name: String): File = File(context.cacheDir, "chart-input").apply { mkdirs() }.resolve(name)

/** Deletes the current input image's file and clears the input. */
fun discardCurrentImage(input: MutableState<String?>, context: Context) {
    input.value?.let { getChartInputFile(context, it).delete() }
    input.value = null
}

/** Uploads the chart image [file] (a JPEG) and answers its access URL. */
suspend fun writeChartImage(session: AccountSession, requestId: Long, file: File): String = withContext(Dispatchers.IO) {
    val body = buildJsonObject { put("fileName", file.name); put("contentType", "image/jpeg"); put("if_overlap", true) }
    val data = getObjectField("data", session.request(requestId, "/rest/files/generate-upload-sas-url", body, "POST")) ?: throw ApiException()
    val uploadUrl = ChatFileUtils.sanitizeHttpsUrl(getStringField("uploadUrl", data)) ?: throw ApiException()
    val accessUrl = ChatFileUtils.sanitizeHttpsUrl(getStringField("accessUrl", data)) ?: throw ApiException()
    val connection = (URL(uploadUrl).openConnection() as HttpURLConnection).apply {
        requestMethod = "PUT"
        doOutput = true
        setFixedLengthStreamingMode(file.length())
        setRequestProperty("Content-Type", "image/jpeg")
        setRequestProperty("x-ms-blob-type", "BlockBlob")
    }
    try {
        file.inputStream().use { input -> connection.outputStream.use { input.copyTo(it) } }
        if (connection.responseCode !in 200..299) throw ApiException(connection.responseCode)
    } finally {
        connection.disconnect()
    }
    accessUrl
}
