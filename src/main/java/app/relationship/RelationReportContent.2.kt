/*
 * Builds the Compose pieces of a relationship report from a profile payload: label/value rows, a
 * birth-details card, a profile header with an initial avatar, a five-element bar with its legend,
 * and a bullet list. Profile fields are read by key through AccountPayloads and JsonFields, and
 * display text comes from string resources. The avatar initial is the first character of the
 * profile name. The five-element bar and its legend pair each value with the ClassicDetail entry
 * at the same position, so callers must pass values in that order.
 */
package app.relationship

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.components.SectionCard
import app.components.bulletAnnotatedString
import app.json.JsonFields
import app.ui.AvatarContainer
import app.ui.FontStyles
import com.galtator.www.R
import com.galtator.www.account.AccountPayloads
import kotlinx.serialization.json.c_2
import java.util.Locale

object RelationReportContent {

    @Composable
    fun showDetailRow(labelRes: Int, value: String) {
        // Both texts get weight 1f, so label and value each take half the row, with the value
        // right-aligned in its half.
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            Text(
                stringResource(labelRes),
                Modifier.weight(1f),
                color = colorResource(R.color.text_secondary),
                style = FontStyles.bodyText
            )
            Text(
                value,
                Modifier.weight(1f),
                textAlign = TextAlign.End,
                style = FontStyles.bodyText
            )
        }
    }

    @Composable
    fun showBirthInfo(profile: c_2, onEdit: () -> Unit) {
        // Kept as a var so that the solar-time check below can clear it.
        var birthday: String? = AccountPayloads.getStringField("birthday", profile)
        val solarTime = AccountPayloads.getObjectField("solarTime", profile)
        // A computed solar time replaces the plain birthday
        if (solarTime != null || AccountPayloads.getObjectField("trueSolarTime", profile) != null) {
            birthday = null
        }
        val birthdayText = birthday ?: ""
        val rawPlace = JsonFields.text("birthPlace", profile)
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
                // An empty birthday, whether missing or cleared above, leaves only the place line
                // in the card.
                if (birthdayText.isNotEmpty()) {
                    Text(birthdayText, style = FontStyles.bodyText)
                }
                Text(
                    birthPlace,
                    color = colorResource(R.color.text_secondary),
                    style = FontStyles.bodyText
                )
            }
        }
    }

    @Composable
    fun showProfileSection(
        profile: c_2,
        modifier: Modifier,
        onAction: (String) -> Unit,
        outerPadding: Dp,
    ) {
        // Null parts are dropped before joining with two spaces, so a profile with neither part
        // gives an empty subtitle, and the second Text is skipped.
        val subtitle = listOfNotNull(genderLabel(profile), resolveSolarTime(profile)).joinToString("  ")
        Column(
            modifier = withProfileAction(modifier, profile, onAction)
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
                            style = FontStyles.captionText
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
                    style = FontStyles.labelText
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
                        style = FontStyles.captionText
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
                    style = FontStyles.bodyText.copy(lineHeight = 25.sp)
                )
            }
        }
    }

    @Composable
    fun showSectionSpacer(profile: c_2, compact: Boolean) {
        // The avatar is 28dp when compact and 36dp otherwise. An empty profile name leaves it with
        // no letter.
        AvatarContainer((if (compact) 28 else 36).dp) {
            Text(
                AccountPayloads.getStringField("profileName", profile).take(1),
                style = FontStyles.captionText
            )
        }
    }
}
