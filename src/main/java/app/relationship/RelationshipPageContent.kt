/*
 * Draws the relationship page body as a width-capped box that fills a column's spare height. The
 * box holds a pull-to-refresh container around the list and, when toastState holds a value, a
 * centred dialog above it. The refresh indicator follows showToast. The refresh handler is a
 * RefreshAction over isOwner, showToast and roleState, remembered so it is rebuilt only when one
 * of those state objects is replaced.
 */
package app.relationship

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.common.RefreshAction
import com.galtator.www.account.AccountActions
import com.galtator.www.relationship.RelationshipRecord
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function3

class RelationshipPageContent(
    private val isOwner: MutableState<Any>,
    private val showToast: MutableState<Boolean>,
    private val roleState: MutableIntState,
    private val query: RelationshipQuery,
    private val editable: Boolean,
    private val onRoleChange: MutableState<Any>,
    private val typeState: ScrollState,
    private val dialogState: MutableState<Any>,
    private val selectedRole: MutableIntState,
    private val enabled: Boolean,
    private val onDismiss: Function0<Unit>,
    private val records: ArrayList<RelationshipRecord>,
    private val canEdit: Boolean,
    private val onConfirm: Function1<Any, Unit>,
    private val filterState: MutableState<Any>,
    private val labelState: MutableState<Any>,
    private val sortState: MutableState<Any>,
    private val cacheKey: RelationshipListModel,
    private val toastState: MutableState<Pair<Int, Any>?>,
) : Function3<ColumnScope, Composer, Int, Unit> {
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun invoke(
        scope: ColumnScope,
        composer: Composer,
        changed: Int,
    ) {
        // weight exists only on ColumnScope, so the modifier starts inside the scope. Its width is
        // capped at 760dp and then fills up to that cap. On a 1000dp-wide screen the box is 760dp
        // wide, and on a 400dp screen it is 400dp wide.
        val modifier = with(scope) { Modifier.weight(1f) }
            .widthIn(max = 760.dp)
            .fillMaxWidth()
        Box(modifier = modifier) {
            PullToRefreshBox(
                isRefreshing = showToast.value,
                onRefresh = remember(isOwner, showToast, roleState) {
                    RefreshAction(isOwner, showToast, roleState, 29)
                },
                modifier = Modifier.fillMaxSize(),
            ) {
                // The arguments are matched by position, and the names differ between the two
                // classes. For example, query becomes listState, showToast becomes dialogState and
                // isOwner becomes errorMessage. `this` is the pull-to-refresh content's BoxScope.
                RelationshipListContent2(
                    query,
                    editable,
                    onRoleChange,
                    typeState,
                    dialogState,
                    selectedRole,
                    roleState,
                    enabled,
                    onDismiss,
                    records,
                    canEdit,
                    onConfirm,
                    filterState,
                    labelState,
                    sortState,
                    isOwner,
                    showToast,
                    cacheKey,
                ).invoke(this, currentComposer, 0)
            }
            // Read once into a local, so the null check and the resource lookup see the same pair.
            // Only first, a string resource id, is used.
            val toastText = toastState.value
            if (toastText != null) {
                // Drawn after the pull-to-refresh box, so it appears above the list. align comes
                // from the outer Box scope and centres the dialog.
                AccountActions.showTaggedDialog(
                    message = stringResource(toastText.first),
                    overlay = "relationship.toast",
                    modifier = Modifier.align(Alignment.Center),
                )
            }
        }
    }
}
