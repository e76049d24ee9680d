/*
 * Turns loosely shaped JSON profile and relationship payloads into display text and layout values
 * for a relationship report. Pillar parsing feeds the day-master lookup, and the day-master,
 * element and relation labels read localized strings, which is why those functions are composable.
 * Birth time comes from structured solar-time objects first and falls back to a regex over the raw
 * birthday text. Pair results and per-profile values are matched to profiles by id, unique name or
 * position, and duplicate pairs are dropped.
 */
package app.relationship

import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp
import app.json.PrimitiveContent
import app.payload.PayloadLists
import app.ui.OasisTextStyle
import app.ui.clickAction
import com.galtator.www.R
import com.galtator.www.account.AccountPayloads
import com.galtator.www.account.ProfileIdRules
import com.galtator.www.relationship.RelationshipRecord
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import java.util.Locale
import kotlin.math.max

object RelationReportContent {
    fun dayMasterStem(profile: JsonObject): String? {
        // The third pillar supplies the stem; when it is missing or hidden, the plain dayMaster
        // field is used instead.
        return parsePillars(profile).getOrNull(2)?.takeUnless { it.hidden }?.stem
            ?: AccountPayloads.getStringField("dayMaster", profile)
    }

    @Composable
    fun resolveSolarTime(profile: JsonObject, compact: Boolean = false): String? {
        // If either solar-time object is present but holds an invalid date, the result is null and
        // the birthday text is never consulted.
        return formatDate(AccountPayloads.getObjectField("solarTime", profile))
            ?: formatDate(AccountPayloads.getObjectField("trueSolarTime", profile))
            ?: if (AccountPayloads.getObjectField("solarTime", profile) != null ||
                AccountPayloads.getObjectField("trueSolarTime", profile) != null
            ) {
                null
            } else {
                AccountPayloads.getStringField("birthday", profile)
                    .takeIf { it.isNotBlank() }
                    ?.let { birthday -> formatBirthDateTime(birthday, compact) }
            }
    }

    fun formatDate(value: JsonObject?): String? {
        if (value == null) return null
        // Each part must be within range, or the whole date is null. For example, month 13 gives
        // null, and year 5 prints as 0005.
        val year = AccountPayloads.getIntField("year", value)?.takeIf { it in 1..9999 } ?: return null
        val month = AccountPayloads.getIntField("month", value)?.takeIf { it in 1..12 } ?: return null
        val day = AccountPayloads.getIntField("day", value)?.takeIf { it in 1..31 } ?: return null
        return "%04d-%02d-%02d".format(Locale.ROOT, year, month, day)
    }

    // Objects prefer the given fields, otherwise join up to two distinct non-blank values.
    fun extractText(value: JsonElement?, preferredFields: List<String>): String =
        when (value) {
            is JsonObject -> preferredFields.firstNotNullOfOrNull { field ->
                extractText(value[field], emptyList()).takeIf(String::isNotBlank)
            } ?: value.values.map { extractText(it, emptyList()) }.filter(String::isNotBlank).distinct().take(2)
                .joinToString(" ")
            is JsonArray -> value.map { extractText(it, emptyList()) }.filter(String::isNotBlank).distinct()
                .joinToString("、")
            is JsonPrimitive -> (PrimitiveContent.textOrNull(value) ?: "").trim()
            // This branch is reached only when the element itself is null.
            null -> ""
        }

    @Composable
    fun formatBirthDateTime(birthday: String, compact: Boolean = false): String {
        // Text the regex cannot match is returned unchanged. Input such as "1990/3/5 8:07" becomes
        // 1990-03-05 08:07, and a full-width colon is accepted too.
        val match = pattern.find(birthday) ?: return birthday
        val date = listOf(
            match.groupValues[1],
            match.groupValues[2].padStart(2, '0'),
            match.groupValues[3].padStart(2, '0')
        ).joinToString("-")
        val hour = match.groupValues[4]
        val minute = match.groupValues[5]
        // The hour and minute groups are optional, so they are empty strings when absent. In that
        // case the localized unknown-hour text is appended.
        return if (compact) date else if (hour.isEmpty() || minute.isEmpty()) {
            "$date ${stringResource(R.string.relation_result_unknown_hour)}"
        } else {
            "$date ${hour.padStart(2, '0')}:${minute.padStart(2, '0')}"
        }
    }

