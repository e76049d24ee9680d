/*
 * Draws the top of the sidebar, choosing one of three headers. A non-null cloud profile gets the
 * profile header. Without a profile, a retry button shows while loading is true; otherwise a book
 * image and a clickable prompt to create a profile appear. When expanded is true, the sidebar list
 * is drawn below whichever header was chosen. All callbacks pass straight through to the child
 * composables.
 */
package com.galtator.www.account

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import com.galtator.www.R
import com.galtator.www.archives.ArchiveRow
import app.ui.AppTextStyles.headlineStyle15

class SidebarSectionContent(
    val profile: CloudProfile?,
    val archive: ArchiveRow?,
    val selectedArchive: ArchiveRow?,
    val onOpen: () -> Unit,
    val onEdit: () -> Unit,
    val loading: Boolean,
    val onRetry: () -> Unit,
    val expanded: Boolean,
    val items: List<*>?,
    val extraItems: List<ChatThreadPreview>,
    val hasExtra: Boolean,
    val onClose: () -> Unit,
    val onSettings: () -> Unit,
    val onSelect: (ChatThreadPreview) -> Unit,
    val onCreateProfile: () -> Unit,
) {
    @Composable
    operator fun ColumnScope.invoke() {
        // The branches after the elvis operator handle the null-profile case, with loading checked
        // before the create prompt.
        profile?.let {
            SidebarProfileHeader(
                profile = it,
                archive = archive,
                selectedArchive = selectedArchive,
                onOpen = onOpen,
                onEdit = onEdit,
            )
        } ?: if (loading) {
            SidebarRetryButton(onClick = onRetry)
        } else {
            // Bottom padding is 34.dp only when the list is collapsed and items is non-empty. For
            // example, expanded=false with three items gives 34.dp, while expanded=true, or a null
            // or empty items list, gives 0.dp.
            Column(
                modifier = Modifier.fillMaxWidth().padding(
                    bottom = if (expanded || items.isNullOrEmpty()) 0.dp else 34.dp,
                ),
            ) {
                Image(
                    painter = painterResource(R.drawable.sidebar_profile_book),
                    contentDescription = null,
                    modifier = Modifier.size(128.dp),
                )
                // The text is clickable with the Button role and calls onCreateProfile; the test
                // tag lets UI tests find it.
                Text(
                    text = stringResource(R.string.today_create_profile),
                    modifier = Modifier.padding(horizontal = 44.dp)
                        .clickable(role = Role.Button, onClick = onCreateProfile)
                        .testTag("sidebar.createProfile")
                        .wrapContentSize(),
                    style = headlineStyle15,
                )
            }
        }
        // This check is separate from the header choice, so the expanded list can appear under any
        // of the three headers.
        if (expanded) {
            renderSidebarContent(
                extraItems = extraItems,
                hasAppConfigEntry = hasExtra,
                onClose = onClose,
                onSettings = onSettings,
                onSelect = onSelect,
            )
        }
    }
}
