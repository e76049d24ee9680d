/*
 * Renders the archive detail menu's entries in a fixed order: set default (only when
 * showSetDefault is false), favorite, edit, copy prompt (only when detail.source has a non-blank
 * promptForOthers), a z0.c2_2.d call, then delete. Every entry follows one pattern: OR together
 * composer.g, i or h over the values its action captures, read the stored slot with composer.R(),
 * and build and store a new action with composer.p0 only when a check returned true or the slot
 * still holds the d1.o_2.a sentinel. Each entry's label, action, tagged modifier and icon then go
 * to z0.k_2.b.
 */
package app.archive

import android.content.Context
import com.galtator.www.account.AccountSession
import com.galtator.www.account.CloudProfile
import com.galtator.www.account.FlagComposableLambda
import com.galtator.www.account.JsonFields
import com.galtator.www.account.PairStateAction
import com.galtator.www.account.SetDefaultArchiveAction
import com.galtator.www.account.TripleStateAction
import kotlin.jvm.functions.Function3

class ArchiveDetailContent2(
    val showSetDefault: Boolean,
    val defaultFlag: d1.f1_2<Boolean>,
    val dataSource: oc.y_2,
    val account: AccountSession?,
    val detail: ArchiveDetail,
    val editState: d1.f1_2<Boolean>,
    val context: Context,
    val nameState: d1.f1_2<String>,
    val profile: CloudProfile?,
    val userId: String?,
    val saveState: d1.f1_2<Boolean>,
    val items: ArrayList<AnalysisComposeItem>,
    val saveableStateHolder: m1.b_2,
    val progressState: d1.f1_2<AnalysisProgress?>,
    val dialogState: d1.f1_2<String?>,
    val resultState: d1.f1_2<List<AnalysisResponseData>>,
    val selectionState: d1.f1_2<Boolean>,
    val sortState: d1.f1_2<Boolean>,
    val onDone: ((ChartType) -> Unit),
    val label: String,
    val hintState: d1.f1_2<Boolean>,
    val pendingState: d1.f1_2<Boolean>,
    val errorState: d1.f1_2<String?>,
) : Function3<d0.w_2, d1.t_2, Int, Unit> {

    override fun invoke(scope: d0.w_2, composer: d1.t_2, changed: Int) {
        // With changed masked by 0x11, a value of 0x10 gives 16 and, if composer.F() is also true,
        // only composer.Z() runs; 0x11 or 0x01 gives another value and the full body runs.
        if ((changed and 0x11) == 16 && composer.F()) {
            composer.Z()
        } else {
            // Its matching r(false) comes after the optional set-default entry, so the pair stays
            // balanced whether or not that entry runs.
            composer.f0(-2086782303)
            val modifier = q1.p.a
            val empty = d1.o_2.a
            if (!showSetDefault) {
                val spacing = ArchiveDetailScreen.detailSpacing
                // Disabled while defaultFlag is already true or isBusy(hintState) reports busy;
                // for example, defaultFlag false and not busy gives enabled = true.
                val enabled = !defaultFlag.value && !ArchiveDetailScreen.isBusy(hintState)
                val setDefaultModifier = androidx.compose.ui.platform.a_2.a(modifier, "archiveDetail.setDefault")
                val setDefaultText = ArchiveDetailMenuLambdas.setDefaultText
                composer.f0(-1224400529)
                // A different defaultFlag, account, detail, context or other checked value yields
                // a fresh SetDefaultArchiveAction instead of reusing the stored one.
                val setDefaultInvalid = composer.g(defaultFlag) or composer.i(dataSource) or composer.i(account) or
                    composer.i(detail) or composer.g(editState) or composer.i(context)
                var setDefaultAction = composer.R()
                // The identity test against the sentinel makes the first composition build the
                // action even when no check reports a change.
                if (setDefaultInvalid || setDefaultAction === empty) {
                    setDefaultAction = SetDefaultArchiveAction(
                        dataSource, pendingState, defaultFlag, account, detail, context, editState
                    )
                    composer.p0(setDefaultAction)
                }
                composer.r(false)
                z0.k_2.b(
                    setDefaultText, setDefaultAction as () -> Unit, setDefaultModifier,
                    ArchiveDetailMenuLambdas.setDefaultIcon, null, enabled, null, null, composer, 3462, 464
                )
            }
            composer.r(false)
            val range = ArchiveExtensions.indexRange
            // Read once and used for the label, the icon and the action; composer.h(favorite) in
            // the check rebuilds the action whenever the flag flips, for example from false to
            // true.
            val favorite = detail.row.isFavorite
            val favoriteModifier = androidx.compose.ui.platform.a_2.a(modifier, "archiveDetail.favorite")
            val favoriteText = l1.h_2.d(1521807008, FlagComposableLambda(3, favorite), composer)
            composer.f0(-1224400529)
            // The widest check in the menu, because FavoriteToggleAction captures nearly the whole
            // screen state and must receive the current instances.
            val favoriteInvalid = composer.g(nameState) or composer.i(dataSource) or composer.i(account) or
                composer.g(profile) or composer.g(userId) or composer.g(saveState) or composer.i(items) or
                composer.i(saveableStateHolder) or composer.g(progressState) or composer.g(dialogState) or
                composer.g(resultState) or composer.g(selectionState) or composer.g(sortState) or
                composer.g(editState) or composer.i(context) or composer.g(onDone) or composer.h(favorite)
            var favoriteAction = composer.R()
            if (favoriteInvalid || favoriteAction === empty) {
                favoriteAction = FavoriteToggleAction(
                    pendingState, favorite, dataSource, nameState, hintState, errorState, account, profile,
                    userId, onDone, context, saveState, items, saveableStateHolder, progressState, dialogState,
                    resultState, selectionState, sortState, editState
                )
                composer.p0(favoriteAction)
            }
            composer.r(false)
            z0.k_2.b(
                favoriteText, favoriteAction as () -> Unit, favoriteModifier,
                l1.h_2.d(-775942531, FlagComposableLambda(4, favorite), composer), null, false, null, null,
                composer, 3462, 496
            )
            val editModifier = androidx.compose.ui.platform.a_2.a(modifier, "archiveDetail.editMenu")
            val editText = ArchiveDetailMenuLambdas.editText
            composer.f0(-1746271574)
            // Only selectionState is checked, so the TripleStateAction built with kind 3 is reused
            // across compositions until that state object changes.
            val editInvalid = composer.g(selectionState)
            var editAction = composer.R()
            if (editInvalid || editAction === empty) {
                editAction = TripleStateAction(pendingState, errorState, selectionState, 3)
                composer.p0(editAction)
            }
            composer.r(false)
            z0.k_2.b(
                editText, editAction as () -> Unit, editModifier, ArchiveDetailMenuLambdas.editIcon, null, false,
                null, null, composer, 3462, 496
            )
            // A blank value such as "  " hides the copy entry; any non-whitespace text shows it
            // and is captured by CopyPromptAction.
            val prompt = JsonFields.getString("promptForOthers", detail.source)
            // Paired with the r(false) after the conditional block, keeping the calls balanced
            // whether or not the copy entry is emitted.
            composer.f0(-2086683844)
            if (!prompt.isBlank()) {
                val copyModifier = androidx.compose.ui.platform.a_2.a(modifier, "archiveDetail.copy")
                val copyText = ArchiveDetailMenuLambdas.copyText
                composer.f0(-1224400529)
                val copyInvalid = composer.i(context) or composer.g(label) or composer.g(prompt) or
                    composer.g(editState)
                var copyAction = composer.R()
                if (copyInvalid || copyAction === empty) {
                    // Rebuilt when label or prompt changes, so the action carries the current
                    // text.
                    copyAction = CopyPromptAction(context, label, prompt, pendingState, editState, 0)
                    composer.p0(copyAction)
                }
                composer.r(false)
                z0.k_2.b(
                    copyText, copyAction as () -> Unit, copyModifier, ArchiveDetailMenuLambdas.copyIcon, null,
                    false, null, null, composer, 3462, 496
                )
            }
            composer.r(false)
            z0.c2_2.d(null, 0.0f, 0L, composer, 0, 7)
            val deleteModifier = androidx.compose.ui.platform.a_2.a(modifier, "archiveDetail.delete")
            val deleteText = ArchiveDetailMenuLambdas.deleteText
            composer.f0(-1633490746)
            // Only sortState is checked; otherwise the PairStateAction with kind 18 is reused from
            // the slot.
            val deleteInvalid = composer.g(sortState)
            var deleteAction = composer.R()
            if (deleteInvalid || deleteAction === empty) {
                deleteAction = PairStateAction(pendingState, sortState, 18)
                composer.p0(deleteAction)
            }
            composer.r(false)
            z0.k_2.b(
                deleteText, deleteAction as () -> Unit, deleteModifier, ArchiveDetailMenuLambdas.deleteIcon, null,
                false, null, null, composer, 3462, 496
            )
        }
    }
}
