/*
 * Copies the content behind one URI into a cache temp file, checks its MIME type and size, asks
 * the account API for an upload URL and an access URL, PUTs the bytes to the upload URL, and
 * returns a small JSON record of the stored file. upload runs this sequence once, calling
 * scope.ensureActive in both copy loops so that cancellation stops the work between buffers. Every
 * expected failure is raised as ErrorCodeException with a string resource, using image-specific
 * messages when the field is an image selector.
 */
package com.galtator.www.account

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import com.galtator.www.R
import com.galtator.www.account.AccountPayloads.getObjectField
import com.galtator.www.account.AccountPayloads.getStringField
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

internal class ChatSkillFileUploader(
    private val context: Context,
    private val uri: Uri,
    private val options: InstructionField,
    private val apiClient: AccountSession,
) {
    suspend fun upload(scope: CoroutineScope): JsonObject {
        val resolver = context.contentResolver
        // The display name is cut to its last segment after either '/' or '\\', and a missing or
        // blank name becomes null.
        val rawName = resolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)
            ?.use { cursor -> if (cursor.moveToFirst()) cursor.getString(0) else null }
            ?.substringAfterLast('/')
            ?.substringAfterLast('\\')
            ?.takeIf { it.isNotBlank() }
        val imageOnly = options.kind == InstructionFieldKind.IMAGE_SELECTOR
        // Prefer the resolver's MIME type if it is supported, otherwise derive it from the file extension.
        val resolvedMimeType = resolver.getType(uri)
            ?.lowercase(Locale.ROOT)
            ?.takeIf { it in ChatFileUtils.mimeTypes.values }
        // When the resolver's type is missing or not among the supported values, the lowercased
        // extension is looked up as a key instead, so a name such as "Scan.JPG" is looked up as
        // "jpg".
        val mimeType = resolvedMimeType
            ?: rawName?.substringAfterLast('.', "")?.lowercase(Locale.ROOT)
                ?.let { ChatFileUtils.mimeTypes[it] }
        // The && binds tighter than ||, so this rejects an unknown type, and also rejects any
        // non-image type on an image field.
        if (mimeType == null || imageOnly && !mimeType.startsWith("image/")) {
            throw ErrorCodeException(R.string.chat_skill_file_type)
        }
        // first cannot fail here, because mimeType came either from the map's values or from a
        // lookup in the same map.
        val fileName = rawName ?: "attachment.${ChatFileUtils.mimeTypes.entries.first { (_, value) -> value == mimeType }.key}"
        // The file is created before the outer try, and that try's finally deletes it on every
        // later exit path.
        val temp = File.createTempFile("skill-upload-", null, context.cacheDir)
        val tooLargeMessage = if (imageOnly) R.string.chat_skill_image_size else R.string.chat_skill_file_size
        val uploadFailedMessage = if (imageOnly) R.string.chat_skill_image_error else R.string.chat_skill_file_error
        try {
            try {
                // Copy the content into a temporary file, enforcing the field's size limit.
                resolver.openInputStream(uri)?.use { input ->
                    FileOutputStream(temp).use { output ->
                        val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
                        var total = 0L
                        while (true) {
                            scope.ensureActive()
                            val read = input.read(buffer)
                            if (read < 0) break
                            total += read
                            // A maxSize of zero or less disables the limit. The check runs before
                            // the write, so with maxSize 1000 a first read of 4096 bytes throws
                            // before anything is written.
                            if (options.maxSize > 0 && total > options.maxSize) {
                                throw ErrorCodeException(tooLargeMessage)
                            }
                            output.write(buffer, 0, read)
                        }
                    }
                } ?: throw ErrorCodeException(uploadFailedMessage)
                // Empty content is rejected before any network call is made.
                if (temp.length() == 0L) {
                    throw ErrorCodeException(uploadFailedMessage)
                }

                val response = apiClient.post(
                    path = "/rest/files/generate-upload-sas-url",
                    body = buildJsonObject {
                        put("fileName", fileName)
                        put("contentType", mimeType)
                        put("if_overlap", true)
                    },
                )
                val data = getObjectField("data", response) ?: throw ErrorCodeException(uploadFailedMessage)
                // Both URLs must give a non-null result from ChatFileUtils.sanitizeHttpsUrl, or
                // the upload fails.
                val uploadUrl = ChatFileUtils.sanitizeHttpsUrl(getStringField("uploadUrl", data))
                    ?: throw ErrorCodeException(uploadFailedMessage)
                val accessUrl = ChatFileUtils.sanitizeHttpsUrl(getStringField("accessUrl", data))
                    ?: throw ErrorCodeException(uploadFailedMessage)

                // Upload the temporary file to the returned blob URL.
                val connection = (URL(uploadUrl).openConnection() as HttpURLConnection).apply {
                    // Redirects are not followed, so a 3xx reply falls outside 200..299 and is
                    // reported as a failure.
                    instanceFollowRedirects = false
                    connectTimeout = 12_000
                    readTimeout = 120_000
                    requestMethod = "PUT"
                    doOutput = true
                    // The declared length must equal the bytes written below, which holds because
                    // both come from the same temp file.
                    setFixedLengthStreamingMode(temp.length())
                    setRequestProperty("Content-Type", mimeType)
                    setRequestProperty("x-ms-blob-type", "BlockBlob")
                }
                try {
                    temp.inputStream().use { input ->
                        connection.outputStream.use { output ->
                            val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
                            while (true) {
                                scope.ensureActive()
                                val read = input.read(buffer)
                                if (read < 0) break
                                output.write(buffer, 0, read)
                            }
                        }
                    }
                    val code = connection.responseCode
                    when {
                        // A 413 reply from the blob endpoint is reported with the same size
                        // message as the local limit.
                        code == 413 -> throw ErrorCodeException(tooLargeMessage)
                        code !in 200..299 -> throw ErrorCodeException(uploadFailedMessage)
                    }
                } finally {
                    // The connection is closed even when the write, cancellation or a status check
                    // throws.
                    connection.disconnect()
                }

                return buildJsonObject {
                    put("accessUrl", accessUrl)
                    put("name", fileName)
                    put("contentType", mimeType)
                }
            } catch (exception: IOException) {
                // I/O errors from the copy, the API request or the PUT all become the generic
                // failure message, while cancellation is not an IOException and passes through
                // unchanged.
                throw ErrorCodeException(uploadFailedMessage)
            }
        } finally {
            temp.delete()
        }
    }
}
