/*
 * Draws two pieces of a relationship report in Compose: a table whose header row and data rows
 * share column weights, and a profile result card read from a JSON payload. The card reads profile
 * fields from the payload and shows a header row, an optional day-master line, extra summary
 * content and a birth-time row. That row toggles a saveable flag, and while the flag is set the
 * card calls showBirthInfo. The dismiss callback passed to showBirthInfo clears the flag, so the
 * details close from either side.
 */
package app.relationship

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.effects.ChatEffectHost
import app.graphics.ColorUtils
import app.ui.ActionHelpers
import app.archive2.ArchiveDetailUi
import app.ui.FontStyles
import app.ui.throttledClick
import com.galtator.www.R
import com.galtator.www.account.AccountPayloads
import com.galtator.www.account.ChatActions
import kotlinx.serialization.json.c_2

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
            Modifier.fillMaxWidth().background(ArchiveDetailUi.color(R.color.reading_background)),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The first column is left-aligned and the others are centred. The data cells below
            // use the same rule, so labels and values sit under their headers.
            headers.forEachIndexed { index, header ->
                Text(
                    text = header,
                    modifier = Modifier
                        .weight(weightForIndex(index, headers.size))
                        .padding(horizontal = 6.dp, vertical = 8.dp),
                    color = ArchiveDetailUi.color(R.color.text_secondary),
                    textAlign = if (index == 0) TextAlign.Start else TextAlign.Center,
                    style = FontStyles.body.copy(fontWeight = f3.t_2.g),
                )
            }
        }
        // A divider is drawn only when index > 0, so it appears between rows and never above the
        // first row or below the last.
        rows.forEachIndexed { index, row ->
            if (index > 0) {
                HorizontalDivider(color = ArchiveDetailUi.color(R.color.navigation_border))
            }
            Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                // Cells take the header columns' weights so they line up under the headers.
                row.cells.forEachIndexed { cellIndex, cell ->
                    Text(
                        text = cell,
                        modifier = Modifier
                            .weight(weightForIndex(cellIndex, headers.size))
                            .padding(horizontal = 6.dp, vertical = 8.dp),
                        color = ArchiveDetailUi.color(if (cellIndex == 0) R.color.text_secondary else R.color.text_primary),
                        textAlign = if (cellIndex == 0) TextAlign.Start else TextAlign.Center,
                        style = FontStyles.tableCell.copy(lineHeight = 19.sp),
                    )
                }
                // The chip is optional. When present, it adds one more box after the cells with
                // the last header's weight. For example, with four headers and three cells, the
                // chip takes the fourth column's width.
                row.chip?.let { chip ->
                    Box(
                        Modifier
                            .weight(weightForIndex(headers.lastIndex, headers.size))
                            .padding(horizontal = 4.dp, vertical = 6.dp),
                        contentAlignment = Alignment.Center,
                    ) {
                        SectionTitle(chip, null)
                    }
                }
            }
        }
    }
}

@Composable
fun RelationResult(
    payload: c_2,
    onOpenProfile: (String) -> Unit,
) {
    // The profileId keys the saved expansion flag, so a different profile starts collapsed instead
    // of keeping the previous profile's state.
    val profileId = AccountPayloads.string("profileId", payload)
    val birthExpanded = rememberSaveable(profileId) { mutableStateOf(false) }
    val dayMaster = AccountPayloads.string("dayMaster", payload)
    val dayElement = AccountPayloads.string("dayElement", payload)
    // A blank dayMaster falls back to dayMasterStem(payload), and the result is combined with
    // dayElement into the summary text.
    val summary = describeDayMaster(
        dayMaster.takeUnless { it.isBlank() } ?: dayMasterStem(payload),
        dayElement,
    )

    Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Row(
            Modifier.fillMaxWidth()
                .heightIn(min = 48.dp)
                .profileClickable(payload, onOpenProfile),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            ProfileHeaderLeading(payload, false)
            Column(Modifier.weight(1f)) {
                Text(
                    text = AccountPayloads.string("profileName", payload),
                    style = defaultTextStyle(),
                )
                genderLabel(payload)?.let { gender ->
                    Text(
                        text = gender,
                        color = ArchiveDetailUi.color(R.color.text_secondary),
                        style = FontStyles.caption,
                    )
                }
            }
            // The arrow icon appears only when profileId matches ChatActions.IdPattern. The row
            // still gets profileClickable either way.
            if (ChatActions.IdPattern.matches(profileId)) {
                Icon(
                    painter = ColorUtils.painter(R.drawable.today_guidance_arrow),
                    contentDescription = null,
                    modifier = ChatEffectHost.rotated(Modifier.size(18.dp), -45f),
                    tint = ArchiveDetailUi.color(R.color.text_secondary),
                )
            }
        }
        // The day-master line is left out when the summary is blank, so an empty label never
        // shows.
        if (!summary.isBlank()) {
            Text(
                text = ActionHelpers.string(R.string.relation_result_day_master) + " " + summary,
                color = ArchiveDetailUi.color(R.color.text_secondary),
                style = FontStyles.body,
            )
        }
        ProfileSummaryExtras(payload, false)

        // Tapping the birth-time row toggles the birth details.
        Row(
            Modifier
                .heightIn(min = 48.dp)
                .testTag("relationship.birth.$profileId")
                .clickable(
                    role = Role.Button,
                    onClick = throttledClick { birthExpanded.value = !birthExpanded.value },
                ),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // If resolveSolarTime returns null, the row shows the unknown-hour string instead, so
            // the toggle always has a label.
            val solarTime = resolveSolarTime(payload)
            val timeLabel = solarTime ?: ActionHelpers.string(R.string.relation_result_unknown_hour)
            Text(
                text = timeLabel,
                color = ArchiveDetailUi.color(R.color.text_secondary),
                style = FontStyles.body,
            )
            Icon(
                painter = ColorUtils.painter(R.drawable.almanac_down),
                contentDescription = null,
                modifier = Modifier.size(14.dp),
                tint = ArchiveDetailUi.color(R.color.text_secondary),
            )
        }
    }
    // This check sits outside the Column and runs on every recomposition. showBirthInfo is shown
    // for as long as the flag stays true, and its callback sets the flag to false to close it.
    if (birthExpanded.value) {
        showBirthInfo(payload) { birthExpanded.value = false }
    }
}
