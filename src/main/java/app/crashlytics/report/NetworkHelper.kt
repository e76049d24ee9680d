/*
 * The HTTP client the account calls go through: posts JSON to paths under the API base address
 * (the api_base_url setting) with an optional bearer token, and reads either one JSON reply or a
 * server-sent event stream. Transport failures become ApiException with code 0.
 */
package app.crashlytics.report

import android.content.Context
import com.galtator.www.R
import com.galtator.www.account.ApiException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

class NetworkHelper(private val baseUrl: String) {
    constructor(context: Context) : this(context.getString(R.string.api_base_url))

    fun openConnection(method: String, path: String, body: JsonObject?, token: String?, stream: Boolean): HttpURLConnection {
        val connection = URL(baseUrl.trimEnd('/') + path).openConnection() as HttpURLConnection
        connection.requestMethod = method
        connection.connectTimeout = 15_000
        connection.readTimeout = if (stream) 0 else 30_000
        connection.setRequestProperty("Accept", if (stream) "text/event-stream" else "application/json")
        if (token != null) connection.setRequestProperty("Authorization", "Bearer $token")
        if (body != null && method != "GET") {
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8")
        }
        return connection
    }

    fun writeBody(connection: HttpURLConnection, body: JsonObject?) {
        if (body == null || !connection.doOutput) return
        connection.outputStream.use { it.write(body.toString().encodeToByteArray()) }
    }

    // One event's data as a JSON object; anything else (blank, "[DONE]", not JSON) gives null.
    fun parseEvent(data: String): JsonObject? =
        if (data.isBlank()) null else runCatching { Json.parseToJsonElement(data) as? JsonObject }.getOrNull()

    /** Returns the HTTP status, the reply's JSON object (empty when it has none) and Retry-After in seconds (0 if absent). */
    fun postResponse(path: String, body: JsonObject?, token: String?, method: String = "POST"): Triple<Int, JsonObject, Long> {
        val connection = openConnection(method, path, body, token, false)
        try {
            writeBody(connection, body)
            val status = connection.responseCode
            val text = (if (status >= 400) connection.errorStream else connection.inputStream)
                ?.bufferedReader()?.use { it.readText() }.orEmpty()
            val payload = runCatching { Json.parseToJsonElement(text) as? JsonObject }.getOrNull() ?: JsonObject(emptyMap())
            val retryAfter = connection.getHeaderField("Retry-After")?.trim()?.toLongOrNull() ?: 0L
            return Triple(status, payload, retryAfter)
        } catch (failure: IOException) {
            throw ApiException(0, failure.message, true)
        } finally {
            connection.disconnect()
        }
    }

    /**
     * A cold flow of the stream's events, read when collected. A non-2xx reply hands its body to
     * errorParser when one is given (it may emit events of its own), otherwise throws ApiException.
     */
    fun postEventStream(
        path: String,
        body: JsonObject,
        token: String?,
        errorParser: (suspend FlowCollector<JsonObject>.(String) -> Unit)?,
    ): Flow<JsonObject> = flow {
        val connection = openConnection("POST", path, body, token, true)
        try {
            writeBody(connection, body)
            val status = connection.responseCode
            if (status !in 200..299) {
                val text = connection.errorStream?.bufferedReader()?.use { it.readText() }.orEmpty()
                if (errorParser == null) throw ApiException(status, null, status >= 500)
                errorParser(text)
                return@flow
            }
            connection.inputStream.bufferedReader().use { reader ->
                val data = StringBuilder()
                while (true) {
                    val line = reader.readLine() ?: break
                    if (line.isEmpty()) {
                        parseEvent(data.toString())?.let { emit(it) }
                        data.setLength(0)
                    } else if (line.startsWith("data:")) {
                        if (data.isNotEmpty()) data.append('\n')
                        data.append(line.removePrefix("data:").removePrefix(" "))
                    }
                }
                parseEvent(data.toString())?.let { emit(it) }
            }
        } catch (failure: IOException) {
            throw ApiException(0, failure.message, true)
        } finally {
            connection.disconnect()
        }
    }
}
