package com.galtator.www.account

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextOverflow
import app.ui.AppTextStyles

// Single-line caption; the test tag is only attached while active.
internal fun progressLabel(
    active: Boolean,
    color: Color,
): @Composable (String) -> Unit = { label ->
    Text(
        text = label,
        modifier = if (active) Modifier.testTag("chat.skill.progress") else Modifier,
        color = color.copy(alpha = 0.78f),
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = AppTextStyles.caption,
    )
}
