/*
 * Renders the relationship report's Compose pieces and starts the report share. startReportShare
 * checks and sets the shared sharing flag, clears the error, reads the session's current request
 * generation and launches shareRelationshipReport in the given scope, keeping its Job in jobState.
 * resultContent builds per-pair results from the record and the people list and keeps the selected
 * pair in saveable state. When there are no pairs, it shows the basic signals for the first two
 * people instead. loadingScreen draws a skeleton placeholder, and titleText and sectionHeader give
 * sections a heading that is marked for accessibility.
 */
package app.relationship

import android.content.Context
import android.content.res.Configuration
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionContext
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.galtator.www.R
import com.galtator.www.account.AccountSession
import com.galtator.www.account.getObjectField
import com.galtator.www.account.getStringField
import com.galtator.www.relationship.RelationshipRecord
import app.archive2.ArchiveDetailUi
import app.backpress.ActivityLauncher
import app.share.ShareKind
import app.ui.Corners
import app.ui.FontStyles
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject

val reportPadding: Dp = 40.dp
val reportMaxWidth: Dp = 600.dp
val loadingSpacing: Dp = 28.dp
/**
 * Shared empty object used when a signals object is missing from the report, so the details
 * section still gets a non-null value.
 */
internal val emptyJson: JsonObject = buildJsonObject {}
/**
 * Plain integer converted with .dp where it is used, giving 28.dp of spacing between detail
 * sections.
 */
private const val SECTION_PADDING = 28
/**
 * Matches one brace-delimited run that contains no braces, such as "{name}" in "a {name} b". In
 * "{{x}}" it matches only the inner "{x}".
 */
internal val pattern = Regex("\\{[^{}]*}")
internal val knownKeys = setOf("intimacyFit", "conflictBuffering", "commitmentSafety", "long_term_risk_direction", "paceContrast", "responseMatch", "complementarity", "workRhythmFit")

// Starts sharing the report unless a share is already running or the report has not loaded yet.
fun startReportShare(
    session: AccountSession,
    scope: CoroutineScope,
    sharing: MutableState<Boolean>,
    loading: MutableState<Boolean>,
    recordState: MutableState<RelationshipRecord?>,
    errorState: MutableState<String?>,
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
            shareRelationshipReport(record, kind, view, configuration, compositionContext, generation, session, launcher, context, title, caption, recordState, errorState, sharing)
        }
    }
}

@Composable
internal fun loadingScreen() {
    val loading = stringResource(R.string.today_loading_status)
    val skeletonColor = ArchiveDetailUi.resolveColor(R.color.subtle_fill)
    val skeletonShape = RoundedCornerShape(Corners.skeleton)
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
    val peopleById = people.associateBy { getStringField("profileId", it) } as LinkedHashMap<String, JsonObject>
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
            RelationshipComponents.roleSelector(
                pairs = pairKeys,
                selectedKey = current.key,
                enabled = true,
                testTagPrefix = "relationship.pair",
                onSelect = { selectedKey = it }
            )
        }

        // Sets the selected pair's radar beside the report-wide compatibilityRadar.
        RelationRadarCard(
            radarData = current.radar,
            comparison = PairRadarComparison(label = currentLabel, overall = getObjectField("compatibilityRadar", report))
        )

        // The pair key in the tag gives each pair's details a distinct test tag.
        Column(modifier = Modifier.testTag("relationship.details.${current.key}"), verticalArrangement = Arrangement.spacedBy(SECTION_PADDING.dp)) {
            showRelationResult(current.signals, current.people)
        }
        // Returning here keeps the fallback layout below from being drawn as well.
        return
    }

    Column(modifier = Modifier.testTag("relationship.details"), verticalArrangement = Arrangement.spacedBy(SECTION_PADDING.dp)) {
        // Without pairwise results, basic signals are shown for at most the first two people.
        showRelationResult(getObjectField("basicCompatibilitySignals", report) ?: emptyJson, people.take(2))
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
