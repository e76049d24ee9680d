/*
 * The sheet and back handling the almanac pages call: a titled bottom sheet (the account's
 * AuthSheet, dismissible) with an optional footer, and a back handler for a page.
 */
package com.galtator.www.account

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable

object ModalScreens {
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun showTitledSheet(
        title: String,
        testTag: String,
        sheetState: SheetState,
        onDismiss: () -> Unit,
        footer: @Composable () -> Unit = { },
        content: @Composable ColumnScope.() -> Unit,
    ) = AuthSheet(title, testTag, sheetState, onDismiss, true, content, footer = footer)
}

@Composable
fun BackPressHandler(onBack: () -> Unit) = BackHandler(onBack = onBack)
