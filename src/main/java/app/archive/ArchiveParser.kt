/*
 * Turns server JSON for bazi profiles into archive models. searchProfiles builds a paged search
 * body, posts it through the session, and maps each result object with parseRow into an
 * ArchivePage. parseRow checks the id, reads the birth date, gender and zodiac, and keeps three or
 * four two-character glyph pairs. parseDetail reuses parseRow for one profile, drops the hour
 * pillar when the time is unknown, and builds the stem and branch data and labelled sections from
 * basicInfo maps keyed by pillar label. Missing required data raises ApiException.
 */
package app.archive

import com.galtator.www.R
import com.galtator.www.account.AccountSession
import com.galtator.www.account.ApiException
import com.galtator.www.account.CloudProfile
import com.galtator.www.account.ID_PATTERN
import com.galtator.www.account.AccountPayloads.getBooleanField
import com.galtator.www.account.AccountPayloads.getIntField
import com.galtator.www.account.AccountPayloads.getObjectField
import com.galtator.www.account.AccountPayloads.getStringField
import com.galtator.www.archives.ArchiveBirth
import com.galtator.www.archives.ArchiveRow
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject

object ArchiveParser {
@Throws(ApiException::class)
suspend fun searchProfiles(
    session: AccountSession,
    query: String,
    sort: SettingsModel,
    offset: Int,
    scope: ArchiveFilter,
    descending: Boolean,
): ArchivePage {
    // The counter is read before the request is built and is passed through to session.request.
    val aliveCheck = session.getRequestId()
    val body = buildJsonObject {
        putJsonObject("pagination") {
            put("offset", offset)
            // The Personal scope asks for one result and never pages. Other scopes ask for 20, the
            // same number hasMore uses when no total is given.
            put("limit", if (scope == ArchiveFilter.Personal) 1 else 20)
        }
        putJsonObject("sort") {
            put("order", if (descending) "desc" else "asc")
            put("sortBy", sort.apiValue)
        }
        val keyword = query.trim()
        // A filter is sent only for a non-blank keyword or a narrower scope, so All with a blank
        // query sends none.
        if (keyword.isNotEmpty() || scope != ArchiveFilter.All) {
            putJsonObject("filter") {
                put("type", scope.value)
                if (keyword.isNotEmpty()) put("keyword", keyword)
            }
        }
    }
    val root = session.request(aliveCheck, "/rest/profiles/search", body, "POST")
    val data = root.getObjectField("data") ?: throw ApiException()
    val results = (data["results"] as? JsonArray) ?: throw ApiException()
    // This counts the raw results, before invalid or duplicate rows are dropped. For example,
    // offset 20 plus 20 results gives 40, which becomes the next offset.
    val loaded = results.size + offset

    val pagination = data.getObjectField("pagination")
    // A negative total is treated as absent.
    val total = pagination?.getIntField("total")?.takeIf { it >= 0 }

    // With a total, more pages exist while loaded is below it, so 40 of 45 continues. Without a
    // total, only a full page of 20 continues. An empty page always stops.
    val hasMore = scope != ArchiveFilter.Personal &&
        results.isNotEmpty() &&
        (total?.let { loaded < it } ?: (results.size == 20))

    // For duplicate ids, the first row is kept.
    val rows = results.filterIsInstance<JsonObject>().mapNotNull { it.parseRow() }.distinctBy { it.profile.id }

    // On the last page, a missing total is filled with loaded. On earlier pages, a missing total
    // stays null.
    return ArchivePage(
        rows = rows,
        nextOffset = loaded.takeIf { hasMore },
        total = total ?: loaded.takeIf { !hasMore },
    )
}

/**
 * Returns null when the id fails ID_PATTERN. "_id" is read only when "id" is blank.
 */
fun JsonObject.parseRow(): ArchiveRow? {
    val id = getStringField("id").ifBlank { getStringField("_id") }
    if (!ID_PATTERN.matches(id)) return null

    val birth = getObjectField("solarTime")?.let { parseBirth(it) }
    val basicInfo = getObjectField("basicInfo")
    // The top-level gender takes precedence over the basicInfo field.
    val gender = getIntField("gender") ?: basicInfo?.getIntField("性别id")

    // An 8-character bazi yields four pairs, trimmed to three unless birth exists and has a time.
    val glyphs = splitPairs(extractBazi(this))
        .take(if (birth?.hasTime() == true) 4 else 3)

    // A blank top-level zodiac falls back to basicInfo, then to an empty string.
    val zodiac = getStringField("zodiac").takeIf { it.isNotBlank() }
        ?: basicInfo?.getStringField("生肖").orEmpty()

    return ArchiveRow(
        profile = CloudProfile(
            id = id,
            name = getStringField("nickname"),
            isDefault = getBooleanField("isDefault") == true,
        ),
        birth = birth,
        gender = gender,
        glyphs = glyphs,
        zodiac = zodiac,
        isCarePerson = getBooleanField("isCarePerson") == true,
    )
}

/**
 * Returns null unless year, month and day are in range. The day is checked only against 1..31, so
 * an out-of-range hour or minute becomes null instead.
 */
private fun parseBirth(json: JsonObject): ArchiveBirth? {
    val year = json.getIntField("year")?.takeIf { it in 1..9999 } ?: return null
    val month = json.getIntField("month")?.takeIf { it in 1..12 } ?: return null
    val day = json.getIntField("day")?.takeIf { it in 1..31 } ?: return null
    return ArchiveBirth(
        year = year,
        month = month,
        day = day,
        hour = json.getIntField("hour")?.takeIf { it in 0..23 },
        minute = json.getIntField("minute")?.takeIf { it in 0..59 },
    )
}

/**
 * Throws when parseRow rejects the object or the parsed id differs from the one requested.
 */
fun parseDetail(id: String, json: JsonObject): ArchiveDetail {
    val base = json.parseRow() ?: throw ApiException()
    if (base.profile.id != id) throw ApiException()

    val jsonBaziInfo = json.getObjectField("basicInfo")
    val glyphCount = extractBazi(json).length
    // A missing birth with a full 8-character bazi does not count as no-time.
    val isNoTime = glyphCount in 1..6 || base.birth?.hasTime() == false

    val birth = if (isNoTime) {
        // Only the date is kept.
        base.birth?.let { ArchiveBirth(it.year, it.month, it.day, null, null) }
    } else {
        base.birth
    }
    val row = base.copy(
        birth = birth,
        glyphs = if (isNoTime) base.glyphs.take(3) else base.glyphs,
    )

    // Unlike row.glyphs, this keeps the hour pair, so index 3 is still addressable.
    val flat = splitPairs(extractBazi(json))
    val zhuInfo = jsonBaziInfo?.getObjectField("八字各柱信息")

    // The hour pillar is left out when the birth time is unknown.
    val pillars = pillarLabels.mapIndexedNotNull { index, label ->
        if (index == 3 && isNoTime) {
            return@mapIndexedNotNull null
        }
        val zhu = zhuInfo?.getObjectField(label)
        // This holds the pillar's whole pair, or is empty when the pair is missing or masked.
        val tianGan = flat.getOrNull(index).orEmpty()

        // The stem and branch fall back to the first and last character of the pair.
        val heavenlyStem = zhu?.getStringField("天干").orEmpty().ifBlank {
            tianGan.take(1)
        }
        val earthlyBranch = zhu?.getStringField("地支").orEmpty().ifBlank {
            tianGan.takeLast(1)
        }
        // A pillar with neither source is dropped, so pillars can skip indexes.
        if (heavenlyStem.isEmpty() || earthlyBranch.isEmpty()) {
            return@mapIndexedNotNull null
        }
        ArchivePillar(
            index = index,
            stem = heavenlyStem,
            branch = earthlyBranch,
            god = zhu?.getStringField("天干十神").orEmpty(),
            hidden = zhu?.get("地支藏干").toStringList(),
            hiddenGods = zhu?.get("地支十神").toStringList(),
        )
    }

    // Per-pillar detail sections; a section is kept only if some pillar has entries.
    val basicInfoSpecs = listOf(
        R.string.archive_detail_sound to "纳音",
        R.string.archive_detail_growth to "星运",
        R.string.archive_detail_sitting to "自坐",
        R.string.archive_detail_void to "空亡",
        R.string.archive_detail_stars to "神煞",
    )
    // Each list is looked up by the kept pillar's label, not by position, so details stay aligned
    // with pillars.
    val pillarItems = basicInfoSpecs.mapNotNull { (labelRes, zhuKey) ->
        val zhuInfo = jsonBaziInfo?.getObjectField(zhuKey)
        val details = pillars.map { pillar ->
            zhuInfo?.get(pillarLabels[pillar.index]).toStringList()
        }
        if (details.any { it.isNotEmpty() }) labelRes to details else null
    }

    // trueSolarTime uses the same range rules as solarTime and is null when invalid.
    return ArchiveDetail(
        row = row,
        trueSolar = json.getObjectField("trueSolarTime")?.let { parseBirth(it) },
        birthplace = json.getStringField("location"),
        zone = json.getStringField("timezone"),
        pillars = ArrayList(pillars),
        additional = ArrayList(pillarItems),
        source = json,
        unknownBirthTime = isNoTime,
    )
}

// Bazi text from basicInfo, falling back to the top-level "bazi" field, without whitespace.
private fun extractBazi(row: JsonObject): String =
    row.getObjectField("basicInfo")?.getStringField("八字").orEmpty()
        .ifBlank { row.getStringField("bazi") }
        .filterNot { it.isWhitespace() }

/**
 * A pair containing '*' or a trailing single character becomes "" but keeps its position, so
 * "甲子乙*" gives ["甲子", ""].
 */
private fun splitPairs(value: String) =
    value.chunked(2).map { if (it.length == 2 && '*' !in it) it else "" }

// Non-blank strings of a JSON array or a single primitive.
private fun JsonElement?.toStringList(): List<String> = when (this) {
    is JsonArray -> mapNotNull { (it as? JsonPrimitive)?.contentOrNull?.takeIf(String::isNotBlank) }
    is JsonPrimitive -> listOfNotNull(contentOrNull?.takeIf(String::isNotBlank))
    else -> emptyList()
}

/**
 * The order matters, because index 3 is the hour pillar that no-time handling removes.
 */
private val pillarLabels = listOf("年", "月", "日", "时")
}
