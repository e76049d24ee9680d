/*
 * The archive list's feeds: one ArchiveLoader per search, remembered per session, reload key, query,
 * sort and filter, which loads its first page while enabled; and the confirm dialog of a batch
 * delete.
 */
package app.archive

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import com.galtator.www.R
import com.galtator.www.account.AccountSession
import com.galtator.www.account.DialogButton
import com.galtator.www.account.HomeDialog

typealias ArchiveState = ArchiveLoader

/** Newest first; the page stays null until the first load answers. */
@Composable
fun rememberArchiveState(
    session: AccountSession,
    reloadKey: Int,
    query: String = "",
    sort: SettingsModel,
    filter: ArchiveFilter = ArchiveFilter.All,
    enabled: Boolean = true,
): ArchiveState {
    val feed = remember(session, reloadKey, query, sort, filter) {
        ArchiveLoader(session, query, sort, filter, true, reloadKey, null)
    }
    LaunchedEffect(feed, enabled) { if (enabled) feed.refreshPages(true) }
    return feed
}

/** Asks before deleting count profiles. */
@Composable
fun DeleteConfirmDialog(onDismiss: () -> Unit, onConfirm: () -> Unit, count: Int, tag: String) {
    HomeDialog(
        pluralStringResource(R.plurals.archives_delete_title, count, count), tag,
        DialogButton(stringResource(R.string.archive_actions_delete), "$tag.confirm", onConfirm), onDismiss,
        DialogButton(stringResource(R.string.archives_cancel), "$tag.cancel", onDismiss),
    )
}
