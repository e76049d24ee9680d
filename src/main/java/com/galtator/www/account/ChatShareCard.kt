/*
 * The picture a shared chat message becomes (the compiled chat draws it as ShareAlmanacLambda's
 * share frame): the agent's name as the title, the message as the chat shows it, and the AI
 * disclaimer below, on the page colour.
 */
package com.galtator.www.account

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.AppTextStyles
import com.galtator.www.R

@Composable
internal fun ChatShareCard(title: String, text: String, user: Boolean) {
    Column(
        Modifier.fillMaxWidth().background(colorResource(R.color.page_background)).padding(horizontal = 24.dp, vertical = 18.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Text(title, color = colorResource(R.color.text_primary), style = AppTextStyles.displayStyle17)
        Box(
            Modifier.fillMaxWidth()
                .background(colorResource(if (user) R.color.chat_question_background else R.color.reading_background), RoundedCornerShape(14.dp))
                .padding(12.dp),
        ) {
            ChatMarkdown(text, if (user) ChatTextRole.UserMessage else ChatTextRole.AssistantReply)
        }
        Text(stringResource(R.string.conversation_agent_agentchat_aidisclaimer), color = colorResource(R.color.text_secondary), style = AppTextStyles.caption)
    }
}
