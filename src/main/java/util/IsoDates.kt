/* ISO-8601 instants from the server, such as "2024-05-01T08:30:00Z"; null when the text is not one. */
package util

import java.time.Instant
import java.util.Date

fun parseIsoDate(text: String): Date? = runCatching { Date.from(Instant.parse(text)) }.getOrNull()
