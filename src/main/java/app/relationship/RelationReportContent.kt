/*
 * Turns loosely shaped JSON profile and relationship payloads into display text and layout values
 * for a relationship report. Pillar parsing feeds the day-master lookup, and the day-master,
 * element and relation labels read localized strings, which is why those functions are composable.
 * Birth time comes from structured solar-time objects first and falls back to a regex over the raw
 * birthday text. Pair results and per-profile values are matched to profiles by id, unique name or
 * position, and duplicate pairs are dropped.
 *
 * Builds the Compose pieces of a relationship report from a profile payload: label/value rows, a
 * birth-details card, a profile header with an initial avatar, a five-element bar with its legend,
 * and a bullet list. Profile fields are read by key through AccountPayloads and JsonFields, and
 * display text comes from string resources. The avatar initial is the first character of the
 * profile name. The five-element bar and its legend pair each value with the ClassicDetail entry
 * at the same position, so callers must pass values in that order.
 *
 * Draws the relationship comparison views in Compose: a wrapping row of selectable chips, a
 * compact or spread row of stem and branch pillars parsed from JSON, and a detail grid comparing
 * two people's pillars. renderDetail builds the grid from top to bottom: a header of column
 * titles, the partner's pillars (index 0), the stem relation chips, the branch relation chips,
 * then the self pillars (index 1). Every grid row reserves the same fixed label width and 6dp
 * spacing and gives each column weight 1, so the cells stay aligned under their titles. All pillar
 * text goes through renderText, which takes its colour from the element of the value.
 *
 * Shows a relationship report screen and the styled pieces it uses. RelationReportScreen keeps the
 * screen's state holders. It starts effects that load the record, restart a message timer and run
 * a sheet action tied to the record's id. It then hands those same holders to the scaffold, button
 * bar, body, share sheet and delete dialog, so all of them read and write shared state. Most
 * holders are remembered against profileId and assetStore, so switching profile or store resets
 * them.
 *
 * Renders the relationship report's Compose pieces and starts the report share. startReportShare
 * checks and sets the shared sharing flag, clears the error, reads the session's current request
 * generation and launches shareRelationshipReport in the given scope, keeping its Job in jobState.
 * resultContent builds per-pair results from the record and the people list and keeps the selected
 * pair in saveable state. When there are no pairs, it shows the basic signals for the first two
 * people instead. loadingScreen draws a skeleton placeholder, and titleText and sectionHeader give
 * sections a heading that is marked for accessibility.
 *
 * Builds a relation report from one result JSON object and the compared profile objects. It first
 * pulls out each kind of signal: basic records, preference and five-element data, pillar, spirit
 * and nayin relations. If all of them are empty it shows a single "no signals" text. Otherwise it
 * condenses them into overview rows and emits the sections in a fixed order. Each sectionHeader
 * receives a flag that is true when an earlier section was already emitted.
 *
 * Draws two pieces of a relationship report in Compose: a table whose header row and data rows
 * share column weights, and a profile result card read from a JSON payload. The card reads profile
 * fields from the payload and shows a header row, an optional day-master line, extra summary
 * content and a birth-time row. That row toggles a saveable flag, and while the flag is set the
 * card calls showBirthInfo. The dismiss callback passed to showBirthInfo clears the flag, so the
 * details close from either side.
 *
 * Renders parts of a relationship report in Compose and builds the list of report cards.
 * RenderZodiacSection reads a trine object, ally entries and knowledge strings from a JSON
 * summary, then shows a title row, the ally signs and an explanation block. buildRelationshipItems
 * turns a RelationshipRecord into composable lambdas: one group card when there are no pairwise
 * results, otherwise one card per pair. formatBirthHour appends a zero-padded time to the
 * formatted date, or an unknown-hour label.
 */
package app.relationship

