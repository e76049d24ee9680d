/*
 * Renders a slide-in sidebar overlay made of three layers: a dimming backdrop, a strip that closes
 * the sidebar when tapped, and a panel that slides in from the left. The backdrop's alpha and the
 * panel's horizontal offset both follow controller.progress. The class keeps all its state and
 * callbacks as constructor properties and is called as a composable inside a
 * BoxWithConstraintsScope, whose maxWidth sets the panel size. Inside the panel it decides whether
 * the history and bookmark sections apply. It then passes the top action, the section list and the
 * bookmark lazy items to ChatWelcome, together with sidebarKey, json and the chat and logout
 * callbacks.
 */
package com.galtator.www.account

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.dropShadow
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.shadow.Shadow
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import com.galtator.www.R
import com.galtator.www.archives.ArchiveRow
import kotlin.math.roundToInt
import kotlinx.serialization.json.JsonElement

/**
 * items and bookmarks treat null and empty differently: when a profile is present, a null list
 * still counts as a section to show, while an empty list counts only while its loading flag is
 * set.
 */
internal class SidebarContent(
    val controller: SidebarState,
    val visible: Boolean,
    val onDismiss: () -> Unit,
    val dismissDescription: String,
    val items: List<ChatThreadPreview>?,
    val itemsLoading: Boolean,
    val profile: CloudProfile?,
    val bookmarks: List<ChatSkillAsset>?,
    val bookmarksLoading: Boolean,
    val sidebarKey: String,
    val json: JsonElement?,
    val onOpenChat: () -> Unit,
    val onLogout: () -> Unit,
    val onRefresh: () -> Unit,
    val onOpenBookmark: (ChatSkillAsset) -> Unit,
    val onHelp: () -> Unit,
    val archive: ArchiveRow?,
    val latestArchive: ArchiveRow?,
    val onOpenSettings: () -> Unit,
    val onItemClick: () -> Unit,
    val collapsed: Boolean,
    val onOpenProfile: () -> Unit,
    val sidebarState: SidebarState?,
    val onSignIn: () -> Unit,
    val onSignOut: () -> Unit,
    val onSelect: (ChatThreadPreview) -> Unit,
    val onRetry: () -> Unit,
) {
    @Composable
    operator fun invoke(scope: BoxWithConstraintsScope) {
        // The panel takes 80% of the available width, capped at ListSidebarWidth; for a 360dp
        // maxWidth that is 288dp, unless ListSidebarWidth is smaller.
        val panelWidth = minOf(scope.maxWidth * 0.8f, ListSidebarWidth)
        // Both lengths are converted to pixels because the offset lambda below works in IntOffset
        // pixels.
        val widthPx = with(LocalDensity.current) { panelWidth.toPx() }
        val heightPx = with(LocalDensity.current) { ListSidebarHeight.toPx() }
        with(scope) {
            // Backdrop behind the panel, faded with the slide progress
            Box(
                Modifier.matchParentSize()
                    .graphicsLayer { alpha = controller.progress }
                    .background(colorResource(R.color.modal_overlay), RectangleShape)
            )
            // The dismiss strip is composed only while visible, so a hidden sidebar has no tap
            // target or accessibility node for closing it.
            if (visible) {
                // Tap target over the area the panel leaves uncovered; closes the sidebar
                Box(
                    Modifier.align(Alignment.CenterEnd)
                        .width(scope.maxWidth - panelWidth)
                        .fillMaxHeight()
                        .clickable(role = Role.Button, onClick = onDismiss)
                        .semantics { contentDescription = dismissDescription }
                        .testTag("sidebar.dismiss")
                )
            }
            // The offset lambda reads progress during layout, so sliding moves the panel without
            // recomposing it. At progress 0 it shifts left by its own width plus ListSidebarHeight
            // in pixels, the same length used as the shadow radius. Example: widthPx 800, heightPx
            // 100, progress 0.25 gives -(0.75 × 900) = -675 px.
            Box(
                Modifier.width(panelWidth)
                    .fillMaxHeight()
                    .offset { IntOffset(-((1f - controller.progress) * (widthPx + heightPx)).roundToInt(), 0) }
                    .testTag("sidebar.panel")
                    .dropShadow(
                        RectangleShape,
                        Shadow(
                            radius = ListSidebarHeight,
                            color = colorResource(R.color.sidebar_shadow),
                            offset = DpOffset(ListSidebarShadowOffset, 0.dp)
                        )
                    )
                    .background(colorResource(R.color.page_background), RectangleShape)
            ) {
                // The image is decorative: its content description is null, so accessibility
                // services skip it.
                Image(
                    painter = painterResource(R.drawable.sidebar_plum),
                    contentDescription = null,
                    modifier = Modifier.align(Alignment.TopEnd).size(160.dp, 137.dp)
                )
                // && binds tighter than ||. A signed-in user whose items are still null gets the
                // section (true). With no profile and an empty, non-loading list it is hidden
                // (false).
                val hasHistory = !items.isNullOrEmpty() || itemsLoading || profile != null && items == null
                val hasBookmarks = !bookmarks.isNullOrEmpty() || bookmarksLoading || profile != null && bookmarks == null
                // The help action at the top appears only when the bookmarks section applies.
                val topContent: (@Composable () -> Unit)? = if (hasBookmarks) {
                    { SidebarTopAction(onClick = onHelp) }
                } else {
                    null
                }
                val listContent: @Composable () -> Unit = {
                    // The section class takes the header's and the history list's values under its own names.
                    Column {
                        with(SidebarSectionContent(profile = profile, archive = archive, selectedArchive = latestArchive,
                            onOpen = onOpenProfile, onEdit = onItemClick, loading = itemsLoading, onRetry = onRetry,
                            expanded = !collapsed, items = items, extraItems = items.orEmpty(), hasExtra = hasHistory,
                            onClose = onSignOut, onSettings = onOpenSettings, onSelect = onSelect,
                            onCreateProfile = onSignIn)) { invoke() }
                    }
                }
                // The lambda has LazyListScope as its receiver so that ChatWelcome can emit the
                // bookmark rows into its own lazy list.
                val bookmarkItems: LazyListScope.() -> Unit = {
                    sidebarBookmarkItems(bookmarksLoading, bookmarks, onRefresh, onOpenBookmark)
                }
                // The arguments are passed by position, so their order must match ChatWelcome's
                // parameter list.
                ChatWelcome(sidebarKey, json, onOpenChat, onLogout, topContent, listContent, bookmarkItems)
            }
        }
    }
}
