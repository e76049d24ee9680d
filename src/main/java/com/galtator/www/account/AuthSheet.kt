/*
 * The bottom sheet the auth pages show for the terms agreement: a title, the content column, an
 * optional drag handle and a footer. policyUrl gives the policy page for a language and a key
 * (terms or privacy).
 */
package com.galtator.www.account

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import app.ui.AppTextStyles
import com.galtator.www.R

/**
 * Joins the language and the key into the policy page's path as a folder and an HTML file name, so
 * a key of terms gives terms.html under that language's folder.
 */
internal fun policyUrl(language: String, key: String): String =
    "https://www.app-site.example/policy/$language/$key.html"

/**
 * The dismissible flag only switches the sheet's drag gestures on or off. The onDismissRequest
 * callback is passed either way, so the caller decides what a dismiss does.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun AuthSheet(
    title: String,
    tag: String,
    sheetState: SheetState,
    onDismissRequest: () -> Unit,
    dismissible: Boolean,
    content: @Composable ColumnScope.() -> Unit,
    showHandle: Boolean = false,
    footer: @Composable () -> Unit = { },
) {
    // A null drag handle draws no handle at all, so showHandle false leaves the title at the top.
    ModalBottomSheet(
        onDismissRequest = onDismissRequest,
        sheetState = sheetState,
        containerColor = colorResource(R.color.page_background),
        dragHandle = if (showHandle) ({ BottomSheetDefaults.DragHandle() }) else null,
        sheetGesturesEnabled = dismissible,
    ) {
        // The tag goes on the inner column rather than the sheet, so tests find the title, content
        // and footer under it, 12 dp apart.
        Column(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp, vertical = 16.dp).testTag(tag),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(title, color = colorResource(R.color.text_primary), style = AppTextStyles.body)
            content()
            // The footer comes last, after the content. Its default draws nothing.
            footer()
        }
    }
}
