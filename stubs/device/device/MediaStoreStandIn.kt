/*
 * Stand-in for the phone's media store (the MediaStore provider of authority "media", a system app that
 * Robolectric does not have): an insert keeps the row's values and gives it a file in shared storage, under the
 * RELATIVE_PATH and DISPLAY_NAME it names; the app writes the file through openFile, update changes the row (its
 * IS_PENDING flag), query lists the rows with their files and delete removes a row and its file.
 */
package device

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Environment
import android.os.ParcelFileDescriptor
import android.provider.MediaStore.MediaColumns
import java.io.File

class MediaStoreStandIn : ContentProvider() {
    private val rows = LinkedHashMap<Long, ContentValues>()

    override fun onCreate() = true

    /** The file of a row: RELATIVE_PATH/DISPLAY_NAME in shared storage. */
    fun fileOf(values: ContentValues): File = File(
        File(Environment.getExternalStorageDirectory(), values.getAsString(MediaColumns.RELATIVE_PATH) ?: Environment.DIRECTORY_PICTURES),
        values.getAsString(MediaColumns.DISPLAY_NAME) ?: "media",
    )

    private fun row(uri: Uri) = rows[ContentUris.parseId(uri)]

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        val id = (rows.keys.maxOrNull() ?: 0) + 1
        rows[id] = ContentValues(values ?: ContentValues())
        return ContentUris.withAppendedId(uri, id)
    }

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor {
        val file = fileOf(row(uri) ?: throw java.io.FileNotFoundException(uri.toString())).apply { parentFile?.mkdirs() }
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode))
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int {
        val row = row(uri) ?: return 0
        values?.let(row::putAll)
        return 1
    }

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor {
        val columns = arrayOf(MediaColumns._ID, MediaColumns.DISPLAY_NAME, MediaColumns.MIME_TYPE, MediaColumns.RELATIVE_PATH, MediaColumns.IS_PENDING, MediaColumns.DATA)
        return MatrixCursor(columns).apply {
            rows.forEach { (id, v) ->
                addRow(arrayOf<Any?>(id, v.getAsString(MediaColumns.DISPLAY_NAME), v.getAsString(MediaColumns.MIME_TYPE), v.getAsString(MediaColumns.RELATIVE_PATH), v.getAsInteger(MediaColumns.IS_PENDING) ?: 0, fileOf(v).path))
            }
        }
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        val row = rows.remove(ContentUris.parseId(uri)) ?: return 0
        fileOf(row).delete()
        return 1
    }

    override fun getType(uri: Uri): String? = row(uri)?.getAsString(MediaColumns.MIME_TYPE)
}
