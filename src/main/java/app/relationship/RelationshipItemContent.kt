/*
 * Draws one relationship row in the lazy list: a clickable card when compact, otherwise a row
 * built by DeleteRows.deleteConfirmDialog. The record is looked up by index in the shared list.
 * Each callback handed down is kept in the composer's remembered slots and rebuilt only when its
 * inputs change, so child calls get the same instance from pass to pass. nameState holds one row
 * id at a time, which limits the revealed state to a single row, and loadingState and errorState
 * decide whether confirming is enabled.
 */
package app.relationship

import app.archive.ArchiveComposable
import app.archive.RelationshipAction
import com.galtator.www.R
import com.galtator.www.relationship.RelationshipRecord
import composehelpers.ComposerCalls
import lambdas.ComposableLambdas
import lazylist.ItemScope
import outlined.OutlinedCalls
import resources.StringResources
import runtime.ComposerConstants
import runtime.GroupComposer
import runtime.MutableValue
import sharedlambdas.PairCaptureLambda
import swipe.DeleteRows
import ui.EmptyModifier
import java.util.ArrayList

class RelationshipItemContent(
    private val relationships: ArrayList<RelationshipRecord>,
    private val compact: Boolean,
    private val onClick: (RelationshipRecord) -> Unit,
    private val nameState: MutableValue<String?>,
    private val loadingState: MutableValue<Boolean>,
    private val errorState: MutableValue<String?>,
) : (ItemScope, Int, GroupComposer, Int) -> Unit {
    override fun invoke(
        lazyItemScope: ItemScope,
        index: Int,
        composer: GroupComposer,
        changed: Int,
    ) {
        // Unless the caller already supplied these bits, the scope is marked 4 if it changed or 2
        // if it did not.
        var dirty = if ((changed and 6) == 0) {
            (if (composer.changed(lazyItemScope)) 4 else 2) or changed
        } else {
            changed
        }
        // The same is done for index: 32 if it changed, 16 if not. Example: changed 128 with an
        // unchanged scope and index gives dirty 128 or 2 or 16, which is 146.
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.changedInt(index)) 32 else 16)
        }
        // shouldExecute receives false as its second argument only when dirty and 0x93 equals 146,
        // as in the example above. A changed scope or index turns 2 into 4 or 16 into 32, so the
        // masked value no longer matches.
        if (composer.shouldExecute(dirty and 1, (dirty and 0x93) != 146)) {
            val row = relationships[index]
            composer.startReplaceGroup(-1140529712)
            val empty = ComposerConstants.empty
            if (compact) {
                composer.startReplaceGroup(101755494)
                composer.startReplaceGroup(-1633490746)
                // The non-short-circuit or makes both changed calls run on every pass. The
                // callback is rebuilt when onClick or the row instance differs, or when the slot
                // still holds empty on first composition.
                val clickInvalid = composer.changed(onClick) or composer.changedInstance(row)
                var clickCallback = composer.rememberedValue()
                if (clickInvalid || clickCallback === empty) {
                    clickCallback = RecordCallback(onClick, row, 0)
                    composer.updateRememberedValue(clickCallback)
                }
                val onRowClick = clickCallback as () -> Unit
                composer.endGroup(false)
                RelationshipScreen.relationshipCard(row, EmptyModifier.instance, true, onRowClick, composer, 432, 0)
                composer.endGroup(false)
            } else {
                composer.startReplaceGroup(101759616)
                val label = StringResources.stringResource(R.string.relation_delete, composer)
                val testTag = OutlinedCalls.concat("relationship.delete.", row.id)
                val loading = loadingState.value
                val confirmEnabled = !loading && errorState.value == null
                // A row shows as revealed only when its id equals nameState. Example: nameState
                // "42" reveals the row with id "42" and hides every other row.
                val revealed = nameState.value == row.id
                composer.startReplaceGroup(-1633490746)
                val revealInvalid = composer.changed(nameState) or composer.changedInstance(row)
                var revealCallback = composer.rememberedValue()
                if (revealInvalid || revealCallback === empty) {
                    revealCallback = PairCaptureLambda(16, row, nameState)
                    composer.updateRememberedValue(revealCallback)
                }
                val onRevealChange = revealCallback as (Any?) -> Unit
                // All four inputs are combined with the non-short-circuit or, so every check runs
                // on every pass. A change in any of them rebuilds the RelationshipAction that
                // captures the row and the three states.
                val deleteInvalid = ComposerCalls.switchGroupChanged(composer, false, -1224400529, loadingState) or
                    composer.changed(errorState) or
                    composer.changed(nameState) or
                    composer.changedInstance(row)
                var deleteCallback = composer.rememberedValue()
                if (deleteInvalid || deleteCallback === empty) {
                    deleteCallback = RelationshipAction(row, loadingState, errorState, nameState)
                    composer.updateRememberedValue(deleteCallback)
                }
                val onDelete = deleteCallback as () -> Unit
                composer.endGroup(false)
                // The open callback has its own remembered slot; RecordCallback is built with 1
                // here and with 0 in the compact branch.
                composer.startReplaceGroup(-1633490746)
                val openInvalid = composer.changed(onClick) or composer.changedInstance(row)
                var openCallback = composer.rememberedValue()
                if (openInvalid || openCallback === empty) {
                    openCallback = RecordCallback(onClick, row, 1)
                    composer.updateRememberedValue(openCallback)
                }
                val onOpen = openCallback as () -> Unit
                composer.endGroup(false)
                DeleteRows.deleteConfirmDialog(
                    label,
                    testTag,
                    confirmEnabled,
                    revealed,
                    onRevealChange,
                    onDelete,
                    onOpen,
                    R.color.relation_delete_action,
                    ComposableLambdas.remember(-1549178142, ArchiveComposable(row, 4), composer),
                    composer,
                    100663296,
                    0,
                )
                composer.endGroup(false)
            }
            // Every startReplaceGroup opened in either branch is closed by this point, so the next
            // row starts at the same group depth.
            composer.endGroup(false)
        } else {
            // When execution is not needed, nothing is redrawn and the row's previous output
            // stays.
            composer.skipToGroupEnd()
        }
    }
}