import android.content.Context
import android.content.res.Configuration
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionContext
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCompositionContext
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.ActionHelpers
import app.ui.FontStyles
import app.ui.AppTextStyles
import app.ui.AppDimens
import app.ui.labelTextStyle
import com.galtator.www.account.ChatActions
import remote.fetchRelationshipRecord
import android.content.Intent
import app.backpress.ActivityLauncher
import app.share.ShareFormatSheet
import app.share.ShareKind
import theme.Corners
import androidx.compose.ui.res.painterResource
import com.galtator.www.R
import com.galtator.www.account.AccountPayloads
import com.galtator.www.account.AccountSession
import com.galtator.www.account.SkillRepository
import com.galtator.www.account.AccountPayloads.getObjectField
import com.galtator.www.account.AccountPayloads.getObjectList
import com.galtator.www.account.AccountPayloads.getStringField
import com.galtator.www.account.AccountPayloads.intField
import com.galtator.www.account.AccountPayloads.objectField
import com.galtator.www.account.AccountPayloads.stringField
import com.galtator.www.relationship.RelationshipRecord
import java.util.Locale
import kotlin.NoWhenBranchMatchedException
import kotlin.Triple
import kotlin.math.max
import kotlin.text.Regex
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.doubleOrNull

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
            is JsonPrimitive -> (value.contentOrNull ?: "").trim()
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
        val structured = objectList("pillars", profile)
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
        if (!ChatActions.IdPattern.matches(profileId)) return this
        val profileName = AccountPayloads.getStringField("profileName", profile)
        val label = "${stringResource(R.string.relation_view_profile)} ${profileName}"
        val tagged = testTag("relationship.profile.$profileId")
        val onClick = ActionHelpers.rememberAction(action = { onSelectProfile(profileId to profileName) })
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
            return ChipValue("—", true)
        }
        return ChipValue(relationLabel(profile!!), false)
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
        objectList("pairwiseResults", record.data).mapNotNull { item ->
            val ids = stringList("profileIds", item)
                .takeIf { it.size == 2 && it.distinct().size == 2 }
                ?: return@mapNotNull null
            val pairProfiles = ids.mapNotNull(profilesById::get).takeIf { it.size == 2 }
                ?: return@mapNotNull null
            PairResult(
                key = AccountPayloads.getStringField("pairKey", item).ifBlank { ids.joinToString("|") },
                people = pairProfiles,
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
        FontStyles.buildStyle(false).copy(fontSize = 16.sp, lineHeight = 23.sp)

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


    @Composable
    fun showDetailRow(labelRes: Int, value: String) {
        // Both texts get weight 1f, so label and value each take half the row, with the value
        // right-aligned in its half.
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            Text(
                stringResource(labelRes),
                Modifier.weight(1f),
                color = colorResource(R.color.text_secondary),
                style = FontStyles.body
            )
            Text(
                value,
                Modifier.weight(1f),
                textAlign = TextAlign.End,
                style = FontStyles.body
            )
        }
    }

    @Composable
    fun showBirthInfo(profile: JsonObject, onEdit: () -> Unit) {
        // Kept as a var so that the solar-time check below can replace it.
        var birthday: String? = AccountPayloads.getStringField("birthday", profile)
        val solarTime = AccountPayloads.getObjectField("solarTime", profile)
        // A computed solar time replaces the plain birthday
        if (solarTime != null || AccountPayloads.getObjectField("trueSolarTime", profile) != null) {
            birthday = formatBirthHour(solarTime ?: AccountPayloads.getObjectField("trueSolarTime", profile))
        }
        val birthdayText = birthday ?: ""
        val rawPlace = getStringField("birthPlace", profile)
        // Placeholder values that mean the place was never entered
        val unknownPlaces = setOf("", "unknown", "unknown place", "\u672a\u77e5", "\u672a\u77e5\u5730\u70b9")
        // Only the comparison is lowercased, so a real place keeps its original case, while
        // "Unknown" also matches and falls back to the localized resource text.
        val knownPlace = if (unknownPlaces.contains(rawPlace.lowercase())) null else rawPlace
        val birthPlace = knownPlace ?: stringResource(R.string.relation_result_unknown_birth_place)
        SectionCard(
            AccountPayloads.getStringField("profileName", profile),
            "relationship.birthDetails",
            onEdit
        ) {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // An empty birthday leaves only the place line in the card.
                if (birthdayText.isNotEmpty()) {
                    Text(birthdayText, style = FontStyles.body)
                }
                Text(
                    birthPlace,
                    color = colorResource(R.color.text_secondary),
                    style = FontStyles.body
                )
            }
        }
    }

    @Composable
    fun showProfileSection(
        profile: JsonObject,
        modifier: Modifier,
        onAction: (String) -> Unit,
        outerPadding: Dp,
    ) {
        // Null parts are dropped before joining with two spaces, so a profile with neither part
        // gives an empty subtitle, and the second Text is skipped.
        val subtitle = listOfNotNull(genderLabel(profile), resolveSolarTime(profile)).joinToString("  ")
        Column(
            modifier = modifier.withProfileAction(profile) { onAction(it.first) }
                .then(if (outerPadding > 0.dp) Modifier.padding(outerPadding) else Modifier)
                .heightIn(min = 48.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                showSectionSpacer(profile, true)
                Column(verticalArrangement = Arrangement.spacedBy(2.dp)) {
                    Text(
                        AccountPayloads.getStringField("profileName", profile),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = defaultTextStyle()
                    )
                    if (subtitle.isNotBlank()) {
                        Text(
                            subtitle,
                            color = colorResource(R.color.text_secondary),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = FontStyles.caption
                        )
                    }
                }
            }
            renderRows(profile, true)
        }
    }

    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    fun showFiveElementDistribution(title: String, values: List<Double>) {
        val total = values.sum()
        // Nothing is drawn for an empty list or a non-positive total, which also rules out
        // dividing by zero for the bar shares below.
        if (total <= 0.0) {
            return
        }
        val colors = ClassicDetail.entries.map { colorResource(it.colorRes) }
        val labels = ClassicDetail.entries.map { stringResource(it.labelRes) }
        // Shares are rounded to one decimal; whole numbers drop the decimal part
        val percents = values.map { value ->
            val rounded = Math.rint(value * 10.0) / 10.0
            // The label shows the value itself, rounded to tenths, and not its share of the total.
            // For example, 23.46 gives rint(234.6)=235, which becomes 23.5 and shows as "23.5%",
            // while 20.0 shows as "20%". Math.rint rounds halves to even, so 0.25 becomes 0.2.
            val number = if (rounded % 1.0 == 0.0) {
                rounded.toInt().toString()
            } else {
                // Locale.ROOT keeps a dot as the decimal separator whatever the device locale.
                String.format(Locale.ROOT, "%.1f", rounded)
            }
            "$number%"
        }
        val heading = stringResource(R.string.relation_result_natal_five_element_distribution)
        // This one string becomes the bar's content description, so screen readers hear every
        // label and percent instead of coloured boxes.
        val summary = "$heading " + labels.indices.joinToString(", ") { index ->
            "${labels[index]} ${percents.getOrElse(index) { "" }}"
        }
        Column(
            Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    title,
                    Modifier.widthIn(min = 44.dp, max = 96.dp),
                    color = colorResource(R.color.text_primary),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = FontStyles.label
                )
                Row(
                    Modifier
                        .weight(1f)
                        .height(10.dp)
                        .clip(RoundedCornerShape(5.dp))
                        .background(colorResource(R.color.list_divider))
                        .semantics { contentDescription = summary }
                ) {
                    // Values of zero or less get no box. The remaining boxes split the bar by
                    // weight, so values 3 and 1 give shares of 0.75 and 0.25.
                    values.forEachIndexed { index, value ->
                        if (value > 0.0) {
                            var share = (value / total).toFloat()
                            // Keep tiny shares visible as a sliver
                            if (share < 0.001f) {
                                share = 0.001f
                            }
                            Box(
                                Modifier
                                    .weight(share)
                                    .fillMaxHeight()
                                    .background(colors[index])
                            )
                        }
                    }
                }
            }
            // The 54dp start padding matches the 44dp minimum title width plus the 10dp row
            // spacing, which lines the legend up under the bar.
            FlowRow(
                Modifier.padding(start = 54.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalArrangement = Arrangement.spacedBy(2.dp)
            ) {
                labels.forEachIndexed { index, label ->
                    Text(
                        "$label ${percents.getOrElse(index) { "" }}",
                        color = colors[index],
                        style = FontStyles.caption
                    )
                }
            }
        }
    }

    @Composable
    fun showBulletList(items: List<String>) {
        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // Lines are trimmed before the blank check and the de-duplication, so "  a" and "a"
            // show once, and whitespace-only items are dropped.
            items.map { it.trim() }.filter { !it.isBlank() }.distinct().forEach { line ->
                val text = remember(line) { bulletAnnotatedString(line) }
                Text(
                    text,
                    color = colorResource(R.color.text_primary),
                    style = FontStyles.body.copy(lineHeight = 25.sp)
                )
            }
        }
    }

    @Composable
    fun showSectionSpacer(profile: JsonObject, compact: Boolean) {
        // The avatar is 28dp when compact and 36dp otherwise. An empty profile name leaves it with
        // no letter.
        AvatarContainer((if (compact) 28 else 36).dp) {
            Text(
                AccountPayloads.getStringField("profileName", profile).take(1),
                style = FontStyles.caption
            )
        }
    }



    /**
     * Draws one grid row of relation chips: the title fills the fixed label width, then each chip gets
     * its own equal-weight, centred cell. Callers must pass exactly one chip per pillar column so each
     * chip sits under the right title.
     */
    @Composable
    fun renderSection(
        labelWidth: Float,
        title: String,
        content: ArrayList<ChipValue>,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = title,
                modifier = Modifier.width(labelWidth.dp),
                color = colorResource(
                    id = R.color.text_secondary,
                ),
                style = FontStyles.labelStyle12,
            )

            for (chip in content) {
                Box(
                    modifier = Modifier.weight(1f),
                    contentAlignment = Alignment.Center,
                ) {
                    SectionTitle(chip)
                }
            }
        }
    }

    @Composable
    fun renderText(
        value: String,
        textStyle: TextStyle,
        modifier: Modifier = Modifier,
    ) {
        // Shows the dash instead of the value when mc.j.a1 holds for it. The colour is looked up from
        // the original value, not from the shown text, and falls back to the secondary text colour
        // when ElementMapper finds no element.
        Text(
            text = value.takeUnless { it.isBlank() } ?: "—",
            modifier = modifier,
            color = colorResource(
                id = ElementMapper.elementOf(value)?.colorRes ?: R.color.text_secondary,
            ),
            style = textStyle,
        )
    }

    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    fun renderOverview(
        chips: ArrayList<ChipValue>,
        onChipClick: (ChipValue) -> Unit,
    ) {
        // With no chips nothing is composed, not even the tagged container, so a lookup by the
        // overview test tag finds nothing.
        if (chips.isEmpty()) {
            return
        }

        // Shape and background colour are resolved once here and shared by every chip rather than
        // resolved per chip.
        val shape = RoundedCornerShape(Corners.card)
        val backgroundColor = colorResource(
            id = R.color.reading_background,
        )

        BoxWithConstraints(
            modifier = Modifier
                .fillMaxWidth()
                .testTag("relationship.overview"),
        ) {
            // FlowRow wraps chips onto a new line when they run past the available width, with 8dp
            // gaps both between chips and between lines.
            FlowRow(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                for (chip in chips) {
                    OverviewChip(
                        chip = chip,
                        onChipClick = onChipClick,
                        shape = shape,
                        backgroundColor = backgroundColor,
                    )
                }
            }
        }
    }

    /**
     * Draws one person's row of pillars. The index picks which pillar of each column's list is shown:
     * renderDetail passes 0 for the partner and 1 for self. A long label may take two lines before it
     * is cut with an ellipsis.
     */
    @Composable
    fun renderColumns(
        labelWidth: Float,
        label: String,
        columns: ArrayList<PillarGridColumn>,
        index: Int,
        emptyText: String,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = label,
                modifier = Modifier.width(labelWidth.dp),
                color = colorResource(
                    id = R.color.text_primary,
                ),
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = FontStyles.labelStyle12,
            )
            for (column in columns) {
                // entry can be null. In an hour column a null entry counts as hidden, because null !=
                // false is true. In any other column a null entry draws two empty values through
                // renderText.
                val entry = column.pillars.getOrNull(index)
                // An hour column without a known hour shows the placeholder text instead of the pillar.
                val hidden = column.hourColumn && entry?.hidden != false

                Box(
                    modifier = Modifier.weight(1f),
                    contentAlignment = Alignment.Center,
                ) {
                    when {
                        hidden -> {
                            Text(
                                text = emptyText,
                                color = colorResource(
                                    id = R.color.text_secondary,
                                ),
                                textAlign = TextAlign.Center,
                                style = FontStyles.labelStyle12,
                            )
                        }

                        else -> {
                            Column(
                                horizontalAlignment = Alignment.CenterHorizontally,
                            ) {
                                // Stem goes above branch, and both use the same non-serif style.
                                renderText(
                                    value = entry?.stem ?: "",
                                    textStyle = FontStyles.buildStyle(
                                        titleEmphasis = false,
                                    ),
                                )
                                renderText(
                                    value = entry?.branch ?: "",
                                    textStyle = FontStyles.buildStyle(
                                        titleEmphasis = false,
                                    ),
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Parses the pillars from json and lays them side by side, with stem above branch in each column.
     * When compact is true, columns keep their natural width with 6dp gaps; otherwise each column
     * takes an equal share of the row with 8dp gaps.
     */
    @Composable
    fun renderRows(
        json: kotlinx.serialization.json.JsonObject,
        compact: Boolean,
    ) {
        val columns = parsePillars(json)
        // When no columns are parsed, nothing is drawn.
        if (columns.isEmpty()) {
            return
        }
        val textStyle = FontStyles.localizeStyle(
            FontStyles.displayStyle17,
            FontWeight.SemiBold,
        )

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(if (compact) 6.dp else 8.dp),
            verticalAlignment = Alignment.Top,
        ) {
            for (column in columns) {
                Column(
                    modifier = if (compact) Modifier else Modifier.weight(1f),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // A masked column still draws two cells, so its height matches the stem-and-branch
                    // columns beside it.
                    if (column.hidden) {
                        repeat(2) {
                            // The invisible character keeps the cell as wide as a real one behind the dot.
                            Box(contentAlignment = Alignment.Center) {
                                renderText(
                                    value = "甲",
                                    textStyle = textStyle,
                                    modifier = Modifier.alpha(0f),
                                )
                                renderText(
                                    value = "•",
                                    textStyle = textStyle,
                                )
                            }
                        }
                    } else {
                        renderText(
                            value = column.stem,
                            textStyle = textStyle,
                        )
                        renderText(
                            value = column.branch,
                            textStyle = textStyle,
                        )
                    }
                }
            }
        }
    }

    @Composable
    fun renderDetail(
        partnerLabel: String,
        selfLabel: String,
        columns: ArrayList<PillarGridColumn>,
    ) {
        // labelWidth is shared by the header spacer and by every row, so the pillar cells line up with
        // the column titles.
        val labelWidth = 52f
        val emptyText = stringResource(R.string.relation_result_unknown_hour)

        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The spacer takes the place of the label cell, so the titles sit over the pillar
                // columns.
                Spacer(modifier = Modifier.width(labelWidth.dp))
                for (column in columns) {
                    Text(
                        text = column.title,
                        modifier = Modifier.weight(1f),
                        color = colorResource(
                            id = R.color.text_secondary,
                        ),
                        textAlign = TextAlign.Center,
                        style = FontStyles.labelStyle12,
                    )
                }
            }
            // This call order sets how the grid reads: partner pillars, then stem and branch relation
            // chips taken one per column, then self pillars.
            renderColumns(labelWidth, partnerLabel, columns, 0, emptyText)
            renderSection(labelWidth, stringResource(R.string.archive_detail_stem), ArrayList(columns.map { it.stemRelation }))
            renderSection(labelWidth, stringResource(R.string.archive_detail_branch), ArrayList(columns.map { it.branchRelation }))
            renderColumns(labelWidth, selfLabel, columns, 1, emptyText)
        }
    }

    @Composable
    private fun OverviewChip(
        chip: ChipValue,
        onChipClick: (ChipValue) -> Unit,
        shape: Shape,
        backgroundColor: Color,
    ) {
        Surface(
            shape = shape,
            color = backgroundColor,
        ) {
            Box(
                modifier = Modifier
                    .then(
                        if (!chip.muted) {
                            Modifier.clickable { onChipClick(chip) }
                        } else {
                            Modifier
                        }
                    )
                    .padding(
                        horizontal = 12.dp,
                        vertical = 6.dp,
                    ),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = chip.text,
                    color = colorResource(
                        id = if (chip.muted) {
                            R.color.text_secondary
                        } else {
                            R.color.text_primary
                        },
                    ),
                    style = FontStyles.bodySmall,
                )
            }
        }
    }


    /**
     * Draws a section tag as a bordered rounded label. Private tags get a fully transparent page
     * background, the divider colour as border and secondary text. Other tags use the report surface,
     * border and heading colours.
     */
    @Composable
    fun SectionTitle(tag: ChipValue, modifier: Modifier = Modifier) {
        val shape = RoundedCornerShape(AppDimens.cornerRadius)
        val isPrivate = tag.muted
        val background = if (isPrivate) {
            colorResource(R.color.page_background).copy(alpha = 0f)
        } else {
            colorResource(R.color.relation_report_surface)
        }
        val borderColor = colorResource(
            if (isPrivate) {
                R.color.list_divider
            } else {
                R.color.relation_report_border
            }
        )
        val titleColor = colorResource(
            if (isPrivate) {
                R.color.text_secondary
            } else {
                R.color.relation_report_heading
            }
        )
        // Background and border come before padding in the chain, so the 8dp by 2dp inset sits inside
        // the outline and the text does not touch the border.
        Text(
            text = tag.text,
            modifier = modifier
                .background(background, shape)
                .border(1.dp, borderColor, shape)
                .padding(horizontal = 8.dp, vertical = 2.dp),
            color = titleColor,
            textAlign = TextAlign.Center,
            style = AppTextStyles.label.copy(fontWeight = FontWeight.SemiBold),
        )
    }

    /**
     * Lays out report children in a full-width column with the same 24dp used for the outer padding
     * and the gap between items.
     */
    @Composable
    fun ReportContainer(content: @Composable ColumnScope.() -> Unit) {
        val spacing = 24.dp
        Column(
            modifier = Modifier.fillMaxWidth().padding(spacing),
            verticalArrangement = Arrangement.spacedBy(spacing),
            content = content,
        )
    }

    /**
     * Hosts the report for profileId and wires loading, sharing, exporting and deletion through shared
     * state objects instead of callbacks per child.
     */
    @Composable
    fun RelationReportScreen(
        profileId: String?,
        sourceRecord: RelationshipRecord?,
        onRecord: (RelationshipRecord) -> Unit,
        session: AccountSession,
        assetStore: SkillRepository,
        onBack: () -> Unit,
        onDeleted: () -> Unit,
        openProfile: (String) -> Unit,
        openInsights: (String, String) -> Unit,
        ask: (String) -> Unit,
    ) {
        val scope = rememberCoroutineScope()
        val currentOnRecordUpdated = rememberUpdatedState(onRecord)
        // The passed record is used as a starting value only when its id equals profileId. Otherwise
        // the screen starts empty and waits for the load effect.
        val activeRecordState = remember(profileId, assetStore) {
            mutableStateOf(if (sourceRecord != null && sourceRecord.id == profileId) sourceRecord else null)
        }
        val activeRecord = activeRecordState.value
        // The body can bump this counter. A bump is a key of the load effect, so it triggers a fresh
        // load of the same profile.
        val reloadCounter = remember(profileId, assetStore) { mutableIntStateOf(0) }
        val isLoading = remember(profileId, assetStore) { mutableStateOf(false) }
        // Keyed on the session revision read during composition, so a recomposition after the revision
        // changes starts with no message.
        val transientMessage = remember(profileId, session.revision.get()) { mutableStateOf<Int?>(null) }
        // Not keyed, so an export flag set for one profile persists if profileId changes while the
        // screen stays composed.
        val isExporting = remember { mutableStateOf(false) }
        val isDeleting = remember(profileId, assetStore) { mutableStateOf(false) }
        val errorMsg = remember(profileId, assetStore) { mutableStateOf<String?>(null) }
        // Keyed only on profileId, so the chosen section survives a change of asset store.
        val selectedSection = remember(profileId) { mutableIntStateOf(0) }
        val isSharing = remember(profileId, assetStore) { mutableStateOf(false) }
        val shareResult = remember(profileId, assetStore) { mutableStateOf<Any?>(null) }
        val isRefreshing = remember { mutableStateOf(false) }
        // Unkeyed like the refresh flag, so a pending delete confirmation is not cleared by a profile
        // switch.
        val deleteProfileDialog = remember { mutableStateOf(false) }

        val context = LocalContext.current
        val relationshipId = activeRecord?.id
        // The trailing numbers below select the action variant inside each shared action class.
        val density = LocalDensity.current

        // Partner records carry exactly two distinct, well-formed participant profile ids.
        val partnerPair: List<String>? = run {
            // Only partner records yield a pair. Any other type, a missing record or a participants
            // value that is not a JSON array gives null.
            if (activeRecord == null || activeRecord.relationType != RelationType.Partner) return@run null
            val participants = activeRecord.payload["participants"] as? JsonArray ?: return@run null
            // Entries that are not objects, or whose profileId is not a primitive with content, become
            // empty strings. These must still pass the regex check below.
            val ids = participants.map { element ->
                (element as? JsonObject)?.let { (it["profileId"] as? JsonPrimitive)?.contentOrNull } ?: ""
            }
            // Example: two entries with ids "x" and "x" give null because the ids are equal. Three
            // well-formed distinct ids also give null because the size is not two.
            if (ids.size == 2 && ids.all { ChatActions.IdPattern.matches(it) } && ids[0] != ids[1]) ids else null
        }
        // Save to album is offered only while no export or delete is running, so the two cannot
        // overlap.
        val isSaveToAlbumEnabled = !isExporting.value && !isDeleting.value

        val configuration = LocalConfiguration.current
        val view = LocalView.current
        val compositionContext = rememberCompositionContext()
        val isShareSheetVisible = remember(profileId) { mutableStateOf(false) }
        // Keyed on the message value, so each new message cancels the running timer and starts another
        // against the same state.
        LaunchedEffect(transientMessage.value) {
            if (transientMessage.value != null) {
                kotlinx.coroutines.delay(2500)
                transientMessage.value = null
            }
        }
        // Reruns the load whenever profileId, the reload counter or the store changes. The handler
        // writes loading, record, refresh, dialog, share and error state through the holders passed
        // in.
        LaunchedEffect(
            profileId,
            reloadCounter.intValue,
            assetStore,
        ) {
            if (profileId == null) return@LaunchedEffect
            isLoading.value = true
            errorMsg.value = null
            try {
                val record = fetchRelationshipRecord(session, profileId, session.requestGeneration.get())
                activeRecordState.value = record
                currentOnRecordUpdated.value(record)
            } catch (e: kotlinx.coroutines.CancellationException) {
                throw e
            } catch (e: Exception) {
                errorMsg.value = e.message ?: "load"
            } finally {
                isLoading.value = false
                isRefreshing.value = false
            }
        }

        // The when is exhaustive over RelationType, so a new relation type will not compile until it
        // gets a title. A missing record falls back to the generic result title.
        val breadcrumbTitle = when (activeRecord?.relationType) {
            null -> R.string.relation_result_breadcrumb_title
            RelationType.Partner -> R.string.relation_report_title_lover
            RelationType.BusinessPartner -> R.string.relation_report_title_business_partner
            RelationType.Friend -> R.string.relation_report_title_friend
            RelationType.Family -> R.string.relation_report_title_family
            RelationType.LeaderSubordinate -> R.string.relation_report_title_leader_subordinate
            RelationType.Colleague -> R.string.relation_report_title_colleague
        }

        // Rebuilt only when onBack changes. It also gets the export flag.
        val back = remember(onBack) { { if (!isExporting.value) onBack() } }
        // The bottom bar reserves 88dp only when a record exists, since without one the button bar has
        // nothing to act on.
        ReportScaffold(
            "relationship.report",
            breadcrumbTitle,
            back,
            if (activeRecord != null) 88.dp else 0.dp,
            {
                ButtonBarContent(activeRecord, deleteProfileDialog, isShareSheetVisible, isSharing.value || isExporting.value) {
                    // Save to album: the report's picture into the media store, while no other export runs.
                    if (activeRecord != null && isSaveToAlbumEnabled && !isSharing.value) scope.launch {
                        isExporting.value = true
                        transientMessage.value = try {
                            SaveRecordImageJob(activeRecord, view, configuration, compositionContext, context, context.getString(breadcrumbTitle))
                            R.string.relation_saved_to_album
                        } catch (e: kotlinx.coroutines.CancellationException) {
                            throw e
                        } catch (e: Exception) {
                            R.string.relation_save_album_failed
                        } finally {
                            isExporting.value = false
                        }
                    }
                }
            },
            {
                ReportBody(
                activeRecord,
                density,
                partnerPair,
                selectedSection,
                openProfile,
                isSaveToAlbumEnabled,
                isDeleting,
                activeRecordState,
                transientMessage,
                errorMsg,
                scope,
                openInsights,
                ask,
                isExporting,
                isLoading,
                reloadCounter,
            ) },
        )

        // The delete dialog likewise appears only with a loaded record and the dialog flag set.
        if (activeRecord != null && deleteProfileDialog.value) {
            val closeDelete = remember { { deleteProfileDialog.value = false } }
            // The confirm action captures profileId and onDeleted. It is rebuilt when they change,
            // so confirmation targets the profile currently shown.
            val confirmDelete = remember(scope, session, profileId, onDeleted) {
                {
                    val id = profileId
                    if (id != null && !isDeleting.value) scope.launch {
                        isDeleting.value = true
                        try {
                            remote.deleteAsset(session, id)
                            RelationshipPageCache.removeIds(session.indexAuthRetryGeneration.get(), setOf(id))
                            deleteProfileDialog.value = false
                            onDeleted()
                        } catch (e: kotlinx.coroutines.CancellationException) {
                            throw e
                        } catch (e: Exception) {
                            transientMessage.value = R.string.relation_states_delete_error
                        } finally {
                            isDeleting.value = false
                        }
                    }
                }
            }
            DeleteRecordDialog(closeDelete, confirmDelete)
        }
        // The share sheet: the chosen format renders the report and opens the chooser with it.
        val shareTitle = stringResource(R.string.relation_share_title)
        val fallbackTitle = stringResource(breadcrumbTitle)
        val launcher = remember(context) { ActivityLauncher { context.startActivity(it as Intent) } }
        val shareJob = remember { mutableStateOf<Job?>(null) }
        if (activeRecord != null && isShareSheetVisible.value) ShareFormatSheet({ isShareSheetVisible.value = false }) { kind ->
            startReportShare(
                session, scope, isSharing, isLoading, activeRecordState, transientMessage, view, configuration,
                compositionContext, launcher, context, shareTitle, fallbackTitle, shareJob, activeRecord, kind,
            )
        }
    }

    // Starts sharing the report unless a share is already running or the report has not loaded yet.
    fun startReportShare(
        session: AccountSession,
        scope: CoroutineScope,
        sharing: MutableState<Boolean>,
        loading: MutableState<Boolean>,
        recordState: MutableState<RelationshipRecord?>,
        errorState: MutableState<Int?>,
        view: View,
        configuration: Configuration,
        compositionContext: CompositionContext,
        launcher: ActivityLauncher,
        context: Context,
        title: String,
        caption: String,
        jobState: MutableState<Job?>,
        record: RelationshipRecord,
        kind: ShareKind
    ) {
        if (!sharing.value && !loading.value && recordState.value != null) {
            // Set before the coroutine starts, so a second call made while this share is running fails
            // the guard above and does nothing.
            sharing.value = true
            errorState.value = null
            // Read once, before launching, so the share carries the generation that was current when
            // it was requested.
            val generation = session.requestGeneration.get()
            // The running share's Job is stored in caller-owned state, so the caller keeps a handle to
            // it.
            jobState.value = scope.launch {
                ShareRecordJob(record, kind, view, configuration, compositionContext, generation, session, launcher, context, title, caption, recordState, errorState, sharing)
            }
        }
    }


    val reportPadding: Dp = 40.dp
    val reportMaxWidth: Dp = 600.dp
    val loadingSpacing: Dp = 28.dp
    /**
     * Plain integer converted with .dp where it is used, giving 28.dp of spacing between detail
     * sections.
     */
    private const val SECTION_PADDING = 28
    internal val knownKeys = setOf("intimacyFit", "conflictBuffering", "commitmentSafety", "long_term_risk_direction", "paceContrast", "responseMatch", "complementarity", "workRhythmFit")

    @Composable
    internal fun loadingScreen() {
        val loading = stringResource(R.string.today_loading_status)
        val skeletonColor = colorResource(R.color.subtle_fill)
        val skeletonShape = RoundedCornerShape(6.dp)
        // Caps the width at 600dp with 40dp padding. The test tag and content description expose the
        // loading status to tests and screen readers.
        Column(modifier = Modifier.widthIn(max = reportMaxWidth).fillMaxWidth().padding(reportPadding).testTag("relationship.report.loading").semantics { contentDescription = loading }, verticalArrangement = Arrangement.spacedBy(loadingSpacing)) {
            Box(modifier = Modifier.size(120.dp, 20.dp).background(skeletonColor, skeletonShape))
            Column(verticalArrangement = Arrangement.spacedBy(14.dp)) {
                // Seven 14dp bars spaced 14dp apart stand in for the report text.
                repeat(7) {
                    Box(modifier = Modifier.fillMaxWidth().height(14.dp).background(skeletonColor, skeletonShape))
                }
            }
        }
    }

    @Composable
    internal fun resultContent(record: RelationshipRecord, people: ArrayList<JsonObject>) {
        // associateBy keeps the last person when two share a profileId.
        val peopleById = LinkedHashMap(people.associateBy { getStringField("profileId", it) })
        val pairwise = buildPairwiseResults(record, peopleById)
        val report = record.data
        if (pairwise.isNotEmpty()) {
            // Keyed on record.id, so the selection survives recreation but resets to the first pair
            // when a different record is shown.
            var selectedKey by rememberSaveable(record.id) { mutableStateOf(pairwise.first().key) }
            // Falls back to the first pair when the saved key matches no current pair.
            val current = pairwise.firstOrNull { it.key == selectedKey } ?: pairwise.first()
            // Replaces both placeholders with the two people's names. For example, "{{left}} and
            // {{right}}" with names A and B becomes "A and B". Each pair must hold at least two
            // people.
            val currentLabel = stringResource(R.string.relation_result_pair_label).replace("{{left}}", getStringField("profileName", current.people[0])).replace("{{right}}", getStringField("profileName", current.people[1]))

            // The zodiac section appears only when this nested object exists and has at least one
            // entry.
            val zodiacSignals = getObjectField("groupCompatibilitySignals", report)?.let { getObjectField("zodiac", it) }
            if (zodiacSignals != null && zodiacSignals.isNotEmpty()) {
                RenderZodiacSection(zodiacSignals)
            }

            Column(modifier = Modifier.testTag("relationship.pairs"), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                titleText(stringResource(R.string.relation_result_pairwise_title))
                // Builds the same label for every pair, paired with its key, for the selector.
                val pairKeys = pairwise.map { it.key to stringResource(R.string.relation_result_pair_label).replace("{{left}}", getStringField("profileName", it.people[0])).replace("{{right}}", getStringField("profileName", it.people[1])) }

                // onSelect writes the saveable key, so recomposition picks the new current pair.
                roleSelector(
                    pairs = pairKeys,
                    selectedKey = current.key,
                    enabled = true,
                    testTagPrefix = "relationship.pair",
                    onSelect = { selectedKey = it }
                )
            }

            // Sets the selected pair's radar beside the report-wide compatibilityRadar.
            RelationRadarCard(
                data = current.radar,
                compare = PairRadarComparison(name = currentLabel, overall = getObjectField("compatibilityRadar", report))
            )

            // The pair key in the tag gives each pair's details a distinct test tag.
            Column(modifier = Modifier.testTag("relationship.details.${current.key}"), verticalArrangement = Arrangement.spacedBy(SECTION_PADDING.dp)) {
                RelationReportContent(current.signals, current.people)
            }
            // Returning here keeps the fallback layout below from being drawn as well.
            return
        }

        Column(modifier = Modifier.testTag("relationship.details"), verticalArrangement = Arrangement.spacedBy(SECTION_PADDING.dp)) {
            // Without pairwise results, basic signals are shown for at most the first two people.
            RelationReportContent(getObjectField("basicCompatibilitySignals", report) ?: emptyJson, people.take(2))
        }
    }

    @Composable
    internal fun titleText(text: String) {
        // Heading semantics let screen readers jump between section titles.
        Text(
            text = text,
            style = FontStyles.buildSubtitleStyle(),
            modifier = Modifier.semantics { heading() }
        )
    }


    @Composable
    internal fun sectionHeader(titleRes: Int, placeTop: Boolean = false, content: @Composable ColumnScope.() -> Unit) {
        // placeTop adds 6dp above the section. Title and content are spaced 14dp apart.
        Column(modifier = Modifier.padding(top = if (placeTop) 6.dp else 0.dp), verticalArrangement = Arrangement.spacedBy(14.dp)) {
            titleText(stringResource(titleRes))
            content()
        }
    }


    /**
     * Lays out the result sections of a relation report from the report JSON and the compared profiles.
     */
    @Composable
    fun RelationReportContent(result: JsonObject, profiles: List<JsonObject>, expanded: Boolean = false) {
        // Archive entries keyed by their id string. If two entries share an id, associateBy keeps the
        // last one.
        val sections = objectList("档案", result)
            .associateBy { o -> getStringField("档案id", o) }
        val basic = getObjectField("基础信息", result)
        // Keeps ReportRecord.entries order and skips records absent from the basic info. A missing
        // basic-info object yields an empty list.
        val records = ReportRecord.entries.mapNotNull { r ->
            basic?.let { getObjectField(r.key, it) }?.let { r to it }
        }
        val preference = getObjectField("喜忌关系", result) ?: emptyJson
        // Reads each profile's natal distribution using the lowercased enum name of each FiveElement.
        // Non-numeric, non-finite, zero or negative values become 0.0, so [2, NaN, -1, 0, 3] turns
        // into [2, 0, 0, 0, 3] with sum 5 and is kept. Profiles whose values sum to zero are dropped.
        val fiveEnergy = profiles.map { p ->
            p to FiveElement.entries.map { e ->
                (getObjectField("natalFiveElementDistribution", p)?.get(e.name.lowercase()) as? JsonPrimitive)
                    ?.doubleOrNull?.takeIf { it.isFinite() && it > 0.0 } ?: 0.0
            }
        }.filter { (_, values) -> values.sum() > 0.0 }
        // Indexed by Pillar ordinal, with one slot per profile. A slot is null when that profile
        // yields fewer pillars than the ordinal.
        val pillarSeries = RelationPillar.entries.map { pillar -> profiles.map { parsePillars(it).getOrNull(pillar.ordinal) } }
        // Each found pillar relation is paired with pillarSeries at the same ordinal, which only lines
        // up because both follow Pillar.entries order.
        val pillarExpressions = RelationPillar.entries.mapNotNull { p ->
            getObjectField("四柱关系", result)?.let { getObjectField(p.key, it) }?.let { Triple(p, it, pillarSeries[p.ordinal]) }
        }
        val spiritRelations = objectList("神煞关系", result)
        val nayin = listOf("年纳音", "日纳音").mapNotNull { key ->
            getObjectField("纳音关系", result)?.let { getObjectField(key, it) }?.let { key to it }
        }
        // The preference section appears if either the preference object is non-empty or any profile
        // kept energy values.
        val hasPreference = preference.isNotEmpty() || fiveEnergy.isNotEmpty()

        if (records.isEmpty() && !hasPreference && pillarExpressions.isEmpty() && spiritRelations.isEmpty() && nayin.isEmpty()) {
            Text(
                stringResource(R.string.relation_result_no_signals),
                style = FontStyles.headlineStyle15,
                color = colorResource(R.color.text_secondary),
            )
            return
        }

        val names = profiles.map { p -> getStringField("profileName", p) }
        // Leading blank cell, the profile names, then the relationship label.
        val headerRow = listOf("") + names + stringResource(R.string.relation_result_relationship)
        val overviewRows = mutableListOf<OverviewRow>()
        val relationCards: List<Triple<ReportRecord, JsonObject, SignalRowData>> = records.map { (record, expression) ->
            val title = stringResource(record.titleRes)
            // The first non-blank source wins: the profile's situation entry, then its archive
            // section, then the profile's own field under profileKey.
            val values = profiles.mapIndexed { i, profile ->
                val personal = findProfileValue(getObjectField("情况", expression), profiles, i) as? JsonObject ?: emptyJson
                val detail = sections[getStringField("profileId", profile)]
                val raw = getStringField(record.key, personal)
                    .ifBlank { detail?.let { getStringField(record.key, it) } ?: "" }
                    .ifBlank { getStringField(record.profileKey, profile) }
                // Ordinals 0 and 2 translate the raw value through label tables. Ordinal 1 combines it
                // with the day element. Any blank result shows as a dash.
                when (record.ordinal) {
                    0 -> lookupDescription(zodiacBranch, raw)
                    1 -> describeDayMaster(
                        raw,
                        getStringField("五行", personal).ifBlank { getStringField("dayElement", profile) },
                    )
                    2 -> lookupDescription(zodiacBranch, raw)
                    else -> throw NoWhenBranchMatchedException()
                }.ifBlank { "—" }
            }
            val state = relationLabelState(expression)
            // With two profiles valued "A" and "B" the row text is "A · B". The same label state is
            // reused for the deep card.
            overviewRows += OverviewRow(title, values.joinToString(" · "), state)
            Triple(record, expression, SignalRowData(ArrayList(listOf(title) + values), state))
        }

        // Yields one row per profile index, using empty JSON when no matching entry exists, so later
        // lookups never see null.
        val preferenceRows = profiles.indices.map { i -> findProfileValue(preference, profiles, i) as? JsonObject ?: emptyJson }
        // Conclusions first, then judgements, then each side's signal or relation.
        val preferenceTexts: List<String> = if (hasPreference) {
            val effects = preferenceRows.flatMap { row ->
                val effectMap: Map<String, JsonElement> =
                    getObjectField("情况", row)?.let { getObjectField("对方五行作用", it) } ?: emptyMap()
                effectMap.values.filterIsInstance<JsonObject>()
            }
            // Fallback chain: conclusions from both effect lists first. If none are non-blank, the
            // judgements are used. If still empty, each row's signal or relation is used. The results
            // are then trimmed and de-duplicated.
            effects.flatMap { e ->
                objectList("补到喜用", e) + objectList("带动忌神", e)
            }.map { getStringField("结论", it) }.filter { it.isNotBlank() }
                .ifEmpty { effects.map { getStringField("判断", it) }.filter { it.isNotBlank() } }
                .ifEmpty {
                    preferenceRows.map { row -> getStringField("信号", row).ifBlank { getStringField("关系", row) } }
                        .filter { it.isNotBlank() }
                }
                .map { it.trim() }.filter { it.isNotBlank() }.distinct()
        } else emptyList()
        if (preferenceTexts.isNotEmpty()) {
            // Tags are removed before the single markup characters. Stripping ">" first would leave
            // tag fragments, so "<b>**Good**</b>" becomes "**Good**" and then "Good".
            val cleaned = Regex("[*_#`>]").replace(Regex("<[^>]+>").replace(preferenceTexts.first(), ""), "").trim()
            if (cleaned.isNotBlank()) {
                overviewRows += OverviewRow(stringResource(R.string.relation_result_preferences), cleaned, null)
            }
        }

        // If no label is found, the fallback uses the 1-based position, e.g. the spirit label followed
        // by " 2" for the second relation.
        val spiritPairs = spiritRelations.mapIndexed { i, relation ->
            val label = lookupDescription(emptyMap(), getStringField("信号", relation))
                .ifBlank { stringResource(R.string.relation_result_spirit) + " " + (i + 1) }
            label to relation
        }
        if (spiritPairs.isNotEmpty()) {
            val title = stringResource(R.string.relation_result_extended_relation_titles_spirit)
            val separator = stringResource(R.string.relation_radar_list_separator)
            // With no keys, remember keeps one formatter for the composition. This is sufficient
            // because it reads only its argument.
            val formatPair = remember<(Pair<String, JsonObject>) -> CharSequence> {
                { (label, relation) ->
                    val chars = getStringField("刑冲合害", relation)
                    // Without clash/combine characters the text is "label signal". Otherwise it
                    // becomes "label(chars)".
                    if (chars.isBlank()) "$label ${getStringField("信号", relation)}".trim()
                    else "$label($chars)"
                }
            }
            overviewRows += OverviewRow(title, spiritPairs.joinToString(separator, transform = formatPair), null)
        }

        // The title resource is chosen by the key, where anything other than the year key counts as
        // the day one. Candidate keys are passed to readFirstString in order.
        val nayinCards = nayin.map { (pillar, expression) ->
            val title = stringResource(if (pillar == "年纳音") R.string.relation_result_nayin_parameters_year else R.string.relation_result_nayin_parameters_day)
            val values = profiles.indices.map { i ->
                val personal = findProfileValue(getObjectField("情况", expression), profiles, i)
                lookupDescription(emptyMap(), readFirstString(personal, listOf(pillar, "纳音", "值", "value")))
                    .ifBlank { "—" }
            }
            val state = relationLabelState(expression)
            overviewRows += OverviewRow(title, values.joinToString(" · "), state)
            Triple(pillar, expression, SignalRowData(ArrayList(listOf(title) + values), state))
        }

        // The overview section is shown first, whenever any record, preference text, spirit pair or
        // nayin card produced a row.
        if (overviewRows.isNotEmpty()) {
            sectionHeader(R.string.relation_result_overview) {
                OverviewTable(overviewRows)
            }
        }
        if (relationCards.isNotEmpty()) {
            // The boolean tells sectionHeader whether any earlier section was emitted. Each later call
            // ORs in the conditions of the sections before it.
            sectionHeader(R.string.relation_result_basic_relations, overviewRows.isNotEmpty()) {
                ReportSectionContent(ArrayList(headerRow), ArrayList(relationCards), expanded, 0)(this)
            }
        }
        if (hasPreference) sectionHeader(R.string.relation_result_preferences, overviewRows.isNotEmpty() || relationCards.isNotEmpty()) {
            PreferenceSection(fiveEnergy, preferenceTexts)
        }
        // Pillar relations also need at least two profiles before the section is shown.
        if (pillarExpressions.isNotEmpty() && profiles.size >= 2) {
            sectionHeader(R.string.relation_result_pillar_relations, overviewRows.isNotEmpty() || relationCards.isNotEmpty() || hasPreference) {
                ReportSectionContent(ArrayList(pillarExpressions), ArrayList(names), expanded, 1)(this)
            }
        }
        if (spiritPairs.isNotEmpty()) {
            sectionHeader(R.string.relation_result_extended_relation_titles_spirit, overviewRows.isNotEmpty() || relationCards.isNotEmpty() || hasPreference || pillarExpressions.isNotEmpty()) {
                SpiritSections(spiritPairs, expanded)
            }
        }
        // Nayin cards reuse the same header row as the basic relations: a blank cell, the names, then
        // the relationship label.
        if (nayinCards.isNotEmpty()) {
            sectionHeader(R.string.relation_result_extended_relation_titles_nayin, overviewRows.isNotEmpty() || relationCards.isNotEmpty() || hasPreference || pillarExpressions.isNotEmpty() || spiritPairs.isNotEmpty()) {
                ReportSectionContent(ArrayList(headerRow), ArrayList(nayinCards), expanded, 2)(this)
            }
        }
    }


    /**
     * The number of headers sets the column count. Every cell and chip gets its weight from
     * weightForIndex with headers.size, so the columns in each row match the header widths.
     */
    @Composable
    fun PillarColumns(
        headers: ArrayList<String>,
        rows: ArrayList<SignalRowData>,
    ) {
        Column(Modifier.fillMaxWidth()) {
            Row(
                Modifier.fillMaxWidth().background(colorResource(R.color.reading_background)),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The first column is left-aligned and the others are centred. The data cells below
                // use the same rule, so labels and values sit under their headers.
                headers.forEachIndexed { index, header ->
                    Text(
                        text = header,
                        modifier = Modifier
                            .weight(fractionForIndex(index, headers.size))
                            .padding(horizontal = 6.dp, vertical = 8.dp),
                        color = colorResource(R.color.text_secondary),
                        textAlign = if (index == 0) TextAlign.Start else TextAlign.Center,
                        style = FontStyles.body.copy(fontWeight = FontWeight.SemiBold),
                    )
                }
            }
            // A divider is drawn only when index > 0, so it appears between rows and never above the
            // first row or below the last.
            rows.forEachIndexed { index, row ->
                if (index > 0) {
                    HorizontalDivider(color = colorResource(R.color.navigation_border))
                }
                Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                    // Cells take the header columns' weights so they line up under the headers.
                    row.cells.forEachIndexed { cellIndex, cell ->
                        Text(
                            text = cell.toString(),
                            modifier = Modifier
                                .weight(fractionForIndex(cellIndex, headers.size))
                                .padding(horizontal = 6.dp, vertical = 8.dp),
                            color = colorResource(if (cellIndex == 0) R.color.text_secondary else R.color.text_primary),
                            textAlign = if (cellIndex == 0) TextAlign.Start else TextAlign.Center,
                            style = FontStyles.bodySmall.copy(lineHeight = 19.sp),
                        )
                    }
                    // The chip is optional. When present, it adds one more box after the cells with
                    // the last header's weight. For example, with four headers and three cells, the
                    // chip takes the fourth column's width.
                    row.chip?.let { chip ->
                        Box(
                            Modifier
                                .weight(fractionForIndex(headers.lastIndex, headers.size))
                                .padding(horizontal = 4.dp, vertical = 6.dp),
                            contentAlignment = Alignment.Center,
                        ) {
                            SectionTitle(chip)
                        }
                    }
                }
            }
        }
    }

    @Composable
    fun RelationResult(
        payload: JsonObject,
        onOpenProfile: (String) -> Unit,
    ) {
        // The profileId keys the saved expansion flag, so a different profile starts collapsed instead
        // of keeping the previous profile's state.
        val profileId = getStringField("profileId", payload)
        val birthExpanded = rememberSaveable(profileId) { mutableStateOf(false) }
        val dayMaster = getStringField("dayMaster", payload)
        val dayElement = getStringField("dayElement", payload)
        // A blank dayMaster falls back to dayMasterStem(payload), and the result is combined with
        // dayElement into the summary text.
        val summary = describeDayMaster(
            dayMaster.takeUnless { it.isBlank() } ?: dayMasterStem(payload).orEmpty(),
            dayElement,
        )

        Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Row(
                Modifier.fillMaxWidth()
                    .heightIn(min = 48.dp)
                    .withProfileAction(payload) { onOpenProfile(it.first) },
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                showSectionSpacer(payload, false)
                Column(Modifier.weight(1f)) {
                    Text(
                        text = getStringField("profileName", payload),
                        style = defaultTextStyle(),
                    )
                    genderLabel(payload)?.let { gender ->
                        Text(
                            text = gender,
                            color = colorResource(R.color.text_secondary),
                            style = FontStyles.caption,
                        )
                    }
                }
                // The arrow icon appears only when profileId matches ChatActions.IdPattern. The row
                // still gets profileClickable either way.
                if (ChatActions.IdPattern.matches(profileId)) {
                    Icon(
                        painter = painterResource(R.drawable.today_guidance_arrow),
                        contentDescription = null,
                        modifier = Modifier.size(18.dp).rotate(-45f),
                        tint = colorResource(R.color.text_secondary),
                    )
                }
            }
            // The day-master line is left out when the summary is blank, so an empty label never
            // shows.
            if (!summary.isBlank()) {
                Text(
                    text = stringResource(R.string.relation_result_day_master) + " " + summary,
                    color = colorResource(R.color.text_secondary),
                    style = FontStyles.body,
                )
            }
            renderRows(payload, false)

            // Tapping the birth-time row toggles the birth details.
            Row(
                Modifier
                    .heightIn(min = 48.dp)
                    .testTag("relationship.birth.$profileId")
                    .clickable(
                        role = Role.Button,
                        onClick = ActionHelpers.rememberThrottledAction { birthExpanded.value = !birthExpanded.value },
                    ),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // If resolveSolarTime returns null, the row shows the unknown-hour string instead, so
                // the toggle always has a label.
                val solarTime = resolveSolarTime(payload)
                val timeLabel = solarTime ?: stringResource(R.string.relation_result_unknown_hour)
                Text(
                    text = timeLabel,
                    color = colorResource(R.color.text_secondary),
                    style = FontStyles.body,
                )
                Icon(
                    painter = painterResource(R.drawable.almanac_down),
                    contentDescription = null,
                    modifier = Modifier.size(14.dp),
                    tint = colorResource(R.color.text_secondary),
                )
            }
        }
        // This check sits outside the Column and runs on every recomposition. showBirthInfo is shown
        // for as long as the flag stays true, and its callback sets the flag to false to close it.
        if (birthExpanded.value) {
            showBirthInfo(payload) { birthExpanded.value = false }
        }
    }


    @Composable
    fun RenderZodiacSection(summary: JsonObject) {
        // A null trine selects the not-formed label and hides the trine explanation below.
        val trine = objectField("三合局", summary)
        val allies = objectList("情况", summary)
        val knowledge = stringList("知识", summary)

        Column(
            modifier = Modifier
                .fillMaxWidth(1f)
                .testTag("relationship.group"),
            verticalArrangement = Arrangement.spacedBy(14.dp),
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = stringResource(R.string.relation_result_group_zodiac_title),
                    modifier = Modifier.weight(1f).alignByBaseline(),
                    style = FontStyles.sectionTitleStyle(false),
                )
                // The 1 and 0.65 weights split the row width between the title and the status.
                // alignByBaseline keeps the two texts on one baseline even though their styles differ.
                Text(
                    text = stringResource(
                        if (trine == null) R.string.relation_result_group_zodiac_not_formed
                        else R.string.relation_result_group_zodiac_trine_formed
                    ),
                    modifier = Modifier.weight(0.65f).alignByBaseline(),
                    color = colorResource(R.color.relation_report_heading),
                    textAlign = TextAlign.End,
                    style = labelTextStyle.copy(fontWeight = FontWeight.SemiBold),
                )
            }

            // The sign row is drawn only when at least one ally entry exists.
            if (allies.isNotEmpty()) {
                BoxWithConstraints(modifier = Modifier.fillMaxWidth(1f)) {
                    RenderZodiacSigns(allies)
                }
            }

            // 合局说明
            if (trine != null || knowledge.isNotEmpty()) {
                // This block appears when either a trine or knowledge exists, so KnowledgeList may
                // receive an empty list when only the trine is present.
                Column(
                    modifier = Modifier.padding(start = 0.dp, top = 4.dp),
                    verticalArrangement = Arrangement.spacedBy(6.dp),
                ) {

                    if (trine != null) {
                        val key = stringField("key", trine)
                        // 逐个字符查找地支的显示名
                        val branchNames = key.map { char ->
                            lookupDescription(zodiacBranch, char.toString())
                        }.joinToString(stringResource(R.string.relation_result_group_zodiac_trine_branch_separator))
                        val element = describeElement(stringField("element", trine))

                        // The blank filter keeps " · " from leading or trailing. For example, an empty
                        // key gives no branch names, so only the formation phrase is shown.
                        Text(
                            text = listOf(
                                branchNames,
                                stringResource(R.string.relation_result_group_zodiac_element_formation).replace("{{element}}", element),
                            )
                                .filterNot { it.isBlank() }
                                .joinToString(" · "),
                            style = FontStyles.body,
                        )
                    }

                    KnowledgeList(knowledge)
                }
            }
        }
    }

    /**
     * Returns deferred composables so the caller decides when each card is composed. associateBy keeps
     * the last participant when profile ids repeat.
     */
    fun buildRelationshipItems(
        record: RelationshipRecord,
        title: String,
    ): List<@Composable () -> Unit> {
        val participants = record.participants.filterIsInstance<JsonObject>()
        val data = record.data
        val participantMap = LinkedHashMap(participants.associateBy { stringField("profileId", it) })
        val pairForms = buildPairwiseResults(record, participantMap)
        val groupRadar = objectField("compatibilityRadar", data)

        // With no pairwise results, the report falls back to a single group summary card.
        if (pairForms.isEmpty()) {
            return listOf(
                @Composable {
                    GroupSummaryCard(
                        title = title,
                        groupRadar = groupRadar,
                        record = record,
                        participants = participants,
                    )
                },
            )
        }

        // This is null when either the signals object or its zodiac entry is absent. It is read once
        // and shared by every pair card.
        val zodiacObject = objectField("groupCompatibilitySignals", data)?.let { objectField("zodiac", it) }
        // Each card gets its index and the full pair list, so it can relate itself to the other pairs.
        return pairForms.mapIndexed { index, pairForm ->
            @Composable {
                PairSignalCard(
                    index = index,
                    title = title,
                    groupRadar = groupRadar,
                    zodiacObject = zodiacObject,
                    pairForm = pairForm,
                    pairForms = pairForms,
                )
            }
        }
    }

    @Composable
    fun formatBirthHour(birthdayJson: JsonObject?): String {
        val unknown = stringResource(R.string.relation_result_unknown_hour)
        // When the date cannot be formatted, only the unknown-hour label is returned.
        val date = formatDate(birthdayJson) ?: return unknown
        val hour = birthdayJson?.let { intField("hour", it) }
        val minute = birthdayJson?.let { intField("minute", it) }
        val second = birthdayJson?.let { intField("second", it) }
        // All three parts are required. For example, hour 7, minute 5 and second 0 give "date
        // 07:05:00", and any missing part gives "date" followed by the unknown label. Locale.ROOT
        // keeps the digits independent of the device locale.
        return if (hour != null && minute != null && second != null) {
            date + " %02d:%02d:%02d".format(Locale.ROOT, hour, minute, second)
        } else {
            "$date $unknown"
        }
    }
}
