/*
 * Immutable settings for a multi-select sidebar picker: the starting items, a maximum count, an
 * optional tag, label string resources, and the callback that receives the confirmed list.
 */
package com.galtator.www.account

import androidx.annotation.StringRes
import com.galtator.www.R
import com.galtator.www.archives.ArchiveRow

/** The picker's items are archive rows. */
internal typealias SidebarSettingsItem = ArchiveRow

internal data class SidebarMultipleSelection(
    val initial: List<SidebarSettingsItem>,
    val maximum: Int,
    val tag: String?,
    val knownSelection: List<SidebarSettingsItem> = emptyList(),
    @param:StringRes val addLabel: Int = R.string.sidebar_add_profile,
    @param:StringRes val confirmLabel: Int = R.string.relation_picker_confirm,
    val confirm: (List<SidebarSettingsItem>) -> Unit
)
