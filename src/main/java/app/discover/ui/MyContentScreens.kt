/*
 * My content: the user's generated skill assets in a grid, filtered by type and status and sorted
 * by age, paged through AssetRepository.loadAssets with a footer for retry, more, progress or an
 * empty note; refresh reloads from the first page, select mode picks assets to delete, and a tap
 * opens an asset's detail sheet.
 */
package app.discover.ui

import android.widget.Toast
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galtator.www.R
import com.galtator.www.account.ApiClient
import com.galtator.www.account.AssetRetryCard
import com.galtator.www.account.ChatSkillAsset
import com.galtator.www.account.DialogButton
import com.galtator.www.account.HomeDialog
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

/**
 * ContentEntry keeps every piece of state in remember holders and hands plain values and callbacks
 * to HeaderAction, FilterRow, AssetCard, Footer and AssetDetailPanel. Those composables change
 * nothing themselves.
 */
object MyContentScreens {
    /** The status filters: all, then the states an asset passes through. */
    private val statuses = listOf("" to R.string.content_all, "SUCCESS" to R.string.content_status_success,
        "PROCESSING" to R.string.content_status_processing, "FAILED" to R.string.content_status_failed)

    /**
     * First pages come from the LaunchedEffect keyed on the filter and the reload counter, and
     * next pages from loadMore. Deletes go through delete after the dialog confirms them. All
     * three write to the same assets list.
     */
    @Composable
    fun ContentEntry(session: ApiClient, language: String, onCredits: () -> Unit, onBack: () -> Unit) {
        val context = LocalContext.current
        val scope = rememberCoroutineScope()
        // Maps a type value to its label. It stays empty until the fetch succeeds, and on failure
        // it stays empty, so the type row then offers only "all".
        val types = remember { mutableStateOf<Map<String, String>>(emptyMap()) }
        // The default filter: any type, any status, newest first, with the third argument empty.
        // Footer compares against this same value to tell a filtered empty list from a truly empty
        // one.
        val filter = remember { mutableStateOf(ContentFilter("", "", "", false)) }
        // Bumping this counter re-keys the first-page effect, so the first page reloads even when
        // the filter has not changed.
        val reload = remember { mutableIntStateOf(0) }
        val assets = remember { mutableStateOf<List<ChatSkillAsset>>(emptyList()) }
        // The offset the last page reported. loadMore sends it as the start of the next request.
        val nextOffset = remember { mutableIntStateOf(0) }
        val hasMore = remember { mutableStateOf(false) }
        val loading = remember { mutableStateOf(false) }
        // Kept apart from moreFailed so Footer can offer a full reload after a failed first page
        // but only a next-page retry after a failed later page.
        val failed = remember { mutableStateOf(false) }
        val moreFailed = remember { mutableStateOf(false) }
        val selecting = remember { mutableStateOf(false) }
        val selection = remember { mutableStateOf<Set<String>>(emptySet()) }
        // A non-empty set opens the delete dialog for exactly these ids. It holds either the
        // current selection or the single asset of the detail sheet.
        val confirmDelete = remember { mutableStateOf<Set<String>>(emptySet()) }
        // The asset shown in the detail sheet. Null hides the sheet.
        val detail = remember { mutableStateOf<ChatSkillAsset?>(null) }
        // Refetched when the session or language changes, so the type labels follow the language.
        LaunchedEffect(session, language) { types.value = runCatching { AssetRepository.fetchAssetTypes(session, language) }.getOrDefault(emptyMap()) }
        // A new filter or reload count cancels the running load and starts from offset 0. The list
        // is cleared first so the old filter's assets never show under the new filter.
        LaunchedEffect(filter.value, reload.intValue) {
            loading.value = true
            failed.value = false
            moreFailed.value = false
            assets.value = emptyList()
            try {
                // Offset 0 with an empty set of known ids asks for the first page.
                val page = AssetRepository.loadAssets(session, filter.value, 0, emptySet())
                assets.value = page.assets
                nextOffset.intValue = page.nextOffset
                hasMore.value = page.hasMore
            } catch (e: CancellationException) {
                // Rethrown so a restart caused by a new filter ends this load quietly instead of
                // marking it failed.
                throw e
            } catch (e: Exception) {
                failed.value = true
            } finally {
                loading.value = false
            }
        }
        // The next page is kept only while the filter it was asked for is still the shown one.
        val loadMore = {
            val asked = filter.value
            loading.value = true
            moreFailed.value = false
            scope.launch {
                try {
                    // Passes the ids already shown, together with the offset from the previous
                    // page.
                    val page = AssetRepository.loadAssets(session, asked, nextOffset.intValue, assets.value.map { it.id }.toSet())
                    // The filter is captured before launching. If the user changed it meanwhile,
                    // this page belongs to the old filter and is dropped, and the new filter's
                    // effect owns the list.
                    if (asked == filter.value) {
                        // distinctBy keeps the first occurrence of each id, so a repeated asset
                        // keeps its existing entry. For example, shown [a, b] plus page [b, c]
                        // gives [a, b, c].
                        assets.value = (assets.value + page.assets).distinctBy { it.id }
                        nextOffset.intValue = page.nextOffset
                        hasMore.value = page.hasMore
                    }
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    if (asked == filter.value) moreFailed.value = true
                } finally {
                    // Only reset for the same filter, because otherwise the new filter's
                    // first-page load owns the loading flag.
                    if (asked == filter.value) loading.value = false
                }
            }
            Unit
        }
        // Resolved here because stringResource can only run during composition, not inside the
        // coroutine below.
        val deleteFailed = stringResource(R.string.content_delete_failed)
        // Clears confirmDelete before the request, so the dialog closes at once. On failure the
        // list stays untouched and only the toast appears.
        val delete = { ids: Set<String> ->
            confirmDelete.value = emptySet()
            scope.launch {
                try {
                    AssetRepository.deleteAssets(session, ids)
                    assets.value = assets.value.filterNot { it.id in ids }
                    selection.value = selection.value - ids
                    // With no sheet open the id is null and matches nothing. An open sheet whose
                    // asset was deleted is closed.
                    if (detail.value?.id in ids) detail.value = null
                    // Leaves select mode once nothing picked remains. This also runs after a
                    // delete from the sheet outside select mode, where it changes nothing.
                    if (selection.value.isEmpty()) selecting.value = false
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    Toast.makeText(context, deleteFailed, Toast.LENGTH_SHORT).show()
                }
            }
            Unit
        }
        Column(Modifier.fillMaxSize().background(colorResource(R.color.page_background)).testTag("page.myContent")) {
            Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp), verticalAlignment = Alignment.CenterVertically) {
                HeaderAction(stringResource(R.string.content_back), "myContent.back", onBack)
                Text(stringResource(R.string.discover_my_content), Modifier.weight(1f).padding(horizontal = 12.dp), fontSize = 20.sp, fontWeight = FontWeight.Bold, color = colorResource(R.color.text_primary))
                if (selecting.value) {
                    // Shown only when something is picked. It copies the selection into
                    // confirmDelete, which opens the dialog.
                    if (selection.value.isNotEmpty()) HeaderAction(stringResource(R.string.content_delete), "myContent.delete") { confirmDelete.value = selection.value }
                    // Leaving select mode also forgets the picks, so the next select mode starts
                    // empty.
                    HeaderAction(stringResource(R.string.content_cancel), "myContent.cancel") { selecting.value = false; selection.value = emptySet() }
                } else {
                    // Ignored while a load runs, so repeated taps do not restart the current load.
                    HeaderAction(stringResource(R.string.content_refresh), "myContent.refresh") { if (!loading.value) reload.intValue++ }
                    HeaderAction(stringResource(R.string.content_select), "myContent.select") { selecting.value = true }
                }
            }
            // The first option has an empty value and means any type. Picking a type keeps the
            // status and sort and resets the third argument to empty.
            FilterRow(listOf("" to stringResource(R.string.content_all)) + types.value.toList(), filter.value.type, "myContent.type") {
                filter.value = ContentFilter(it, filter.value.status, "", filter.value.oldestFirst)
            }
            // "oldest" is not a status. Tapping it toggles the sort order and keeps the status.
            FilterRow(statuses.map { it.first to stringResource(it.second) } + ("oldest" to stringResource(R.string.content_oldest_first)),
                if (filter.value.oldestFirst) "oldest" else filter.value.status, "myContent.status") {
                filter.value = if (it == "oldest") ContentFilter(filter.value.type, filter.value.status, "", !filter.value.oldestFirst)
                else ContentFilter(filter.value.type, it, "", filter.value.oldestFirst)
            }
            Column(Modifier.weight(1f).fillMaxWidth().verticalScroll(rememberScrollState()).padding(16.dp).testTag("myContent.grid"),
                verticalArrangement = Arrangement.spacedBy(12.dp)) {
                // Two cards per row, so 5 assets give rows of 2, 2 and 1.
                assets.value.chunked(2).forEach { row ->
                    Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                        row.forEach { asset ->
                            Box(Modifier.weight(1f)) {
                                // In select mode a tap toggles the asset's pick; otherwise it
                                // opens the detail sheet. The card is never disabled here.
                                AssetCard(asset, selecting.value, asset.id in selection.value, false, {
                                    if (selecting.value) selection.value = if (asset.id in selection.value) selection.value - asset.id else selection.value + asset.id
                                    else detail.value = asset
                                }) {
                                    // A long press enters select mode and picks this asset, even
                                    // when select mode was off.
                                    selecting.value = true
                                    selection.value = selection.value + asset.id
                                }
                            }
                        }
                        // An empty half-width box keeps a lone last card at the same width as the
                        // others.
                        if (row.size == 1) Box(Modifier.weight(1f))
                    }
                }
                // The filter counts as active whenever it differs from the default. Retry bumps
                // the reload counter, which reloads the first page.
                Footer(assets.value.isEmpty(), failed.value, moreFailed.value, loading.value, hasMore.value,
                    filter.value != ContentFilter("", "", "", false), { reload.intValue++ }, loadMore)
            }
        }
        detail.value?.let { asset ->
            val changed = { updated: ChatSkillAsset ->
                assets.value = assets.value.map { if (it.id == updated.id) updated else it }
                detail.value = updated
            }
            // Updates from the sheet replace the asset by id both in the list and in the sheet.
            // Delete asks to confirm this one asset only.
            AssetDetailPanel(asset, session, changed, onCredits, { confirmDelete.value = setOf(asset.id) }) { detail.value = null }
        }
        if (confirmDelete.value.isNotEmpty()) {
            // Captured so that confirming deletes exactly the ids whose count the title shows.
            val ids = confirmDelete.value
            HomeDialog(
                stringResource(R.string.content_delete_title, ids.size), "myContent.delete.dialog",
                DialogButton(stringResource(R.string.content_delete), "myContent.delete.confirm") { delete(ids) },
                { confirmDelete.value = emptySet() },
                DialogButton(stringResource(R.string.content_cancel), "myContent.delete.cancel") { confirmDelete.value = emptySet() },
            )
        }
    }

    @Composable
    private fun HeaderAction(text: String, tag: String, onClick: () -> Unit) {
        // A plain clickable text. The tag lets tests find each header action.
        Text(text, Modifier.clickable(onClick = onClick).padding(6.dp).testTag(tag), color = colorResource(R.color.text_primary))
    }

    @Composable
    private fun FilterRow(options: List<Pair<String, String>>, selected: String, tag: String, onSelect: (String) -> Unit) {
        Row(Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()).padding(horizontal = 16.dp, vertical = 4.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // A chip is highlighted when its value equals selected. An empty value is tagged as
            // "all".
            options.forEach { (value, label) ->
                val on = value == selected
                Text(label, Modifier.background(colorResource(if (on) R.color.text_primary else R.color.subtle_fill), RoundedCornerShape(14.dp))
                    .clickable { onSelect(value) }.padding(horizontal = 12.dp, vertical = 5.dp).testTag("$tag.${value.ifEmpty { "all" }}"),
                    color = colorResource(if (on) R.color.page_background else R.color.text_primary), fontSize = 13.sp)
            }
        }
    }

    /** The grid's last item: retry after a failed first page, retry after a failed next page, progress, more, or the empty note. */
    @Composable
    private fun Footer(empty: Boolean, failed: Boolean, moreFailed: Boolean, loading: Boolean, hasMore: Boolean, filtered: Boolean, retry: () -> Unit, more: () -> Unit) {
        Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
            // The first matching case wins: a failure outranks progress, and progress outranks the
            // more button. The empty note appears only when no load runs, no more pages remain and
            // nothing failed. If none of these holds, the box stays empty.
            when {
                failed -> TextButton(retry, Modifier.testTag("myContent.retry")) { Text(stringResource(R.string.content_retry)) }
                moreFailed -> TextButton(more, Modifier.testTag("myContent.retryMore")) { Text(stringResource(R.string.content_retry)) }
                loading -> CircularProgressIndicator(Modifier.size(24.dp))
                hasMore -> TextButton(more, Modifier.testTag("myContent.more")) { Text(stringResource(R.string.content_load_more)) }
                empty -> Text(stringResource(if (filtered) R.string.content_no_results else R.string.content_empty),
                    Modifier.padding(vertical = 34.dp).testTag("myContent.empty"), color = colorResource(R.color.text_secondary), textAlign = TextAlign.Center)
            }
        }
    }

    /** One asset of the grid: its title, type and state; in select mode a mark shows whether it is picked. */
    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    fun AssetCard(skill: ChatSkillAsset, hasSelection: Boolean, selected: Boolean, notEnabled: Boolean, onClick: () -> Unit, onLongClick: () -> Unit) {
        // Picked cards use the subtle fill. notEnabled turns off both tap and long press.
        Column(Modifier.fillMaxWidth().background(colorResource(if (selected) R.color.subtle_fill else R.color.card_background), RoundedCornerShape(12.dp))
            .combinedClickable(enabled = !notEnabled, onLongClick = onLongClick, onClick = onClick).padding(12.dp).testTag("myContent.asset.${skill.id}"),
            verticalArrangement = Arrangement.spacedBy(4.dp)) {
            // The mark appears only in select mode: a check for picked, a circle otherwise.
            if (hasSelection) Text(if (selected) "\u2713" else "\u25CB", Modifier.testTag("myContent.check.${skill.id}"), color = colorResource(R.color.text_primary))
            Text(skill.title.ifBlank { stringResource(R.string.content_untitled) }, color = colorResource(R.color.text_primary), fontWeight = FontWeight.Medium, maxLines = 2)
            if (skill.typeName.isNotBlank()) Text(skill.typeName, color = colorResource(R.color.text_secondary), fontSize = 12.sp)
            statusLabel(skill)?.let { Text(stringResource(it), color = colorResource(R.color.warning), fontSize = 12.sp) }
        }
    }

    /**
     * isProcessing is checked first, so it wins over any status value. SUCCESS and unknown
     * statuses give null, and then the card shows no status line.
     */
    private fun statusLabel(asset: ChatSkillAsset): Int? = when {
        asset.isProcessing -> R.string.content_status_processing
        asset.status == "FAILED" -> R.string.content_status_failed
        asset.status == "REFUNDED" -> R.string.content_status_refunded
        else -> null
    }

    /** An asset's sheet: title, type, state and time (an unfinished one's status card with retry and refund), with open result (a finished asset with a page), delete and close. */
    @Composable
    fun AssetDetailPanel(asset: ChatSkillAsset, session: ApiClient, onChanged: (ChatSkillAsset) -> Unit, onCredits: () -> Unit, onDelete: () -> Unit, onDismiss: () -> Unit) {
        val uriHandler = LocalUriHandler.current
        AlertDialog(
            onDismissRequest = onDismiss,
            title = { Text(asset.title.ifBlank { stringResource(R.string.content_untitled) }) },
            text = {
                Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                    if (asset.typeName.isNotBlank()) Text(asset.typeName)
                    // When statusLabel gives null, the sheet shows the success label, so any
                    // status it does not name reads as success here.
                    Text(stringResource(statusLabel(asset) ?: R.string.content_status_success))
                    if (asset.summary.isNotBlank()) Text(asset.summary)
                    if (asset.updatedAt.isNotBlank()) Text(asset.updatedAt, color = colorResource(R.color.text_secondary), fontSize = 12.sp)
                    // Shown for every status other than SUCCESS, including processing and refunded
                    // assets.
                    if (asset.status != "SUCCESS") AssetRetryCard(asset, session, onChanged, onCredits)
                }
            },
            confirmButton = {
                Row {
                    // Offered only for a finished asset with a non-blank address. The address goes
                    // to the platform's URI handler.
                    if (asset.status == "SUCCESS" && asset.openUrl.isNotBlank()) TextButton({ uriHandler.openUri(asset.openUrl) }, Modifier.testTag("myContent.detail.open")) { Text(stringResource(R.string.content_open)) }
                    TextButton(onDelete, Modifier.testTag("myContent.detail.delete")) { Text(stringResource(R.string.content_delete)) }
                }
            },
            dismissButton = { TextButton(onDismiss, Modifier.testTag("myContent.detail.close")) { Text(stringResource(R.string.content_close)) } },
            modifier = Modifier.testTag("myContent.detail"),
        )
    }
}
