/*
 * Keeps AutoCloseable objects in an insertion-ordered set guarded by a shared lock, with a
 * volatile closed flag deciding the path. While the flag is false, register adds to the set. Once
 * it is true, the closeable goes straight to closeQuietly instead.
 */
package app.io.close

import java.util.LinkedHashMap
import java.util.LinkedHashSet

class CloseableRegistry {
    @Volatile
    @JvmField
    var closed: Boolean = false

    @JvmField
    val lock = s9.d_2(10)

    @JvmField
    val tags = LinkedHashMap<Any?, Any?>()

    @JvmField
    val closeables = LinkedHashSet<AutoCloseable>()

    /**
     * Keeps the closeable until the registry is closed; once closed, it is closed right away.
     */
    fun register(closeable: AutoCloseable) {
        // The flag is read outside the lock; @Volatile makes a write from another thread visible
        // here.
        if (closed) {
            closeQuietly(closeable)
            return
        }
        synchronized(lock) {
            // LinkedHashSet keeps registration order and ignores a closeable that is already
            // present.
            closeables.add(closeable)
        }
    }

    companion object {
        @JvmStatic
        fun closeQuietly(closeable: AutoCloseable?) {
            // A null argument does nothing; any Exception raised in the try is rethrown wrapped in
            // a RuntimeException.
            if (closeable != null) {
                try {
                    l5.a_2.A(closeable)
                    return
                } catch (error: Exception) {
                    throw RuntimeException(error)
                }
            }
        }
    }
}
