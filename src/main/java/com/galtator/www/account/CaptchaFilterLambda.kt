/*
 * Two composables driven by caller-owned state: a centered loading placeholder for an image
 * captcha with a refresh button, and a 20 dp content-filter icon whose tint signals whether
 * filtering is active.
 */
package com.galtator.www.account

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.galtator.www.R

/**
 * 图片验证码加载中组件
 */
@Composable
fun CaptchaLoading(
    captchaVisible: MutableState<Boolean>,
    captchaCode: MutableState<String>
) {
    Column(
        modifier = Modifier.padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Small 24 dp spinner with a 2 dp stroke, shown above the loading text.
        CircularProgressIndicator(Modifier.size(24.dp), strokeWidth = 2.dp)
        Text(
            text = stringResource(R.string.auth_captcha_loading)
        )
        // Refresh only flips captchaVisible, true to false or false to true.
        TextButton(
            onClick = { captchaVisible.value = !captchaVisible.value }
        ) {
            Text(stringResource(R.string.auth_captcha_refresh))
        }
    }
}

/**
 * 内容过滤图标
 */
@Composable
fun ContentFilterIcon(
    filterEnabled: MutableState<Boolean>,
    keyword: MutableState<String>
) {
    // The tint test uses isBlank, so a keyword of only spaces counts as empty: filter off with
    // keyword "  " gives the primary color, while filter on or any visible keyword gives amber.
    Icon(
        painterResource(R.drawable.content_filter),
        contentDescription = stringResource(R.string.content_filter),
        modifier = Modifier.size(20.dp),
        // 未开启过滤且无关键词时用常规色，否则高亮
        tint = colorResource(
            if (!filterEnabled.value && keyword.value.isBlank())
                R.color.text_primary else R.color.accent_amber
        )
    )
}
