package app.analytics

/** Cached media payload. */
data class CachedMedia(val bytes: ByteArray, val contentType: String?)
