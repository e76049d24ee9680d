/*
 * The pieces SidebarContent and SidebarSectionContent draw inside the sliding panel: the panel
 * column (ChatWelcome: new chat, the top action, the header section, the bookmark list, the
 * account row), the profile header, the retry button, the recent chats with the settings entry,
 * and the bookmark rows. Tags and strings follow the sidebar's glue ("sidebar.conversations",
 * "sidebar.conversations.retry").
 */
package com.galtator.www.account

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.AppTextStyles
import com.galtator.www.R
import com.galtator.www.archives.ArchiveRow
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

val ListSidebarWidth = 320.dp
val ListSidebarHeight = 24.dp
val ListSidebarShadowOffset = 4.dp

/** The panel: new chat and the top action, the header section, the bookmarks, then the account row from the user object. */
@Composable
fun ChatWelcome(
    sidebarKey: String,
    json: JsonElement?,
    onOpenChat: () -> Unit,
    onLogout: () -> Unit,
    topContent: (@Composable () -> Unit)?,
    listContent: @Composable () -> Unit,
    bookmarkItems: LazyListScope.() -> Unit,
) {
    Column(Modifier.fillMaxSize().padding(top = 48.dp, bottom = 24.dp)) {
        Row(Modifier.padding(horizontal = 12.dp)) {
            TextButton(onOpenChat, Modifier.testTag("sidebar.newChat")) { Text(stringResource(R.string.sidebar_new_chat)) }
            topContent?.invoke()
        }
        listContent()
        // A new sidebar key starts the list from its top.
        key(sidebarKey) {
            LazyColumn(Modifier.weight(1f).fillMaxWidth().testTag("sidebar.conversations"), content = bookmarkItems)
        }
        val name = (json as? JsonObject)?.let { AccountPayloads.getStringField("nickname", it) }.orEmpty()
        Text(
            name.ifEmpty { stringResource(R.string.sidebar_account) },
            Modifier.fillMaxWidth().clickable(onClick = onLogout).padding(20.dp, 12.dp).testTag("sidebar.account"),
            style = AppTextStyles.headlineStyle15,
        )
    }
}

@Composable
fun SidebarTopAction(onClick: () -> Unit) {
    TextButton(onClick, Modifier.testTag("sidebar.help")) { Text(stringResource(R.string.sidebar_help)) }
}

/** The bookmarks: a retry while none could be read, a loading line while reading, then one row each. */
fun LazyListScope.sidebarBookmarkItems(
    loading: Boolean,
    bookmarks: List<ChatSkillAsset>?,
    onRefresh: () -> Unit,
    onOpen: (ChatSkillAsset) -> Unit,
) {
    if (bookmarks == null && !loading) item { SidebarRetryButton(onRefresh, Modifier.testTag("sidebar.conversations.retry")) }
    if (loading && bookmarks.isNullOrEmpty()) item { Text(stringResource(R.string.sidebar_loading), Modifier.padding(20.dp, 8.dp)) }
    items(bookmarks.orEmpty(), key = { it.id }) { asset ->
        Text(asset.title, Modifier.fillMaxWidth().clickable { onOpen(asset) }.padding(20.dp, 10.dp).testTag("sidebar.asset.${asset.id}"))
    }
}

/** The current profile: its name opens the profiles, the edit link its page. */
@Composable
fun SidebarProfileHeader(
    profile: CloudProfile,
    archive: ArchiveRow?,
    selectedArchive: ArchiveRow?,
    onOpen: () -> Unit,
    onEdit: () -> Unit,
) {
    Row(Modifier.fillMaxWidth().padding(horizontal = 12.dp)) {
        TextButton(onOpen, Modifier.weight(1f).testTag("sidebar.profile")) {
            Text((archive ?: selectedArchive)?.profile?.name ?: profile.name, style = AppTextStyles.S20Bold15)
        }
        TextButton(onEdit, Modifier.testTag("sidebar.profile.edit")) { Text(stringResource(R.string.sidebar_edit_profile)) }
    }
}

@Composable
fun SidebarRetryButton(onClick: (() -> Unit)?, modifier: Modifier = Modifier) {
    TextButton(onClick ?: {}, modifier) { Text(stringResource(R.string.sidebar_retry)) }
}

/** The settings entry, then (when the history section applies) the recent chats with "All" for the whole history. */
@Composable
fun renderSidebarContent(
    extraItems: List<ChatThreadPreview>,
    hasAppConfigEntry: Boolean,
    onClose: () -> Unit,
    onSettings: () -> Unit,
    onSelect: (ChatThreadPreview) -> Unit,
) {
    Text(
        stringResource(R.string.sidebar_settings),
        Modifier.fillMaxWidth().clickable(onClick = onSettings).padding(20.dp, 12.dp).testTag("sidebar.settings"),
        style = AppTextStyles.headlineStyle15,
    )
    if (!hasAppConfigEntry) return
    Row(Modifier.fillMaxWidth().padding(horizontal = 20.dp)) {
        Text(stringResource(R.string.sidebar_recent), Modifier.weight(1f).padding(vertical = 12.dp), style = AppTextStyles.caption)
        TextButton(onClose, Modifier.testTag("sidebar.history")) { Text(stringResource(R.string.sidebar_all)) }
    }
    for (chat in extraItems.take(5)) {
        Text(
            chat.destination.name.ifEmpty { chat.summary },
            Modifier.fillMaxWidth().clickable { onSelect(chat) }.padding(20.dp, 10.dp).testTag("sidebar.chat.${chat.destination.thread}"),
            maxLines = 1,
        )
    }
}
