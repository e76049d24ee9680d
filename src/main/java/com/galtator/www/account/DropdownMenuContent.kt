/*
 * Emits the entries of an asset's action menu: a share entry that calls onShare directly, and an
 * open entry whose click handler is an OpenAssetAction. That handler is built from the context,
 * link, handler, the opening flag, session, request time and the two shared states. Each entry
 * carries a test tag so tests can find it.
 */
package com.galtator.www.account

import android.content.Context
import android.os.Handler
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import java.util.concurrent.atomic.AtomicBoolean

// Items of the asset actions CantianDropdownMenu: an optional share item and, for a non-blank link, an open item.
@Composable
fun ColumnScope.DropdownMenuContent(
    showShare: Boolean,
    onShare: () -> Unit,
    link: String,
    context: Context,
    handler: Handler,
    opening: AtomicBoolean,
    session: AccountSession,
    requestTime: Long,
    shareLabel: String,
    busyState: MutableState<*>,
    messageState: MutableState<*>,
) {
    if (showShare) {
        DropdownMenuItem(
            text = { Text(shareLabel) },
            onClick = onShare,
            modifier = Modifier.testTag("asset.actions.share"),
            leadingIcon = AssetMenuSlots.shareIcon,
        )
    }
    // Whitespace-only links also hide the open entry.
    if (!link.isBlank()) {
        // A new OpenAssetAction is built whenever one of these keys changes. busyState and
        // messageState are not keys, so swapping in new state objects keeps the earlier action.
        val onOpen = remember(context, link, handler, opening, session, requestTime) {
            OpenAssetAction(context, link, busyState, handler, opening, session, requestTime, messageState)
        }
        DropdownMenuItem(
            text = AssetMenuSlots.openText,
            onClick = onOpen,
            modifier = Modifier.testTag("asset.actions.open"),
        )
    }
}
