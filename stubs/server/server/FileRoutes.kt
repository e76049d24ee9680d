/*
 * The app's file uploads: /rest/files/generate-upload-sas-url answers a signed-in user an upload URL
 * and an access URL for one file (as a blob store's signed URLs), both HTTPS on the image host
 * MediaHost at /blobs/<id>/<name>; the app PUTs the bytes to the upload URL (its signature must
 * match), and the access URL then serves them. Each upload is kept with its user, name and type.
 */
package server

import com.sun.net.httpserver.HttpExchange
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import java.net.URI
import java.net.URLEncoder
import java.util.UUID
import javax.imageio.ImageIO

object FileRoutes {
    class Upload(val user: String, val name: String, val contentType: String, val signature: String, var bytes: ByteArray? = null)

    /** The uploads by path (/blobs/<id>/<name>). */
    val uploads = mutableMapOf<String, Upload>()

    fun install(server: StubServer) {
        server.route("/rest/files/generate-upload-sas-url") { call ->
            val user = UserRoutes.userOf(call.token) ?: return@route server.fail(401, "UNAUTHORIZED")
            val name = call.body["fileName"]?.jsonPrimitive?.contentOrNull?.takeIf { it.isNotBlank() } ?: return@route server.fail(400, "FILE_NAME")
            val type = call.body["contentType"]?.jsonPrimitive?.contentOrNull ?: "application/octet-stream"
            val path = "/blobs/${UUID.randomUUID()}/" + URLEncoder.encode(name, "UTF-8").replace("+", "%20")
            val upload = Upload(user, name, type, UUID.randomUUID().toString())
            synchronized(uploads) { uploads[path] = upload }
            val base = "https://127.0.0.1:${MediaHost.PORT}$path"
            server.ok(buildJsonObject { put("uploadUrl", "$base?sig=${upload.signature}"); put("accessUrl", base) })
        }
    }

    /** The upload behind an access URL, once its bytes arrived. */
    fun find(url: String): Upload? = runCatching { URI(url).rawPath }.getOrNull()?.let { synchronized(uploads) { uploads[it] } }?.takeIf { it.bytes != null }

    /** How the server reads an uploaded file: its name and type, with an image's size in pixels or else its length. */
    fun describe(upload: Upload): String {
        val image = runCatching { ImageIO.read(upload.bytes!!.inputStream()) }.getOrNull()
        val size = if (image != null) "${image.width}x${image.height} pixels" else "${upload.bytes!!.size} bytes"
        return "${upload.name} (${upload.contentType}, $size)"
    }

    /** MediaHost's /blobs/: PUT with the upload's signature stores the bytes, GET serves them. */
    fun serve(exchange: HttpExchange) {
        val upload = synchronized(uploads) { uploads[exchange.requestURI.rawPath] }
        when {
            upload == null -> exchange.sendResponseHeaders(404, -1)
            exchange.requestMethod == "PUT" -> {
                val signed = exchange.requestURI.rawQuery == "sig=${upload.signature}"
                if (!signed) exchange.sendResponseHeaders(403, -1)
                else {
                    upload.bytes = exchange.requestBody.readBytes()
                    exchange.sendResponseHeaders(201, -1)
                }
            }
            upload.bytes == null -> exchange.sendResponseHeaders(404, -1)
            else -> {
                exchange.responseHeaders.add("Content-Type", upload.contentType)
                exchange.sendResponseHeaders(200, upload.bytes!!.size.toLong())
                exchange.responseBody.use { it.write(upload.bytes) }
            }
        }
        exchange.close()
    }
}
