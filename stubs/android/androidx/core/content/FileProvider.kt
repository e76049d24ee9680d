/*
 * Stand-in for AndroidX's FileProvider (androidx.core, an AAR Maven Central does not serve): hands
 * out content:// URIs for files under the app's cache or files folder and opens them read-only for
 * the app that the URI is handed to.
 */
package androidx.core.content

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.webkit.MimeTypeMap
import java.io.File
import java.io.FileNotFoundException

/**
 * Serves files under two fixed roots, cache and files, not the paths AndroidX's FileProvider reads
 * from its XML meta-data.
 */
open class FileProvider : ContentProvider() {
    companion object {
        private fun roots(context: Context) = mapOf("cache" to context.cacheDir, "files" to context.filesDir)

        @JvmStatic
        fun getUriForFile(context: Context, authority: String, file: File): Uri {
            val path = file.canonicalPath
            val (name, root) = roots(context).entries.firstOrNull { path.startsWith(it.value.canonicalPath + File.separator) }
                ?: throw IllegalArgumentException("Failed to find configured root that contains $path")
            return Uri.Builder().scheme("content").authority(authority).appendPath(name)
                .appendEncodedPath(Uri.encode(path.substring(root.canonicalPath.length + 1), "/")).build()
        }
    }

    private fun fileOf(uri: Uri): File {
        val segments = uri.pathSegments
        val root = roots(context!!)[segments.firstOrNull()] ?: throw FileNotFoundException(uri.toString())
        val file = File(root, segments.drop(1).joinToString(File.separator)).canonicalFile
        if (!file.path.startsWith(root.canonicalPath + File.separator)) throw SecurityException(uri.toString())
        return file
    }

    override fun onCreate() = true
    override fun getType(uri: Uri): String? = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileOf(uri).extension) ?: "application/octet-stream"
    /**
     * Ignores mode and always opens read-only, unlike AndroidX, which honours the mode.
     */
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor = ParcelFileDescriptor.open(fileOf(uri), ParcelFileDescriptor.MODE_READ_ONLY)
    /**
     * Null here; AndroidX answers a cursor with display name and size.
     */
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = throw UnsupportedOperationException("No external inserts")
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?) = throw UnsupportedOperationException("No external updates")
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) = if (fileOf(uri).delete()) 1 else 0
}
