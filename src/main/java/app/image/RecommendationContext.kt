package app.image

/**
 * Value-compared bundle of user identifiers, locale, time zone and day strings.
 */
data class RecommendationContext(
    val userId: String,
    val identity: Long,
    val profileId: String?,
    val locale: String,
    val timeZone: String,
    val day: String,
)
