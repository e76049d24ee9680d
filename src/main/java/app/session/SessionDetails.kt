/*
 * Holds a session's identifier as a value compared by content.
 */
package app.session

data class SessionDetails(
    val sessionId: String
)
