/*
 * Lays out an account dialog body: a height-bounded scrollable text block followed by one or two
 * action buttons, arranged by whether a secondary action exists and by isExpanded. Both buttons
 * come from the same DialogActionButton call wrapped in lambdas, so only the Modifier differs
 * between the full-width, stacked and side-by-side cases.
 */
package com.galtator.www.account

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import app.ui.FontStyles
import com.galtator.www.R

/**
 * 标题 + 可选副标题/说明 + 可选附加内容（可滚动区域），下方为操作按钮。
 *
 * 有次要按钮时：[isExpanded] 为 true 时按钮竖排，否则横排平分宽度；间距 [spacing]。
 */
@Composable
fun AccountItemContent(
    title: String,
    subtitle: String? = null,
    description: String? = null,
    primaryAction: DialogAction,
    secondaryAction: DialogAction?,
    buttonPadding: d0.f1_2,
    contentPadding: Dp,
    spacing: Dp,
    isExpanded: Boolean = false,
    extraContent: (@Composable () -> Unit)? = null,
) {
    // The outer spacing separates the scrollable block from the buttons, and the padding surrounds
    // everything, buttons included.
    Column(
        modifier = Modifier.padding(contentPadding),
        verticalArrangement = Arrangement.spacedBy(spacing)
    ) {
        // weight with fill = false lets this block shrink to leave room for the buttons when
        // height is limited, without stretching short content; the scroll state keeps overflowing
        // text reachable.
        Column(
            modifier = Modifier
                .weight(1f, fill = false)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(spacing)
        ) {
            // Only the title is centered and marked as a heading for accessibility services;
            // subtitle and description keep the default alignment.
            Text(
                text = title,
                modifier = Modifier.fillMaxWidth().semantics { heading() },
                color = colorResource(R.color.text_primary),
                textAlign = TextAlign.Center,
                style = FontStyles.buildSubtitleStyle(),
            )
            val secondaryColor = colorResource(R.color.text_secondary)
            // A null subtitle or description places no child, so no extra spacing gap appears.
            subtitle?.let {
                Text(
                    text = it,
                    color = secondaryColor,
                    style = FontStyles.headlineStyle15,
                )
            }
            description?.let {
                Text(
                    text = it,
                    color = secondaryColor,
                    style = FontStyles.headlineStyle15,
                )
            }
            extraContent?.invoke()
        }
        // Wrapped as a composable lambda so each branch can pass its own Modifier.
        val primaryButton = @Composable { modifier: Modifier ->
            DialogActionButton(action = primaryAction, contentPadding = buttonPadding, modifier = modifier)
        }
        if (secondaryAction == null) {
            // With a single action, the primary button spans the full width.
            primaryButton(Modifier.fillMaxWidth())
        } else {
            val secondaryButton = @Composable { modifier: Modifier ->
                DialogActionButton(action = secondaryAction, contentPadding = buttonPadding, modifier = modifier)
            }
            if(isExpanded){
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(spacing)
                ) {
                    // In the stacked layout the primary action is placed on top.
                    primaryButton(Modifier.fillMaxWidth())
                    secondaryButton(Modifier.fillMaxWidth())
                }
            }else{
                // 横排时次要按钮在左，主按钮在右
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(spacing)
                ) {
                    // Equal weights split the width left after spacing, so a 300dp row with 8dp
                    // spacing gives each button 146dp.
                    secondaryButton(Modifier.weight(1f))
                    primaryButton(Modifier.weight(1f))
                }
            }
        }
    }
}
