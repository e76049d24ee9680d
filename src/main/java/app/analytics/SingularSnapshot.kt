/*
 * Immutable holder of an sdid plus attribution and deep-link maps, each of which may be null.
 */
package app.analytics

data class SingularSnapshot(
    val sdid: String?,
    val attribution: Map<String, Any?>?,
    val deepLink: Map<String, Any?>?
)
