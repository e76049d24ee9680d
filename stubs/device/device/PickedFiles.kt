/*
 * Stand-in for the phone's media and documents providers behind the photo and document pickers: the
 * file the user picked (Device.pick) is handed to the app as content://device.picker/<n>/<name>,
 * whose query answers its display name and size, whose type comes from its extension, and which
 * opens read-only.
 */
package device

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
import java.io.File
import java.io.FileNotFoundException

class PickedFiles : ContentProvider() {
    companion object {
        const val AUTHORITY = "device.picker"
        private val files = mutableListOf<File>()

        /** The URI under which the picker hands [file] to the app. */
        @Synchronized
        fun uriOf(file: File): Uri {
            files += file
            return Uri.Builder().scheme("content").authority(AUTHORITY).appendPath("${files.lastIndex}").appendPath(file.name).build()
        }

        @Synchronized
        private fun fileOf(uri: Uri): File = uri.pathSegments.firstOrNull()?.toIntOrNull()?.let { files.getOrNull(it) } ?: throw FileNotFoundException(uri.toString())
    }

    override fun onCreate() = true
    override fun getType(uri: Uri): String? = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileOf(uri).extension.lowercase())
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor = ParcelFileDescriptor.open(fileOf(uri), ParcelFileDescriptor.MODE_READ_ONLY)
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor {
        val file = fileOf(uri)
        val columns = projection ?: arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE)
        return MatrixCursor(columns).apply { addRow(columns.map { if (it == OpenableColumns.SIZE) file.length() else file.name }) }
    }
    override fun insert(uri: Uri, values: ContentValues?): Uri? = throw UnsupportedOperationException("read-only")
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?) = 0
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) = 0
}
