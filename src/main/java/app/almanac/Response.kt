/*
 * Holds a reply's status code, optional ETag and raw body bytes.
 */
package app.almanac

internal data class Response(
    val code: Int,
    val etag: String?,
    val body: ByteArray,
)
