/*
 * Saves a relationship record's report to the photo album: renders it as ShareRecordJob renders its
 * picture, then adds a PNG to the media store under Pictures/Galtator, pending while it is written.
 */
package app.relationship

import android.content.ContentValues
import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import androidx.compose.runtime.CompositionContext
import app.archive.ArchiveScreens
import app.share.ArchiveShareUi
import com.galtator.www.relationship.RelationshipRecord
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun SaveRecordImageJob(
    record: RelationshipRecord, view: View, config: Configuration, layout: CompositionContext,
    context: Context, fallbackTitle: String,
) {
    val title = record.title.ifBlank { fallbackTitle }
    val bitmap = ArchiveScreens.renderToView(view, config, layout, 540, RelationReportContent.buildRelationshipItems(record, title).first())
    withContext(Dispatchers.IO) {
        val resolver = context.contentResolver
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, ArchiveShareUi.buildExportFileName(title, "png"))
            put(MediaStore.MediaColumns.MIME_TYPE, "image/png")
            put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/Galtator")
            put(MediaStore.MediaColumns.IS_PENDING, 1)
        }
        val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: throw IOException("no media store")
        try {
            resolver.openOutputStream(uri)!!.use { if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)) throw IOException() }
            resolver.update(uri, ContentValues().apply { put(MediaStore.MediaColumns.IS_PENDING, 0) }, null, null)
        } catch (e: Exception) {
            // A half-written picture does not stay in the album.
            resolver.delete(uri, null, null)
            throw e
        }
    }
}
