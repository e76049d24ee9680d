/*
 * Renders the account screen's top navigation in one of two forms chosen by kind, and reports the
 * rendered size into an int state through IntSetterLambda. Kind 0 wraps a title bar in a
 * full-width box capped at the navigation bar height; any other kind draws the action bar.
 */
package com.galtator.www.account

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.testTag
import app.almanac.IntSetterLambda

class NavigationContentLambda(
    private val state: MutableIntState,
    private val content: () -> Unit,
    private val kind: Int,
) {
    @Composable
    fun invoke() {
        when (kind) {
            0 -> {
                // Remembered without keys, so the setter made on first composition is reused even
                // if the state argument changes.
                val setSelectedTabIndex = remember { IntSetterLambda(state, 1) }
                Box(
                    modifier = Modifier
                        .heightIn(max = Dimens.navigationBarHeight)
                        .fillMaxWidth()
                        .onSizeChanged(setSelectedTabIndex)
                        .testTag("account.navigation"),
                    contentAlignment = Alignment.TopStart,
                ) {
                    TitleBar(
                        title = content,
                    )
                }
            }
            else -> {
                // Keyed on state, so passing a new state rebuilds the setter used by
                // onSizeChanged.
                val setSelectedTabIndex = remember(state) { IntSetterLambda(state, 3) }
                AccountActionBar(
                    Modifier.onSizeChanged(setSelectedTabIndex),
                    content,
                )
            }
        }
    }
}
