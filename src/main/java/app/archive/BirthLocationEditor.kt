/*
 * Builds the content of a BoxWithConstraints host that edits a BirthDraft in two modes, switched
 * by isDateMode. In form mode the name, place and gender inputs write straight into draft. Tapping
 * the birth row copies draft into dateDraft and opens date mode, where the pickers edit only
 * dateDraft. Confirming copies dateDraft back into draft, while cancelling discards it. All state
 * lives in MutableStates owned by the caller, so the lambda holds none of its own. Save hands
 * draft to onSave, and isBusy freezes every input and the cancel action.
 */
package app.archive

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import app.onboarding.BirthDatePicker
import app.onboarding.BirthDraft
import app.onboarding.BirthPlaceField
import app.onboarding.BirthTimePicker
import app.onboarding.ChartItemType
import app.onboarding.formatDate as formatBirthDate
import app.onboarding.formatTime as formatBirthTime
import app.ui.captionTextStyle
import app.ui.labelTextStyle as fieldLabelTextStyle
import app.ui.AppTextStyles.buildStyle as titleTextStyle
import com.galtator.www.R
import com.galtator.www.account.AuthButton
import com.galtator.www.account.ErrorMessageRes
import com.galtator.www.account.InputField

/**
 * Content of the birth data editor shown inside the dropdown host.
 * Switches between the date/time pickers and the general edit form.
 */
