/*
 * The frame of the relationship report and the pieces the report screen hands it: the titled page
 * with its bottom button bar, the body (loaded report, failure with retry, or the loading
 * skeleton; RelationshipPageContent2 is the compiled map of it) and the delete confirmation.
 */
package app.relationship

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.ui.FontStyles
import com.galtator.www.R
import com.galtator.www.account.DialogButton
import com.galtator.www.account.HomeDialog
import com.galtator.www.account.SubPageScaffold
import com.galtator.www.relationship.RelationshipRecord
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.json.JsonObject

@Composable
fun ReportScaffold(tag: String, titleRes: Int, onBack: () -> Unit, bottomBarHeight: Dp, bottomBar: @Composable () -> Unit, body: @Composable ColumnScope.() -> Unit) {
    SubPageScaffold(titleRes, tag, onBack) {
        Column(Modifier.weight(1f).fillMaxWidth()) { body() }
        if (bottomBarHeight > 0.dp) Box(Modifier.fillMaxWidth().height(bottomBarHeight)) { bottomBar() }
    }
}

/** The bottom bar of a loaded report: share opens the format sheet, save puts its picture in the album, delete opens the confirmation. */
@Composable
fun ButtonBarContent(record: RelationshipRecord?, deleteDialog: MutableState<Boolean>, shareSheet: MutableState<Boolean>, busy: Boolean, saveToAlbum: () -> Unit) {
    if (record == null) return
    // Narrower padding, and Save takes the width Share and Delete leave, so each keeps its label on one line.
    val padding = PaddingValues(horizontal = 12.dp)
    Row(Modifier.fillMaxWidth().padding(16.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        Button(onClick = { shareSheet.value = true }, enabled = !busy, modifier = Modifier.testTag("relationship.report.share"), contentPadding = padding) {
            Text(stringResource(R.string.relation_share))
        }
        OutlinedButton(onClick = saveToAlbum, enabled = !busy, modifier = Modifier.weight(1f).testTag("relationship.report.save"), contentPadding = padding) {
            Text(stringResource(R.string.relation_save_album))
        }
        OutlinedButton(onClick = { deleteDialog.value = true }, modifier = Modifier.testTag("relationship.report.delete"), contentPadding = padding) {
            Text(stringResource(R.string.relation_delete))
        }
    }
}

@Composable
fun DeleteRecordDialog(onDismiss: () -> Unit, onConfirm: () -> Unit) {
    HomeDialog(
        stringResource(R.string.relation_delete_confirm), "relationship.report.delete.dialog",
        DialogButton(stringResource(R.string.relation_delete), "relationship.report.delete.confirm", onConfirm), onDismiss,
    )
}

/**
 * The loaded report: each person's card, the pairs with their radar and sections, the group radar
 * and the ask button; a failed load shows its retry; otherwise the loading skeleton.
 */
@Composable
fun ReportBody(
    record: RelationshipRecord?,
    density: Density,
    partnerPair: List<String>?,
    selectedSection: MutableIntState,
    openProfile: (String) -> Unit,
    enabled: Boolean,
    deleting: MutableState<Boolean>,
    recordState: MutableState<RelationshipRecord?>,
    message: MutableState<Int?>,
    error: MutableState<String?>,
    scope: CoroutineScope,
    openInsights: (String, String) -> Unit,
    ask: (String) -> Unit,
    exporting: MutableState<Boolean>,
    loading: MutableState<Boolean>,
    reload: MutableIntState,
) {
    if (record != null) {
        val people = ArrayList(record.participants.filterIsInstance<JsonObject>())
        val question = stringResource(R.string.relation_result_ask_question).replace("{{title}}", record.title)
        Column(
            Modifier.fillMaxWidth().verticalScroll(rememberScrollState()).padding(20.dp).testTag("relationship.report.body"),
            verticalArrangement = Arrangement.spacedBy(24.dp),
        ) {
            Text(record.title, style = FontStyles.headline, color = colorResource(R.color.text_primary))
            people.forEach { RelationReportContent.RelationResult(it, openProfile) }
            RelationReportContent.resultContent(record, people)
            RelationRadarCard(com.galtator.www.account.AccountPayloads.getObjectField("compatibilityRadar", record.data), isGroup = people.size > 2)
            message.value?.let { Text(stringResource(it), color = colorResource(R.color.text_secondary)) }
            // The ask names the match, then its question, so the chat is about the match.
            Button(onClick = { openInsights(record.id, record.title); ask(question) }, enabled = enabled, modifier = Modifier.testTag("relationship.ask")) {
                Text(stringResource(R.string.relation_result_ask))
            }
        }
    } else if (error.value != null && !loading.value) {
        Column(Modifier.fillMaxWidth().padding(20.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            Text(stringResource(R.string.relation_result_load_error), color = colorResource(R.color.text_secondary))
            Button(onClick = { reload.intValue++ }, modifier = Modifier.testTag("relationship.report.retry")) {
                Text(stringResource(R.string.relation_result_retry))
            }
        }
    } else {
        RelationReportContent.loadingScreen()
    }
}
