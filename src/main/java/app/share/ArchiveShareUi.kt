/*
 * The share helpers the share paths call: a file in the cache's share folder named after what is
 * shared, the name of an exported file, and the send intent that hands such a file to another app
 * through the app's file provider.
 */
package app.share

import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import java.io.File

object ArchiveShareUi {
    /** A fresh file [title].[extension] in the cache's share folder, the title's path characters replaced. */
    fun prepareShareFile(cacheDir: File, title: String, extension: String): File {
        val folder = File(cacheDir, "share").apply { mkdirs() }
        return File(folder, title.replace(Regex("[\\\\/:*?\"<>|\\s]+"), "_").take(80) + "." + extension).apply { delete() }
    }

    /** A send intent carrying [file] as a content URI that the receiving app may read. */
    fun createShareIntent(context: Context, file: File, mime: String): Intent = Intent(Intent.ACTION_SEND)
        .setType(mime)
        .putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file))
        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

    /** name (its path-reserved and control characters made "_", "export" when blank) with extension. */
    fun buildExportFileName(name: String, extension: String): String =
        name.replace(Regex("[\\p{Cntrl}/\\\\:*?\"<>|]+"), "_").trim().ifBlank { "export" } + "." + extension
}
