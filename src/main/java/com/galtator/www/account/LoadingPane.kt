/* A page area that shows a spinner while its content loads. */
package com.galtator.www.account

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag

@Composable
fun LoadingPane(modifier: Modifier) {
    Box(modifier.fillMaxWidth().testTag("loading"), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
}
