/*
 * Copies picked attachments off the main thread, maps file extensions to MIME types, and accepts
 * only plain https URLs.
 */
package com.galtator.www.account

import android.content.Context
import android.net.Uri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonObject

suspend fun AccountSession.saveAttachment(
    context: Context,
    uri: Uri,
    field: InstructionField,
): JsonObject {
    // The uploader runs on Dispatchers.IO with this session, and the stored file's record is returned.
    return withContext(Dispatchers.IO) { ChatSkillFileUploader(context, uri, field, this@saveAttachment).upload(this) }
}

object ChatFileUtils {

/**
 * Keys are lowercase extensions without the dot, and the map lookup is case-sensitive, so "JPG"
 * finds nothing unless the caller lowercases it.
 */
val mimeTypes = mapOf(
    "jpg" to "image/jpeg",
    "jpeg" to "image/jpeg",
    "png" to "image/png",
    "webp" to "image/webp",
    "gif" to "image/gif",
    "heic" to "image/heic",
    "heif" to "image/heif",
    "pdf" to "application/pdf",
    "txt" to "text/plain",
    "md" to "text/markdown",
    "csv" to "text/csv",
    "doc" to "application/msword",
    "docx" to "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
    "xls" to "application/vnd.ms-excel",
    "xlsx" to "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
    "ppt" to "application/vnd.ms-powerpoint",
    "pptx" to "application/vnd.openxmlformats-officedocument.presentationml.presentation",
    "zip" to "application/zip",
)

    /** The URL itself when it is a plain https URL with a host and no user info; otherwise null. */
    @JvmStatic
    fun sanitizeHttpsUrl(url: String?): String? {
        val text = url?.trim() ?: return null
        val parsed = runCatching { java.net.URI(text) }.getOrNull() ?: return null
        return text.takeIf { parsed.scheme == "https" && !parsed.host.isNullOrEmpty() && parsed.rawUserInfo == null }
    }
}
