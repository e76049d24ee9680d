/*
 * Turns a shared content Uri into a ResolvedSharePayload. It looks up the display name and size
 * through the content resolver, takes the MIME type from the resolver or else the caller's
 * default, derives the share and content types from it, and copies the content into the app cache
 * directory. The payload keeps the Uri string as value and the cached file's file: URI as
 * contentUri.
 */
package app.sharing

import android.net.Uri
import android.provider.OpenableColumns
import com.facebook.react.bridge.ReactApplicationContext
import expo.modules.sharing.ResolvedSharePayload
import java.io.File
import java.io.FileOutputStream

object SharePayloadResolver {
    @JvmStatic
    fun resolve(context: ReactApplicationContext, uri: Uri, defaultType: String): ResolvedSharePayload {
        val contentResolver = context.contentResolver

        var fileName: String? = null
        // The provider is queried twice, once for the name and once for the size. A null cursor,
        // an empty cursor or a missing column leaves that value null.
        contentResolver.query(uri, null, null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) {
                val index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                if (index != -1) {
                    fileName = cursor.getString(index)
                }
            }
        }

        // Example: with no DISPLAY_NAME and a Uri ending in /docs/report.pdf, the name becomes
        // report.pdf. A Uri with no path segment ends up named unknown.
        if (fileName == null) {
            fileName = uri.lastPathSegment
        }
        
        val originalName = fileName ?: "unknown"

        var size: Long? = null
        contentResolver.query(uri, null, null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) {
                val index = cursor.getColumnIndex(OpenableColumns.SIZE)
                if (index != -1) {
                    size = cursor.getLong(index)
                }
            }
        }

        // The resolver's type takes priority over defaultType, and both derived types come from
        // this single string.
        val mimeType = contentResolver.getType(uri) ?: defaultType
        val shareType = SheetHost.fromMimeType(mimeType)
        val contentType = ContentTypeMapper.fromMimeType(mimeType)

        // Copy to cache directory; only the last segment of the reported name is used
        val cacheFile = File(context.cacheDir, File(originalName).name)
        // A file of the same name is overwritten. A failed copy removes the partial file and is
        // thrown to the caller; a null stream only skips the copy.
        try {
            contentResolver.openInputStream(uri)?.use { input ->
                FileOutputStream(cacheFile).use { output ->
                    input.copyTo(output)
                }
            }
        } catch (e: Exception) {
            // Handle file I/O errors
            e.printStackTrace()
            cacheFile.delete()
            throw e
        }

        return ResolvedSharePayload().apply {
            value = uri.toString()
            this.shareType = shareType
            this.mimeType = mimeType
            contentUri = cacheFile.toURI().toString()
            this.contentType = contentType
            contentSize = size
            contentMimeType = mimeType
            this.originalName = originalName
        }
    }
}
