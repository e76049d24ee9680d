/*
 * Checks a daily-recommendations JSON object against the request context and turns it into a
 * RecommendationSet, returning null at the first check that fails. The response must match the
 * expected profile and locale, and carry an unexpired validUntil timestamp. It must also hold
 * exactly three distinct, well-formed items. Each item's link goes through parseRoute, which
 * accepts only relative paths with strict query parameters and maps them to route objects.
 */
package app.image

import com.galtator.www.account.ID_PATTERN
import com.galtator.www.account.AccountPayloads.getStringField
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import java.net.URI
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Locale

object RecommendationParser {
    fun parseResponse(root: JsonObject, context: RecommendationContext, nowMillis: Long): RecommendationSet? {
        val locale = context.locale
        val expectedProfileId = context.profileId

        // A missing profileId also fails, because the absent entry is Kotlin null rather than
        // JsonNull.
        if (root["profileId"] != (expectedProfileId?.let { JsonPrimitive(it) } ?: JsonNull)) return null
        if (getStringField("locale", root) != locale) return null

        val validUntil = getStringField("validUntil", root)
        // A timestamp with fractional seconds matches the first pattern and others fall back to
        // the second. A string that neither pattern consumes fully rejects the response.
        val expirationMillis = listOf(
            "yyyy-MM-dd'T'HH:mm:ss.SSSXXX",
            "yyyy-MM-dd'T'HH:mm:ssXXX"
        ).firstNotNullOfOrNull { pattern ->
            val pos = ParsePosition(0)
            SimpleDateFormat(pattern, Locale.ROOT).apply { isLenient = false }
                .parse(validUntil, pos)
                ?.takeIf { pos.index == validUntil.length }
                ?.time
        } ?: return null

        // An expiry exactly equal to nowMillis already counts as expired.
        if (expirationMillis <= nowMillis) return null

        val items = root["items"] as? JsonArray ?: return null
        if (items.size != 3) return null

        // The return null inside map exits parseResponse itself, so one bad item discards the
        // whole set.
        val parsedItems = items.map { element ->
            val item = element as? JsonObject ?: return null
            // The id is checked for blankness but kept untrimmed, unlike the title and
            // description.
            val id = getStringField("entryId", item).takeIf { !it.isBlank() } ?: return null
            val title = getStringField("title", item).trim().takeIf { it.isNotEmpty() } ?: return null
            val description = getStringField("description", item).trim().takeIf { it.isNotEmpty() } ?: return null

            // English feeds must not contain text that is Han-only
            if (locale == "en" && listOf(title, description).any {
                    // Text that mixes Han and Latin characters passes; only Han text without any
                    // Latin letter fails.
                    it.contains(hanPattern) && !it.contains(latinPattern)
                }) return null

            val route = parseRoute(getStringField("link", item)) ?: return null
            // Profile-tab routes require an expected profile id.
            if (expectedProfileId == null && route is ProfileWrapper) return null

            Recommendation(
                id = id,
                title = title,
                description = description,
                route = route,
                image = BitmapLoader.parseHttpsUri(getStringField("imageUrl", item))
            )
        }

        if (parsedItems.map { it.id }.distinct().size != parsedItems.size) return null
        // With no expected profile, the third item must link to /chart/create.
        if (expectedProfileId == null && parsedItems.last().route != DefaultRoute) return null

        return RecommendationSet(expirationMillis, ArrayList(parsedItems))
    }

    private fun parseRoute(link: String): Profile? {
        val uri = runCatching { URI(link) }.getOrNull() ?: return null
        // Only relative links without a scheme, authority or fragment are accepted.
        if (uri.scheme != null || uri.rawAuthority != null || uri.rawFragment != null) return null

        val params = mutableMapOf<String, String>()
        uri.rawQuery.orEmpty().split('&').filter { it.isNotEmpty() }.forEach { pair ->
            val key = ProfileCompanion.decodeUrl(pair.substringBefore('=')) ?: return null
            val value = ProfileCompanion.decodeUrl(pair.substringAfter('=', "")) ?: return null
            // A repeated key rejects the link, and a pair without '=' gets an empty value.
            if (params.put(key, value) != null) return null
        }

        return when (uri.rawPath) {
            "/profile" ->
                params.takeIf { params.keys == setOf("tab") }?.get("tab")
                    ?.let { key -> ProfileTab.entries.find { it.key == key } }
                    ?.let(::ProfileWrapper)
            "/chat" -> {
                val allowed = setOf("agent", "skill", "q")
                if (params.keys.any { it !in allowed }) return null
                val agent = params["agent"]?.takeIf { ID_PATTERN.matches(it) } ?: return null
                // A skill is optional, but a skill that is present and fails ID_PATTERN rejects
                // the route.
                val skill = params["skill"]?.takeIf { ID_PATTERN.matches(it) } ?: if (params.containsKey("skill")) return null else null
                ChatRoute(agent, skill, params["q"].orEmpty().trim())
            }
            "/profiles" -> params.takeIf { it.isEmpty() }?.let { ProfilesRoute }
            "/relationship" -> params.takeIf { it.isEmpty() }?.let { RelationshipRoute }
            "/chart/create" -> params.takeIf { it.isEmpty() }?.let { DefaultRoute }
            else -> null
        }
    }

    val hanPattern = Regex("\\p{IsHan}")
    val latinPattern = Regex("\\p{IsLatin}")
}
