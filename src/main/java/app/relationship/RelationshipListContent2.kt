/*
 * Draws the relationship list inside a box, as the content that RelationshipPageContent hands to
 * its pull-to-refresh container. The constructor captures every list input. invoke wraps the list
 * in a group keyed by the query. It lays out a full-size LazyColumn padded 20dp on the sides and
 * 12dp at the top and bottom. The item builder comes from RelationshipListItems and is remembered
 * against the other inputs, so it is rebuilt only when one of them changes.
 */
package app.relationship

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.galtator.www.relationship.RelationshipRecord
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function3

/**
 * Every value is fixed for one composition pass. A new instance is built on each recomposition of
 * the caller, so nothing here is stored between passes.
 */
class RelationshipListContent2(
    private val listState: RelationshipQuery,
    private val isRefreshing: Boolean,
    private val isLoading: MutableState<Any>,
    private val pullRefreshState: ScrollState,
    private val onRefresh: MutableState<Any>,
    private val refreshPadding: MutableIntState,
    private val headerPadding: MutableIntState,
    private val showEmptyState: Boolean,
    private val onEmptyClick: () -> Unit,
    private val records: ArrayList<RelationshipRecord>,
    private val hasMore: Boolean,
    private val onLoadMore: Function1<Any, Unit>,
    private val selectedFilter: MutableState<Any>,
    private val sortOrder: MutableState<Any>,
    private val query: MutableState<Any>,
    private val errorMessage: MutableState<Any>,
    private val dialogState: MutableState<Boolean>,
    private val cacheKey: RelationshipListModel,
) : Function3<BoxScope, Composer, Int, Unit> {
    /**
     * Called directly with the caller's composer and a changed mask of 0. The receiving scope is
     * not read.
     */
    @Composable
    override fun invoke(
        scope: BoxScope,
        composer: Composer,
        changed: Int,
    ) {
        // Each query gets its own movable group, so a new query starts a fresh list.
        key(listState) {
            // fillMaxSize makes the list take the whole box it sits in, so pull-to-refresh
            // gestures reach it anywhere inside that area.
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(horizontal = 20.dp, vertical = 12.dp),
                content = remember(
                    isRefreshing,
                    isLoading,
                    pullRefreshState,
                    onRefresh,
                    refreshPadding,
                    headerPadding,
                    showEmptyState,
                    onEmptyClick,
                    records,
                    hasMore,
                    onLoadMore,
                    selectedFilter,
                    sortOrder,
                    query,
                    errorMessage,
                    dialogState,
                    cacheKey,
                ) {
                    // The arguments are passed in a different order from the constructor, such as
                    // records before pullRefreshState. Any change must follow
                    // RelationshipListItems' own parameter order, not this class's.
                    RelationshipListItems(
                        isRefreshing,
                        showEmptyState,
                        records,
                        cacheKey,
                        pullRefreshState,
                        isLoading,
                        onRefresh,
                        refreshPadding,
                        headerPadding,
                        onEmptyClick,
                        hasMore,
                        onLoadMore,
                        query,
                        selectedFilter,
                        sortOrder,
                        errorMessage,
                        dialogState,
                    )
                },
            )
        }
    }
}
