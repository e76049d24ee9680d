/*
 * Fills a lazy list for the relationship screen in a fixed order: an optional header, edit
 * actions, an add action, one item per record, then either a footer or a retry item. Each flag and
 * state value is read when the object is invoked with the list builder, so a change shows up only
 * when the builder runs again. Record rows are handed to RelationshipItemContent, which gets the
 * same relationships list that sets the item count.
 */
package app.relationship

import com.galtator.www.account.AccountComposables2
import com.galtator.www.account.ContentSlotLambda
import com.galtator.www.account.IndexLookup
import com.galtator.www.relationship.RelationshipRecord
import keyselectors.KeySelector
import lambdas.ComposableLambdaHolder
import lazylist.LazyListContent
import app.billing.RetryMoreItemContent
import runtime.MutableValue
import runtime.SharedState
import screenstate.HeaderState
import sharedlambdas.PairCaptureLambda
import java.util.ArrayList

class RelationshipListContent(
    private val showHeader: Boolean,
    private val showAddAction: Boolean,
    private val relationships: ArrayList<RelationshipRecord>,
    private val summary: RelationshipPage?,
    private val headerState: HeaderState,
    private val nameState: MutableValue<String?>,
    private val isExpanded: MutableValue<Boolean>,
    private val pendingDelete: SharedState,
    private val pendingEdit: SharedState,
    private val onAddClick: () -> Unit,
    private val compact: Boolean,
    private val onDeleteClick: (RelationshipRecord) -> Unit,
    private val selectedName: MutableValue<String?>,
    private val loadingState: MutableValue<Boolean>,
    private val errorState: MutableValue<String?>,
    private val hasParticipants: MutableValue<Boolean>,
    private val isRefreshing: MutableValue<Boolean>,
) : (LazyListContent) -> Unit {
    override fun invoke(lazyColumn: LazyListContent) {
        if (showHeader) {
            val header = AccountComposables2(headerState, nameState, false, 18)
            LazyListContent.addItem(lazyColumn, null, ComposableLambdaHolder(header, true, -1991166365), 3)
        }
        // isExpanded gates this edit-actions item and also the retry item below, so no retry item
        // is added while the list is expanded.
        val expanded = isExpanded.value
        if (expanded) {
            val editActions = AccountComposables2(19, pendingDelete, pendingEdit)
            LazyListContent.addItem(lazyColumn, null, ComposableLambdaHolder(editActions, true, 1391664410), 3)
        }
        if (showAddAction) {
            val addSlot = ContentSlotLambda(2, onAddClick)
            LazyListContent.addItem(lazyColumn, null, ComposableLambdaHolder(addSlot, true, -226662181), 3)
        }
        val recordKey = KeySelector(23)
        // The count comes from the same list that the item content indexes, so the indices 0 until
        // count always point at existing records.
        val count = relationships.size
        // Per-index key built from the record, and per-index content type.
        val keyForIndex = PairCaptureLambda(17, recordKey, relationships)
        val contentType = IndexLookup(5, relationships)
        val itemContent = RelationshipItemContent(
            relationships,
            compact,
            onDeleteClick,
            selectedName,
            loadingState,
            errorState,
        )
        lazyColumn.items(count, keyForIndex, contentType, ComposableLambdaHolder(itemContent, true, 802480018))
        // The footer and the retry item never both appear, because the footer needs
        // hasParticipants true and the retry item needs it false. Example: hasParticipants true,
        // isRefreshing false and showAddAction false add the footer only.
        if (hasParticipants.value && !isRefreshing.value && !showAddAction) {
            LazyListContent.addItem(lazyColumn, null, RelationshipSingletons.footerItem, 3)
        }
        // A null summary or a null nextCursor adds no retry item.
        if (summary?.nextCursor != null && !hasParticipants.value && !isExpanded.value) {
            val retry = RetryMoreItemContent(pendingDelete, 1)
            LazyListContent.addItem(lazyColumn, null, ComposableLambdaHolder(retry, true, 831651933), 3)
        }
    }
}
