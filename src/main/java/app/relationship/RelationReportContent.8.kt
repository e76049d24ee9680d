/*
 * Renders parts of a relationship report in Compose and builds the list of report cards.
 * RenderZodiacSection reads a trine object, ally entries and knowledge strings from a JSON
 * summary, then shows a title row, the ally signs and an explanation block. buildRelationshipItems
 * turns a RelationshipRecord into composable lambdas: one group card when there are no pairwise
 * results, otherwise one card per pair. formatBirthHour appends a zero-padded time to the
 * formatted date, or an unknown-hour label.
 */
package app.relationship

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.archive.objectArrayField
import app.archive.stringArrayField
import app.ui.labelTextStyle
import app.ui.sectionTitleStyle
import com.galtator.www.R
import com.galtator.www.account.intField
import com.galtator.www.account.objectField
import com.galtator.www.account.stringField
import com.galtator.www.relationship.RelationshipRecord
import java.util.Locale
import kotlinx.serialization.json.JsonObject

@Composable
fun RenderZodiacSection(summary: JsonObject) {
    // A null trine selects the not-formed label and hides the trine explanation below.
    val trine = objectField("三合局", summary)
    val allies = objectArrayField("情况", summary)
    val knowledge = stringArrayField("知识", summary)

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
                style = sectionTitleStyle(),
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
                        localizedLabel(zodiacBranch, char.toString())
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
                        style = bodyTextStyle(),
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
    val participants = record.participants
    val data = record.data
    val participantMap = participants.associateBy { stringField("profileId", it) }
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
