/*
 * Immutable hint holding a title, body text and a filled flag.
 */
package app.ui

data class GuidanceHint(
    val title: String,
    val body: String,
    val filled: Boolean,
)
