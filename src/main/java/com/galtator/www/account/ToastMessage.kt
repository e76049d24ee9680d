/*
 * A short message shown over a screen or sheet.
 */
package com.galtator.www.account

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.ui.AppTextStyles

@Composable
fun ToastMessage(text: String, testTag: String, modifier: Modifier = Modifier) {
    // The caller's modifier comes first, so its placement applies outside; the rounded background
    // is drawn before the padding, so the dark pill also covers the 16 by 8 dp inset around the
    // text.
    Text(
        text,
        modifier.background(Color(0xE6333333), RoundedCornerShape(18.dp)).padding(horizontal = 16.dp, vertical = 8.dp).testTag(testTag),
        color = Color.White,
        style = AppTextStyles.bodySmall,
    )
}