    /**
     * Only the first line of the resource is used, and one pair of enclosing parentheses is
     * removed, so "(abc)" becomes "abc". A key with no entry is returned as is.
     */
    @Composable
    fun lookupDescription(map: Map<String, Int>, key: String): String =
        map[key]?.let { stringRes ->
            stringResource(stringRes).lineSequence().first().trim().let { text ->
                if (text.length >= 2 && text.startsWith("(") && text.endsWith(")")) text.substring(1, text.length - 1)
                else text
            }
        } ?: key

    @Composable
    fun describeDayMaster(stem: String, element: String): String {
        if (stem.isBlank()) return ""
        // Only the first character of the stem is used as the key. A blank element is derived from
        // that character.
        val stemKey = stem.take(1)
        val elementKey = element.ifBlank { FiveElement.fromStem(stemKey)?.code.orEmpty() }
        val elementLabel = describeElement(elementKey)
        val template = stringResource(R.string.relation_result_day_master_value)
        val stemDesc = lookupDescription(heavenlyStems, stemKey)
        return template.replace("{{stem}}", stemDesc).replace("{{element}}", elementLabel).trim()
    }

    @Composable
    fun describeElement(raw: String): String {
        // Matches either the element code or the enum name, ignoring case. Unknown input is echoed
        // back.
        return FiveElement.entries.firstOrNull { item -> item.code == raw || item.name.equals(raw, ignoreCase = true) }
            ?.let { item -> stringResource(item.labelRes) }
            ?: raw
    }

    @Composable
    fun genderLabel(profile: JsonObject): String? {
        val label = AccountPayloads.getStringField("genderLabel", profile).trim().lowercase(Locale.ROOT)
        return when {
            // The numeric gender field is checked before the label, so gender 1 wins over a
            // conflicting label. Lowercasing lets "Male" match.
            AccountPayloads.getIntField("gender", profile) == 1 || label == "男" || label == "male" ->
                stringResource(R.string.ob_male)
            AccountPayloads.getIntField("gender", profile) == 0 || label == "女" || label == "female" ->
                stringResource(R.string.ob_female)
            else -> null
        }
    }

    fun parsePillars(profile: JsonObject): List<Pillar> {
        val structured = PayloadLists.objectList("pillars", profile)
        if (structured.isNotEmpty()) {
            // A structured list is preferred and capped at four entries. A pillar is hidden by its
            // flag or by a placeholder stem or branch.
            return structured.take(4).map { item ->
                val stem = AccountPayloads.getStringField("stem", item)
                val branch = AccountPayloads.getStringField("branch", item)
                Pillar(
                    stem = stem,
                    branch = branch,
                    hidden = AccountPayloads.getBooleanField("hidden", item) == true ||
                        stem in blockedKeys ||
                        branch in blockedKeys
                )
            }
        }
        // The fallback strips whitespace and splits the text into two-character chunks, so "ABCD"
        // gives (A,B) and (C,D). A trailing single character serves as both stem and branch.
        return AccountPayloads.getStringField("bazi", profile)
            .filterNot(Char::isWhitespace)
            .chunked(2)
            .take(4)
            .map { chars ->
                val stem = chars.take(1)
                val branch = chars.takeLast(1)
                Pillar(stem, branch, stem in blockedKeys || branch in blockedKeys)
            }
    }

    @Composable
    fun Modifier.withProfileAction(
        profile: JsonObject,
        onSelectProfile: (Pair<String, String>) -> Unit
    ): Modifier {
        val profileId = AccountPayloads.getStringField("profileId", profile)
        // An id that fails the pattern leaves the modifier untouched, with no test tag and no
        // click handling.
        if (!ProfileIdRules.ID_PATTERN.matches(profileId)) return this
        val profileName = AccountPayloads.getStringField("profileName", profile)
        val label = "${stringResource(R.string.relation_view_profile)} ${profileName}"
        val tagged = testTag("relationship.profile.$profileId")
        val onClick = clickAction(onClick = { onSelectProfile(profileId to profileName) })
        return tagged.clickable(onClickLabel = label, role = Role.Button, onClick = onClick)
    }

