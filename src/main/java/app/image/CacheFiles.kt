/*
 * Maps a cache key to its own directory under a fixed cache subfolder, and deletes that directory
 * on the IO dispatcher.
 */
package app.image

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.security.MessageDigest

object CacheFiles {
    fun cacheFile(cacheRoot: File, key: String): File =
        File(
            File(cacheRoot, "today-recommendations-v1"),
            hashName(key)
        )

    suspend fun deleteCacheFile(cacheRoot: File, key: String) {
        withContext(Dispatchers.IO) {
            cacheFile(cacheRoot, key).deleteRecursively()
        }
    }

    /**
     * Gives a 64-character lowercase hex name, so any key can be used as a file name.
     */
    fun hashName(value: String): String =
        MessageDigest.getInstance("SHA-256")
            .digest(value.encodeToByteArray()).joinToString("") { "%02x".format(it) }
}
