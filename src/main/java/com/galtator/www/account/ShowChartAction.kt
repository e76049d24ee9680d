/*
 * Adapts showChart to a one-argument callback. It captures the focus manager, keyboard controller,
 * scope, focus state and pager state when built, then forwards them with each chosen CloudProfile.
 * Because these objects are fixed at construction, a new action is needed whenever any of them
 * changes.
 */
package com.galtator.www.account

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import kotlinx.coroutines.CoroutineScope

internal class ShowChartAction(
    private val focusManager: FocusManager,
    private val keyboardController: SoftwareKeyboardController,
    private val scope: CoroutineScope,
    private val focusState: MutableState<CloudProfile?>,
    private val pagerState: PagerState,
) : (CloudProfile) -> Unit {

    override fun invoke(profile: CloudProfile) {
        // The profile is passed last, after the pager state.
        showChart(
            focusManager,
            keyboardController,
            scope,
            focusState,
            pagerState,
            profile,
        )
    }
}
