/*
 * An immutable record of a session's id, first session id, index and start timestamp.
 */
package app.chat

data class SessionDetails(
    val sessionId: String,
    val firstSessionId: String,
    val sessionIndex: Int,
    val sessionStartTimestampUs: Long,
)
