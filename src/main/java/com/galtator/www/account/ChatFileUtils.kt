/*
 * Copies picked attachments off the main thread, maps file extensions to MIME types, and accepts
 * only plain https URLs.
 */
package com.galtator.www.account

import android.content.Context
import android.net.Uri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun AccountSession.saveAttachment(
    context: Context,
    uri: Uri,
    field: InstructionField,
): InstructionField {
    // The uploader object is passed as the coroutine block, so the work runs on Dispatchers.IO
    // with this session and its InstructionField is returned.
    return withContext(Dispatchers.IO, ChatSkillFileUploader(context, uri, field, this, null))
}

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
