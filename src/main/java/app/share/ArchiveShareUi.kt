/*
 * Facade the share files call as ArchiveShareUi (members are added as their callers come in): the
 * name of an exported file and the intent that hands a file to another app.
 */
package app.share

import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import java.io.File

object ArchiveShareUi {
    /** name (its path-reserved and control characters made "_", "export" when blank) with extension. */
    fun buildExportFileName(name: String, extension: String): String =
        name.replace(Regex("[\\p{Cntrl}/\\\\:*?\"<>|]+"), "_").trim().ifBlank { "export" } + "." + extension

    /** A send intent for file as mimeType, readable by the app that takes it. */
    fun createShareIntent(context: Context, file: File, mimeType: String): Intent =
        Intent(Intent.ACTION_SEND).setType(mimeType)
            .putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file))
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
}
