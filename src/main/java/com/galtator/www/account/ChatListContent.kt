/*
 * Builds composable lambdas for a chat list's overflow menu and for the content of menu items.
 * chatListContent reads and writes MutableState values owned by the caller: the button opens the
 * menu, and each of the two items flips its own boolean and then closes the menu. menuItemContent
 * wraps each slot in a LocalContentColor taken from MenuItemColors according to the enabled flag,
 * so icons and text pick up the matching color.
 */
package com.galtator.www.account

import androidx.compose.foundation.layout.Box
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MenuItemColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import ui.AppDropdownMenu

// "More" button with its menu, shown only when the list has entries.
internal fun chatListContent(
    menuExpanded: MutableState<Boolean>,
    firstMenuOption: MutableState<Boolean>,
    secondMenuOption: MutableState<Boolean>,
    conversations: List<*>,
    loading: Boolean,
): @Composable () -> Unit = {
    if (conversations.isNotEmpty()) {
        // The Box holds the button and the dropdown together, so the menu is placed relative to
        // the button.
        Box {
            // While loading, the button is disabled, so the menu cannot be opened, and a progress
            // indicator replaces the icon.
            IconButton(
                onClick = { menuExpanded.value = true },
                modifier = Modifier.testTag("chat.list.more"),
                enabled = !loading,
            ) {
                if (loading) {
                    CircularProgressIndicator()
                } else {
                    Icon(Icons.Filled.MoreVert, contentDescription = null)
                }
            }
            // Dismissing the menu only closes it and leaves both options unchanged.
            AppDropdownMenu(
                expanded = menuExpanded.value,
                onDismissRequest = { menuExpanded.value = false },
            ) {
                // The checkbox has no change handler, so a tap goes to the item's onClick, which
                // toggles the option; the checkbox only shows the value.
                DropdownMenuItem(
                    text = { Checkbox(checked = firstMenuOption.value, onCheckedChange = null) },
                    onClick = {
                        firstMenuOption.value = !firstMenuOption.value
                        menuExpanded.value = false
                    },
                )
                DropdownMenuItem(
                    text = { Checkbox(checked = secondMenuOption.value, onCheckedChange = null) },
                    onClick = {
                        secondMenuOption.value = !secondMenuOption.value
                        menuExpanded.value = false
                    },
                )
            }
        }
    }
}

// Menu item slots, each drawn in its enabled or disabled content color.
internal fun menuItemContent(
    leadingIcon: (@Composable () -> Unit)?,
    colors: MenuItemColors,
    enabled: Boolean,
    trailingIcon: (@Composable () -> Unit)?,
    text: @Composable () -> Unit,
): @Composable () -> Unit = {
    if (leadingIcon != null) {
        // A null leading or trailing icon is skipped entirely, while the text slot is always
        // emitted.
        CompositionLocalProvider(
            LocalContentColor provides if (enabled) colors.leadingIconColor else colors.disabledLeadingIconColor,
        ) {
            leadingIcon()
        }
    }
    CompositionLocalProvider(
        LocalContentColor provides if (enabled) colors.textColor else colors.disabledTextColor,
    ) {
        text()
    }
    if (trailingIcon != null) {
        CompositionLocalProvider(
            LocalContentColor provides if (enabled) colors.trailingIconColor else colors.disabledTrailingIconColor,
        ) {
            trailingIcon()
        }
    }
}
