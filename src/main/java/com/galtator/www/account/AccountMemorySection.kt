/*
 * Renders the memory settings page and its header from one class that two public constructors set
 * to branch 0 or branch 1. The private primary constructor keeps branch to those two values.
 * Branch 1 chooses between a loading indicator, a failure message with retry, and a LazyColumn
 * filled by accountMemoryItems, forwarding every field unchanged. Branch 0 draws the header: a
 * switch row that calls setMemoryEnabled, the description, the memory groups and an empty-list
 * message. selectedState, memoryItems, onDelete, onEdit and onBack are only passed through here
 * and never read.
 */
package com.galtator.www.account

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import com.galtator.www.R
import app.ui.AppTextStyles
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import theme.AppSwitch

/**
 * Content of the account memory page: branch 0 draws the memory list header item,
 * branch 1 draws the whole page body (loading, failure or the memory list).
 */
class AccountMemorySection private constructor(
    val branch: Int,
    val memoryState: MemoryRepository,
    val account: AccountMemory?,
    val active: Boolean,
    val locked: Boolean,
    val selectedState: MutableState<*>,
    val session: CoroutineScope,
    val memoryItems: MutableState<*>,
    val expanded: Boolean,
    val onDelete: MutableState<*>,
    val onEdit: MutableState<*>,
    val onBack: MutableState<*>,
) {
    /**
     * Selects branch 0. It is told apart from the branch 1 constructor only by taking account
     * before memoryState, so the first argument's type decides which content is drawn.
     */
    constructor(
        account: AccountMemory?,
        active: Boolean,
        locked: Boolean,
        selectedState: MutableState<*>,
        session: CoroutineScope,
        memoryState: MemoryRepository,
        memoryItems: MutableState<*>,
        expanded: Boolean,
        onDelete: MutableState<*>,
        onEdit: MutableState<*>,
        onBack: MutableState<*>,
    ) : this(
        0,
        memoryState,
        account,
        active,
        locked,
        selectedState,
        session,
        memoryItems,
        expanded,
        onDelete,
        onEdit,
        onBack,
    )

    /**
     * Selects branch 1, taking memoryState as the first argument.
     */
    constructor(
        memoryState: MemoryRepository,
        account: AccountMemory?,
        active: Boolean,
        locked: Boolean,
        selectedState: MutableState<*>,
        session: CoroutineScope,
        memoryItems: MutableState<*>,
        expanded: Boolean,
        onDelete: MutableState<*>,
        onEdit: MutableState<*>,
        onBack: MutableState<*>,
    ) : this(
        1,
        memoryState,
        account,
        active,
        locked,
        selectedState,
        session,
        memoryItems,
        expanded,
        onDelete,
        onEdit,
        onBack,
    )

    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    operator fun invoke(scope: Any) {
        if (branch == 0) {
            // Branch 0 needs a non-null account; a null one throws NullPointerException here.
            val memory = account!!
            // Bottom padding is 24dp when there are items and 0dp when the list is empty.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = if (memory.items.isEmpty()) 0.dp else 24.dp),
                verticalArrangement = Arrangement.spacedBy(24.dp),
            ) {
                // The whole row is the toggle target. Its value is the inverse of active, and it
                // is disabled while locked. Each tap passes the new checked value, together with
                // locked, the scope and the states, to setMemoryEnabled.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(min = 44.dp)
                        .toggleable(
                            value = !active,
                            enabled = !locked,
                            role = Role.Switch,
                            onValueChange = { checked ->
                                setMemoryEnabled(checked, locked, session, selectedState, memoryState, memoryItems)
                            },
                        )
                        .testTag("account.memory.toggle"),
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // weight(1f) takes the remaining width, which pushes the switch to the
                    // trailing edge.
                    Text(
                        text = stringResource(R.string.account_memory_title),
                        modifier = Modifier.weight(1f),
                        style = AppTextStyles.body,
                    )
                    // The switch mirrors the row's value and its enabled state, and gets a null
                    // change callback, leaving the row's toggleable as the single handler.
                    AppSwitch(!active, null, enabled = !locked)
                }
                Text(
                    text = stringResource(R.string.account_memory_description),
                    color = colorResource(R.color.text_secondary),
                    style = AppTextStyles.caption,
                )
                // Groups wrap onto new lines as needed and are spread evenly across each line.
                FlowRow(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceEvenly,
                    itemVerticalAlignment = Alignment.CenterVertically,
                ) {
                    AccountMemoryGroups(expanded, memory, onDelete, memoryItems, onEdit, onBack)
                }

                // Shown below the groups whenever the item list is empty.
                if (memory.items.isEmpty()) {
                    Text(
                        text = stringResource(R.string.account_memory_empty),
                        modifier = Modifier.testTag("account.memory.empty"),
                        color = colorResource(R.color.text_secondary),
                        style = AppTextStyles.body,
                    )
                }
            }
        } else {
            // Content appears only once loaded is true and no save is running. During a save the
            // whole body falls back to the loading indicator; for example, saving true with loaded
            // true still shows the indicator.
            if (!memoryState.saving && memoryState.loaded) {
                val memory = account
                // A null account after loading is treated as a failed load. The retry button calls
                // memoryState.fetchMemory in the session scope.
                if (memory == null) {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = 20.dp),
                        verticalArrangement = Arrangement.spacedBy(24.dp),
                    ) {
                        Text(
                            text = stringResource(R.string.account_memory_failed),
                            style = AppTextStyles.body,
                        )
                        AccountButton(
                            stringResource(R.string.auth_retry),
                            "account.memory.retry",
                            { session.launch { memoryState.fetchMemory() } },
                            Modifier.fillMaxWidth(),
                            secondary = true,
                        )
                    }
                } else {
                    // The list body is built by accountMemoryItems, which receives every field of
                    // this instance apart from branch.
                    LazyColumn(
                        modifier = Modifier.fillMaxSize(),
                        contentPadding = PaddingValues(vertical = 20.dp),
                    ) {
                        accountMemoryItems(
                            memory,
                            active,
                            locked,
                            selectedState,
                            session,
                            memoryState,
                            memoryItems,
                            expanded,
                            onDelete,
                            onEdit,
                            onBack,
                        )
                    }
                }
            } else {
                AccountLoadingIndicator()
            }
        }
    }
}