internal fun dynAreaContent(
    isDateMode: MutableState<Boolean>,
    titleRes: Int,
    saveFailed: Boolean,
    dateDraft: MutableState<BirthDraft>,
    draft: MutableState<BirthDraft>,
    isBusy: Boolean,
    focus: FocusManager,
    keyboard: SoftwareKeyboardController?,
    sectTime: MutableState<Boolean>,
    dstTime: MutableState<Boolean>,
    southTime: MutableState<Boolean>,
    showDate: MutableState<Boolean>,
    jobResult: kotlinx.serialization.json.JsonObject?,
    onSave: (BirthDraft) -> Unit,
    onDismiss: () -> Unit,
): @Composable BoxWithConstraintsScope.() -> Unit = {
    // The editor may take at most 80% of the available height.
    val boxH = maxHeight * 0.8f
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(max = boxH)
            .testTag(if (isDateMode.value) "archiveDetail.edit.date" else "archiveDetail.editor")
            .padding(20.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp),
    ) {
        // The title and the button column sit outside the scrolling column, so they stay visible
        // however long the fields grow.
        Text(
            text = stringResource(titleRes),
            style = titleTextStyle(false),
        )
        // weight(1f, fill = false) lets this column shrink to its content but never push past the
        // space left under the 80% height cap. Overflowing fields scroll instead.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f, fill = false)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // In date mode the pickers are bound to dateDraft, not draft. Their changes stay
            // provisional until the confirm button copies them across.
            if (isDateMode.value) {
                // birth-date-only fields
                BirthDatePicker(
                    dateDraft.value,
                    { dateDraft.value = it },
                    "archiveDetail.date",
                    birthYearRange,
                    ChartItemType.Chart,
                )
                // Both picker callbacks replace dateDraft entirely with the draft they receive,
                // rather than merging single fields.
                BirthTimePicker(
                    dateDraft.value,
                    true,
                    { dateDraft.value = it },
                    "archiveDetail.date",
                    ChartItemType.Chart,
                )
            } else {
                Text(
                    text = stringResource(R.string.archive_actions_name),
                    style = fieldLabelTextStyle,
                )
                // While isBusy is true, the name, place, gender chips, birth row and toggles are
                // all disabled, so draft cannot change underneath a pending save.
                val editable = !isBusy
                // Each keystroke copies draft with only nickname replaced, keeping location,
                // gender and birth fields intact. ImeAction.Next moves the keyboard action to the
                // following field.
                InputField(
                    draft.value.nickname,
                    { draft.value = draft.value.copy(nickname = it) },
                    R.string.ob_name_placeholder,
                    "archiveDetail.edit.name",
                    KeyboardOptions(imeAction = ImeAction.Next),
                    editable,
                )
                // Location edits follow the same copy-one-field pattern as the name.
                BirthPlaceField(
                    draft.value.location,
                    { draft.value = draft.value.copy(location = it) },
                    "archiveDetail.edit",
                    editable,
                    false,
                )
                // gender chip row: 1 = male, 0 = female
                Row(
                    modifier = Modifier.selectableGroup(),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    // Iterating 1 then 0 renders the male chip first. Each chip writes its own g
                    // into gender when clicked.
                    for (g in listOf(1, 0)) {
                        // A gender value other than 1 or 0 leaves both chips unselected. For
                        // example, gender 0 selects only the second chip.
                        val selected = draft.value.gender == g
                        val labelRes = if (g == 1) R.string.ob_male else R.string.ob_female
                        // The selected chip swaps colours: text_primary fill with subtle_fill
                        // text, and the reverse when unselected. Role.Tab inside selectableGroup
                        // lets accessibility announce a one-of-two choice, and the minimum size
                        // keeps a 40×52dp touch target.
                        Surface(
                            shape = CircleShape,
                            color = colorResource(if (selected) R.color.text_primary else R.color.subtle_fill),
                            modifier = Modifier
                                .heightIn(min = 40.dp)
                                .widthIn(min = 52.dp)
                                .selectable(
                                    selected = selected,
                                    enabled = editable,
                                    role = Role.Tab,
                                    onClick = { draft.value = draft.value.copy(gender = g) },
                                )
                                .testTag("archiveDetail.edit.gender.$g"),
                        ) {
                            Box(contentAlignment = Alignment.Center) {
                                Text(
                                    text = stringResource(labelRes),
                                    color = colorResource(if (selected) R.color.subtle_fill else R.color.text_primary),
                                )
                            }
                        }
                    }
                }
                // birth date/time row, opens the date editor
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(min = 44.dp)
                        .clickable(enabled = editable, role = Role.Button) {
                            // Focus is cleared and the keyboard hidden first, so the keyboard does
                            // not cover the pickers.
                            focus.clearFocus()
                            keyboard?.hide()
                            // Seeding dateDraft from draft makes the pickers start from the
                            // current values. It also discards anything left from an earlier
                            // cancelled date edit.
                            dateDraft.value = draft.value
                            isDateMode.value = true
                        }
                        .testTag("archiveDetail.edit.birth"),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = stringResource(R.string.archive_actions_birth),
                        modifier = Modifier.weight(1f),
                        style = fieldLabelTextStyle,
                    )
                    // showDate is set true here only by confirming date mode. Until then, or until
                    // the caller sets it, the row shows no date text.
                    if (showDate.value) {
                        val dateOfBirth = formatBirthDate(draft.value)
                        // When unknownTime is set, the localized unknown-time string replaces the
                        // formatted time, giving "<date> <unknown label>".
                        val timeText = if (draft.value.unknownTime) {
                            stringResource(R.string.ob_time_unknown)
                        } else {
                            formatBirthTime(draft.value)
                        }
                        Text(
                            text = "$dateOfBirth $timeText",
                            color = colorResource(R.color.text_secondary),
                            style = captionTextStyle,
                        )
                    }
                    // The chevron is decorative and carries no content description.
                    Icon(
                        painter = painterResource(R.drawable.relation_next),
                        contentDescription = null,
                        modifier = Modifier.size(16.dp),
                    )
                }
                // sect / dst / south toggles
                SectionToggle(R.string.archive_actions_sect, "sect", sectTime.value, editable) { sectTime.value = it }
                // Each toggle writes to its own caller-owned MutableState, not to draft, so onSave
                // never receives these three values.
                SectionToggle(R.string.archive_actions_dst, "dst", dstTime.value, editable) { dstTime.value = it }
                SectionToggle(R.string.archive_actions_south, "south", southTime.value, editable) { southTime.value = it }
            }
        }
        // The save error is hidden while the date pickers are shown, even though saveFailed stays
        // true. It reappears on returning to the form.
        if (saveFailed && !isDateMode.value) {
            ErrorMessageRes(R.string.archive_actions_save_failed)
        }
        Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
            // One button serves both modes: it confirms the date in date mode and saves in form
            // mode. Only its label and test tag change.
            val actionLabel = stringResource(
                if (isDateMode.value) R.string.relation_confirm else R.string.archive_actions_save
            )
            val confirmTag = if (isDateMode.value) "archiveDetail.date.confirm" else "archiveDetail.edit.save"
            // In date mode the button is always enabled. In form mode it needs a non-null
            // jobResult; when jobResult is null, the button is disabled.
            val canConfirm = isDateMode.value || jobResult != null
            AuthButton(
                actionLabel,
                confirmTag,
                {
                    // The keyboard is dismissed before either branch so it does not linger over
                    // the form or the result of the save.
                    focus.clearFocus()
                    keyboard?.hide()
                    if (isDateMode.value) {
                        // Commits the picked date into draft, reveals the date text in the birth
                        // row, then returns to the form.
                        draft.value = dateDraft.value
                        showDate.value = true
                        isDateMode.value = false
                    } else if (jobResult != null) {
                        onSave(draft.value)
                    }
                },
                true,
                loading = isBusy,
                enabled = canConfirm,
            )

            // Leaves the date editor, or closes the whole editor.
            fun cancel() {
                // Cancel does nothing while busy, matching the disabled cancel button.
                if (isBusy) return
                // In date mode cancel only returns to the form. The abandoned dateDraft never
                // reaches draft and is overwritten the next time the birth row opens.
                if (isDateMode.value) {
                    isDateMode.value = false
                } else {
                    onDismiss()
                }
            }

            // The local cancel function is passed by reference, so the mode check runs at click
            // time against the current isDateMode value.
            AuthButton(
                stringResource(R.string.archive_actions_cancel),
                "archiveDetail.edit.cancel",
                ::cancel,
                enabled = !isBusy,
            )
        }
    }
}
