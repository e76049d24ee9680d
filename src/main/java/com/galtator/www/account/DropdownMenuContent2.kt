/*
 * Builds the body of a dropdown menu as a Compose content lambda and picks what to show from mode.
 * Mode 0 shows a single batch-delete item. Any other mode shows two sort chips tied to sortState,
 * then a divider, then one chip per status tied to statusState. Each click handler is cached in
 * the composition inside its own replace group. The sort and status handlers are rebuilt only when
 * the state objects or the status they capture change, while the batch-delete handler is built
 * once.
 */
package com.galtator.www.account

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import com.galtator.www.R
import kotlin.Unit
import kotlin.jvm.functions.Function3
import menu.FilterChip
import menu.statusLabelRes

class DropdownMenuContent2(
    val sortState: MutableState<Boolean>,
    val selectedState: MutableState<Boolean>,
    val statusState: MutableState<String>,
    val mode: Int,
) : Function3<ColumnScope, Composer, Int, Unit> {
    override fun invoke(p1: ColumnScope, p2: Composer, p3: Int): Unit = when (mode) {
        0 -> {
            // The body is emitted again unless the change bits of p3 masked with 0x11 equal 16 and
            // the composer allows skipping; in that case skipToGroupEnd keeps the earlier output.
            if ((p3 and 0x11) != 16 || !p2.skipping) {
            val modifier = Modifier.testTag("chat.list.batchDelete")
            val text = ChatListMenuSingletons.batchDeleteText
            // The click handler is created once and kept in the composition.
            p2.startReplaceGroup(-1746271574)
            var onClick = p2.rememberedValue()
            // No key is checked here, so the handler keeps the three state objects it captured on
            // first composition even if different ones are passed later.
            if (onClick === Composer.Empty) {
                onClick = ChatListMenuAction(sortState, selectedState, statusState, 0)
                p2.updateRememberedValue(onClick)
            }
            p2.endReplaceGroup()
            DropdownMenuItem(
                text,
                onClick as () -> Unit,
                modifier,
                ChatListMenuSingletons.batchDeleteIcon,
                null,
                false,
                null,
                null,
                null,
                p2,
                3510,
                496,
            )
            } else p2.skipToGroupEnd()
        }
        else -> {
            if ((p3 and 0x11) != 16 || !p2.skipping) {
        // The recent chip is selected when sortState is false and the oldest chip when it is true,
        // so exactly one of the two is highlighted.
        val recentSelected = !sortState.value
        p2.startReplaceGroup(-1633490746)
        val recentChanged = p2.changed(sortState)
        var onRecent = p2.rememberedValue()
        if (recentChanged || onRecent === Composer.Empty) {
            // The two sort chips differ only in the last argument (22 here, 23 below), which gives
            // each chip its own action over the same pair of states.
            onRecent = StatePairAction(sortState, selectedState, 22)
            p2.updateRememberedValue(onRecent)
        }
        p2.endReplaceGroup()
        FilterChip(R.string.content_recent, "myContent.sort.recent", recentSelected, onRecent as () -> Unit, p2, 384)
        val oldestSelected = sortState.value
        p2.startReplaceGroup(-1633490746)
        val oldestChanged = p2.changed(sortState)
        var onOldest = p2.rememberedValue()
        if (oldestChanged || onOldest === Composer.Empty) {
            onOldest = StatePairAction(sortState, selectedState, 23)
            p2.updateRememberedValue(onOldest)
        }
        p2.endReplaceGroup()
        FilterChip(R.string.content_oldest, "myContent.sort.oldest", oldestSelected, onOldest as () -> Unit, p2, 384)
        HorizontalDivider(null, 0.0f, 0L, p2, 0, 7)
        // With statusState "SUCCESS" only the SUCCESS chip is selected, and its tag is
        // "myContent.status.SUCCESS". The empty entry gets the tag "myContent.status.ALL".
        listOf("", "PROCESSING", "SUCCESS", "FAILED", "REFUNDED").forEach { status ->
            val labelRes = statusLabelRes(status)
            val selected = status == statusState.value
            // An empty status stands for "all statuses".
            val tag = "myContent.status." + status.ifEmpty { "ALL" }
            p2.startReplaceGroup(-1746271574)
            // Both checks use `or` rather than `||`, so both run on every pass and each records
            // its value in the composition. The handler is rebuilt when either the state object or
            // the status string differs from last time.
            val statusChanged = p2.changed(statusState) or p2.changed(status)
            var onSelect = p2.rememberedValue()
            if (statusChanged || onSelect === Composer.Empty) {
                onSelect = StringStateAction(status, statusState, selectedState, 1)
                p2.updateRememberedValue(onSelect)
            }
            p2.endReplaceGroup()
            FilterChip(labelRes, tag, selected, onSelect as () -> Unit, p2, 0)
        }
            } else p2.skipToGroupEnd()
        }
    }
}
