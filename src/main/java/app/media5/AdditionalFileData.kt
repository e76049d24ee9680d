/*
 * An optional file name paired with an optional size.
 */
package app.media5

data class AdditionalFileData(
    val fileName: String?,
    val fileSize: Long?,
)
