/*
 * Composes the dialog for creating a chat archive and gives it a picker that lists either every
 * profile or the current attachments. The list comes from selectionMode: in selection mode each
 * profile becomes an attachment, otherwise attachmentsState's profiles are used as they are. The
 * ids and rows built from that list configure the picker. A save handler and an item-selection
 * handler are cached in the composition, and each is rebuilt only when a value it captures
 * changes. Both handlers, along with onDismiss and the picker config, go to CreateArchiveDialog.
 */
package com.galtator.www.account

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import com.galtator.www.archives.ArchiveRow
import kotlin.Unit
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2

class ChatArchivePickerContent(
    val profiles: List<CloudProfile>,
    val stateOwner: ApiClient,
    val count: Int,
    val archiveRows: List<ArchiveRow>?,
    val selectionMode: MutableState<Boolean>,
    val callback: m1.c_2,
    val controller: d1.m1_2,
    val selectedIds: MutableState<Boolean>,
    val sortState: MutableState<Boolean>,
    val onDismiss: Function0<Unit>,
    val searchQuery: String,
    val startDate: MutableState<String>,
    val endDate: MutableState<String>,
    val strings: AgentRepository,
    val statusFilter: MutableState<String>,
    val attachmentsState: MutableState<ChatAttachments>,
) : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int): Unit {
        // Composition is skipped only when the low two bits of p2 equal 2 and the composer allows
        // skipping; otherwise the whole dialog is emitted again.
        if ((p2 and 3) != 2 || !p1.skipping) {
        val inSelectionMode = selectionMode.value
        // In selection mode every profile is shown, matched to its archive row by id when one exists.
        val selected: List<ChatArchiveAttachment> = if (inSelectionMode) {
            // For example, a profile with id "a" and no archive row whose archive id is "a"
            // becomes ChatArchiveAttachment("a", its name). A matching row is converted through
            // toChatArchiveAttachment instead.
            profiles.map { profile ->
                archiveRows?.firstOrNull { it.archive.id == profile.id }
                    ?.let { AccountActions.toChatArchiveAttachment(it) }
                    ?: ChatArchiveAttachment(profile.id, profile.name)
            }
        } else attachmentsState.value.profiles
        p1.startReplaceGroup(-1224400529)
        // The checks are joined with `or` rather than `||`, so every one of them runs and records
        // its value even after an earlier one reports a change. The callback is compared with
        // changedInstance, while the states use changed.
        val saveChanged = p1.changed(selectionMode) or p1.changedInstance(callback) or
            p1.changed(controller) or p1.changed(selectedIds) or p1.changed(sortState)
        var onSave = p1.rememberedValue()
        if (saveChanged || onSave === Composer.Empty) {
            onSave = SaveArchiveSelectionAction(selectionMode, callback, controller, selectedIds, sortState)
            p1.updateRememberedValue(onSave)
        }
        p1.endReplaceGroup()
        val ids = selected.map { it.id }
        // The ids and rows are mapped from the same list in the same order, so the n-th id belongs
        // to the n-th row.
        val rows = selected.map { ArchiveRow(it.toArchive(), null, null, it.name, "", false) }
        p1.startReplaceGroup(-1224400529)
        // The selection handler captures every filter value and state, so a change to any of them,
        // such as searchQuery or statusFilter, replaces the cached handler.
        val selectChanged = p1.changed(inSelectionMode) or p1.changed(searchQuery) or
            p1.changedInstance(profiles) or p1.changed(startDate) or p1.changed(endDate) or
            p1.changedInstance(strings) or p1.changed(statusFilter) or p1.changed(attachmentsState) or
            p1.changed(selectionMode) or p1.changedInstance(callback) or p1.changed(controller) or
            p1.changed(selectedIds) or p1.changed(sortState)
        var onItemSelected = p1.rememberedValue()
        if (selectChanged || onItemSelected === Composer.Empty) {
            onItemSelected = ArchiveRowSelectedAction(
                inSelectionMode,
                searchQuery,
                profiles,
                strings,
                startDate,
                endDate,
                statusFilter,
                attachmentsState,
                selectionMode,
                callback,
                controller,
                selectedIds,
                sortState,
            )
            p1.updateRememberedValue(onItemSelected)
        }
        p1.endReplaceGroup()
        // The picker config joins the ids, the rows and the selection handler under the test tag
        // "chat.archive.picker".
        val pickerConfig = ArchivePickerConfig(
            ids,
            Int.MAX_VALUE,
            "chat.archive.picker",
            rows,
            onItemSelected as Function1<*, *>,
            48,
        )
        CreateArchiveDialog(
            stateOwner,
            count,
            archiveRows,
            null,
            false,
            null,
            onSave as Function0<Unit>,
            onDismiss,
            null,
            null,
            pickerConfig,
            p1,
            0,
            824,
        )
        } else p1.skipToGroupEnd()
    }
}
