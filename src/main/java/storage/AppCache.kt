/*
 * The app cache the settings page shows and clears: the size of the whole cache folder, and a clear
 * that empties media-cache-v1 and deletes everything else in it.
 */
package storage

import android.content.Context
import app.analytics.FileUtils
import app.analytics.MediaCache
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun cacheSizeBytes(context: Context): Long = withContext(Dispatchers.IO) {
    MediaCache.init(context)
    FileUtils.sizeOf(context.applicationContext.cacheDir)
}

suspend fun clearAppCache(context: Context) = withContext(Dispatchers.IO) {
    context.applicationContext.cacheDir.listFiles()?.forEach { child ->
        if (child.name == "media-cache-v1") child.listFiles()?.forEach { it.deleteRecursively() } else child.deleteRecursively()
    }
    MediaCache.init(context)
}

/** 512 gives "512 B", 1536 gives "1.5 KB", 3_145_728 gives "3.0 MB". */
fun formatByteSize(bytes: Long): String {
    if (bytes < 1024) return "$bytes B"
    var value = bytes / 1024.0
    for (unit in listOf("KB", "MB")) {
        if (value < 1024) return String.format(Locale.US, "%.1f %s", value, unit)
        value /= 1024
    }
    return String.format(Locale.US, "%.1f GB", value)
}