    /**
     * An empty or unmapped key falls through to a blank result, which is shown as a dash.
     */
    @Composable
    fun relationLabel(profile: JsonObject): String =
        lookupDescription(branchRelations, AccountPayloads.getStringField("关系", profile)).ifBlank { "—" }

    @Composable
    fun relationLabelState(profile: JsonObject?): ChipValue {
        val raw = (profile?.let { AccountPayloads.getStringField("关系", it) } ?: "").trim()
        // A blank value, or one containing the marker text, is shown as an unavailable dash.
        // Otherwise raw is non-empty, which means profile was non-null for the later !!.
        if (raw.isEmpty() || raw.contains("未提供")) {
            return ChipValue("—", unavailable = true)
        }
        return ChipValue(relationLabel(profile!!), unavailable = false)
    }

    // Looks a profile up by unique name, then by id, then by position when the counts match.
    fun findProfileValue(
        values: JsonObject?,
        profiles: List<JsonObject>,
        index: Int
    ): JsonElement? {
        if (values == null) return null
        // The index must be valid for profiles; otherwise this call throws.
        val profile = profiles[index]
        val name = AccountPayloads.getStringField("profileName", profile)
        // A name is used only when exactly one profile carries it, and JsonNull counts as absent.
        if (profiles.count { AccountPayloads.getStringField("profileName", it) == name } == 1) {
            values[name]?.takeIf { it !is JsonNull }?.let { return it }
        }
        values[AccountPayloads.getStringField("profileId", profile)]
            ?.takeIf { it !is JsonNull }
            ?.let { return it }
        // The positional fallback relies on the entry order of values and applies only when its
        // size equals the profile count.
        return values.values.toList().takeIf { it.size == profiles.size }?.get(index)
    }

    fun buildPairwiseResults(
        record: RelationshipRecord,
        profilesById: LinkedHashMap<String, JsonObject>
    ): List<PairResult> =
        PayloadLists.objectList("pairwiseResults", record.data).mapNotNull { item ->
            val ids = PayloadLists.stringList("profileIds", item)
                .takeIf { it.size == 2 && it.distinct().size == 2 }
                ?: return@mapNotNull null
            val pairProfiles = ids.mapNotNull(profilesById::get).takeIf { it.size == 2 }
                ?: return@mapNotNull null
            PairResult(
                key = AccountPayloads.getStringField("pairKey", item).ifBlank { ids.joinToString("|") },
                profiles = pairProfiles,
                signals = AccountPayloads.getObjectField("basicCompatibilitySignals", item) ?: emptyJson,
                radar = AccountPayloads.getObjectField("compatibilityRadar", item)
            )
        }.distinctBy(PairResult::key)

    /**
     * The first column always gets 0.24. Four columns give 0.24, 0.255, 0.255 and 0.25, which sum
     * to 1.0. Three columns give 0.24 and then 0.38 for each of the other two.
     */
    fun fractionForIndex(index: Int, columns: Int): Float =
        when {
            index == 0 -> 0.24f
            columns == 4 && index == columns - 1 -> 0.25f
            columns == 4 -> 0.255f
            else -> 0.76f / max(1, columns - 1)
        }

    @Composable
    fun defaultTextStyle(): TextStyle =
        OasisTextStyle(false).copy(fontSize = 16.sp, lineHeight = 23.sp)

    val bodyPadding = 20f
    /**
     * This evaluates to 880.
     */
    val FIVE_ELEMENT_PADDING = bodyPadding * 2 + 840f
    val itemSpacing = 24f
    val emptyJson = JsonObject(emptyMap())

    // Placeholder values that mark a pillar as hidden.
    val blockedKeys = setOf("", "*", "•")
    val pattern = Regex(
        """(\d{4})\D+(\d{1,2})\D+(\d{1,2})(?:\D+(\d{1,2})[:：](\d{1,2}))?"""
    )
}
