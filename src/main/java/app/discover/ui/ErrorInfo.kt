/*
 * Holds an error's message and an optional detail that may be null.
 */
package app.discover.ui

class ErrorInfo(
    val message: String,
    val detail: String?
)
