/*
 * Acts as one lazy-list item. It finds the ArchiveRow whose profile id matches profile, remembers
 * two callbacks, and hands everything to ProfileArchiveItem. The row-select callback is an a1.c0_2
 * built from viewModel, birthNavigator and onSelect. The action callback is a ProfileItemActions
 * that receives almost every field, most of them state holders passed straight through. Both
 * callbacks are kept between passes and rebuilt only when their change checks report true.
 */
package com.galtator.www.account

import android.content.Context
import app.archive.ArchiveDetail
import com.galtator.www.archives.ArchiveRow

/**
 * Lazy list item showing a profile together with its matching archive row.
 */
class ProfileItemContent(
    @JvmField val profile: CloudProfile?,
    @JvmField val detail: ArchiveDetail,
    @JvmField val archiveRows: List<*>?,
    @JvmField val subtitle: String,
    @JvmField val viewModel: v1.i_2,
    @JvmField val birthNavigator: r2.q2_2,
    @JvmField val onSelect: Function1<Any?, Any?>,
    @JvmField val enabled: Boolean,
    @JvmField val selectedState: d1.f1_2,
    @JvmField val context: Context,
    @JvmField val expandedState: d1.f1_2,
    @JvmField val showDivider: Boolean,
    @JvmField val options: List<*>,
    @JvmField val optionState: d1.f1_2,
    @JvmField val showHint: Boolean,
    @JvmField val hintState: d1.f1_2,
    @JvmField val updatedAt: Long?,
    @JvmField val timeState: d1.f1_2,
    @JvmField val chatConfig: ChatConfig,
    @JvmField val tag: String,
    @JvmField val repository: ChatRepository,
    @JvmField val renameDialogState: d1.f1_2,
    @JvmField val relatedProfiles: List<*>,
    @JvmField val deleteDialogState: d1.f1_2,
    @JvmField val archiveController: ArchiveController,
    @JvmField val pinnedState: d1.f1_2,
    @JvmField val menuExpandedState: d1.f1_2,
    @JvmField val nameInputState: d1.f1_2,
    @JvmField val noteInputState: d1.f1_2,
    @JvmField val profileEditor: ProfileEditor,
    @JvmField val avatarState: d1.f1_2,
    @JvmField val taskScope: oc.y_2,
    @JvmField val onDismiss: Function0<Any?>,
    @JvmField val lastActionTimeState: d1.n1,
    @JvmField val reportDialogState: d1.f1_2,
    @JvmField val reportReasonState: d1.f1_2,
    @JvmField val reportDetailState: d1.f1_2,
    @JvmField val sessionModel: wc.a_2,
    @JvmField val reportSubmitter: ReportSubmitter,
    @JvmField val insightLoader: InsightLoader,
    @JvmField val reportTitle: String,
    @JvmField val attachmentState: d1.f1_2,
    @JvmField val onReport: Function1<Any?, Any?>,
    @JvmField val reportType: String,
    @JvmField val reportAttachment: ChatReportAttachment,
    @JvmField val attachmentPicker: AttachmentPicker,
    @JvmField val reportTimestamp: Long,
    @JvmField val onAttachmentChanged: Function1<Any?, Any?>,
    @JvmField val loadingState: d1.f1_2,
    @JvmField val errorState: d1.f1_2,
    @JvmField val messageState: d1.f1_2,
    @JvmField val toastState: d1.f1_2,
    @JvmField val sheetState: d1.f1_2,
    @JvmField val shareState: d1.f1_2,
    @JvmField val copyState: d1.f1_2,
    @JvmField val confirmState: d1.f1_2,
    @JvmField val editModeState: d1.f1_2,
    @JvmField val draftState: d1.f1_2,
    @JvmField val savingState: d1.f1_2,
    @JvmField val syncState: d1.f1_2,
    @JvmField val selectedIndexState: d1.m1_2,
    @JvmField val filterState: d1.f1_2,
    @JvmField val sortState: d1.f1_2,
    @JvmField val searchState: d1.f1_2,
    @JvmField val queryState: d1.f1_2,
    @JvmField val pageIndexState: d1.m1_2,
    @JvmField val previewState: d1.f1_2,
    @JvmField val uploadState: d1.f1_2,
    @JvmField val progressState: d1.f1_2,
    @JvmField val retryState: d1.f1_2,
    @JvmField val bannerState: d1.f1_2,
    @JvmField val pendingItems: o1.u_2,
    @JvmField val selectedItems: o1.u_2,
    @JvmField val tooltipState: d1.f1_2,
    @JvmField val highlightState: d1.f1_2,
    @JvmField val expandedTextState: d1.f1_2,
    @JvmField val tabIndexState: d1.m1_2,
    @JvmField val pendingState: d1.f1_2
) : Function3<f0.c_2, d1.t_2, Int, Unit> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(itemScope: f0.c_2, composer: d1.t_2, changed: Int) {
        // The body is skipped only when changed masked with 0x11 is exactly 16 and composer.F() is
        // true. changed 16 can skip; 0 or 17 always runs. itemScope is never read.
        if ((changed and 0x11) == 16 && composer.F()) {
            composer.Z()
        } else {
            val rows = archiveRows
            var row: ArchiveRow? = null
            var match: Any? = null
            val currentProfile = profile
            // Finds the archive row that belongs to this profile.
            if (rows != null) {
                // The first row whose profile.id equals this profile's id wins. A null profile
                // compares against null. A null list or no match leaves row null. Any element that
                // is not an ArchiveRow throws on the cast.
                for (candidate in rows) {
                    if ((candidate as ArchiveRow).profile.id == currentProfile?.id) {
                        match = candidate
                        break
                    }
                }
                row = match as ArchiveRow?
            }
            composer.f0(-1746271574)
            val viewModelChanged = composer.i(viewModel)
            val navigatorChanged = viewModelChanged or composer.g(birthNavigator)
            val selectChanged = navigatorChanged or composer.g(onSelect)
            var rememberedSelect = composer.R()
            val empty = d1.o_2.a
            // The a1.c0_2 callback is rebuilt and stored with p0 when any of the three checks
            // returns true or R() yields the d1.o_2.a sentinel; otherwise the stored one is
            // reused.
            if (selectChanged || rememberedSelect === empty) {
                rememberedSelect = a1.c0_2(viewModel, birthNavigator, onSelect, 6)
                composer.p0(rememberedSelect)
            }
            val onRowSelect = rememberedSelect as Function1<Any?, Any?>
            composer.r(false)
            composer.f0(-1224400529)
            // Kotlin's Boolean or does not short-circuit, so every check in this chain runs on
            // every pass, in this order, even after one returns true. Only the fields checked here
            // trigger a rebuild. Others passed to ProfileItemActions, such as loadingState,
            // errorState and bannerState, keep the values captured at the last rebuild.
            val firstChanged = composer.g(selectedState) or composer.i(context) or composer.g(expandedState) or
                composer.h(showDivider)
            val optionsChanged = firstChanged or composer.i(options)
            val hintChanged = optionsChanged or composer.g(optionState) or composer.h(showHint) or
                composer.g(hintState) or composer.g(updatedAt)
            val configChanged = composer.i(viewModel) or hintChanged or composer.g(birthNavigator) or
                composer.g(timeState) or composer.g(chatConfig)
            val repositoryChanged = configChanged or composer.g(tag) or composer.i(repository) or
                composer.g(renameDialogState)
            val rowsChanged = composer.i(archiveRows) or repositoryChanged or composer.i(relatedProfiles) or
                composer.g(deleteDialogState) or composer.i(archiveController)
            val pinnedChanged = rowsChanged or composer.g(pinnedState) or composer.g(menuExpandedState)
            val nameChanged = pinnedChanged or composer.g(nameInputState)
            val reportChanged = nameChanged or composer.g(noteInputState) or composer.i(profileEditor) or
                composer.g(avatarState) or composer.i(taskScope) or composer.g(onDismiss) or
                composer.g(lastActionTimeState) or composer.g(reportDialogState) or composer.g(reportReasonState) or
                composer.g(reportDetailState) or composer.i(sessionModel) or composer.i(reportSubmitter) or
                composer.i(insightLoader) or composer.g(reportTitle) or composer.g(profile)
            val attachmentChanged = reportChanged or composer.g(attachmentState) or composer.g(onReport) or
                composer.g(reportType) or composer.i(reportAttachment)
            val anyChanged = attachmentChanged or composer.g(subtitle) or composer.i(attachmentPicker) or
                composer.f(reportTimestamp) or composer.i(onAttachmentChanged)
            var rememberedActions = composer.R()
            // The new ProfileItemActions is stored with p0 before use. Later passes reuse it until
            // one of the checks above returns true.
            if (anyChanged || rememberedActions === empty) {
                val actions = ProfileItemActions(
                    context, loadingState, selectedState, expandedState, showDivider, options, showHint, updatedAt,
                    tag, repository, relatedProfiles, viewModel, birthNavigator, taskScope, errorState, messageState,
                    toastState, sheetState, optionState, shareState, copyState, hintState, timeState, chatConfig,
                    renameDialogState, archiveRows, archiveController, deleteDialogState, pinnedState, confirmState,
                    menuExpandedState, editModeState, nameInputState, noteInputState, profileEditor, avatarState,
                    draftState, savingState, syncState, selectedIndexState, filterState, sortState, searchState,
                    queryState, pageIndexState, previewState, reportType, insightLoader, reportTitle,
                    onAttachmentChanged, uploadState, profile, onReport, reportDetailState, sessionModel,
                    reportSubmitter, progressState, attachmentState, lastActionTimeState, reportDialogState,
                    reportReasonState, retryState, onDismiss, bannerState, pendingItems, selectedItems, tooltipState,
                    reportAttachment, highlightState, expandedTextState, subtitle, attachmentPicker, reportTimestamp,
                    tabIndexState, pendingState, 0
                )
                composer.p0(actions)
                rememberedActions = actions
            }
            val onAction = rememberedActions as Function1<Any?, Any?>
            composer.r(false)
            // row may be null here if no archive row matched. profile and detail are passed as
            // given, and the two remembered callbacks are passed as the select and action
            // handlers.
            ProfileArchiveItem(currentProfile, detail, row, subtitle, onRowSelect, enabled, onAction, composer, 0)
        }
    }
}
