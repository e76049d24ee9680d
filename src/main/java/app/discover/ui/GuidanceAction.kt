/*
 * Function object that, when called with a cloud profile and a date, opens a chat on the guidance
 * tab through openChat, passing its held state holders unchanged. The daily context carries the
 * profile id and name, the date, the fixed context text and a title built from dateFormat.
 */
package app.discover.ui

import com.galtator.www.account.AccountTab
import com.galtator.www.account.ChatDestination
import com.galtator.www.account.CloudProfile
import com.galtator.www.account.DailyChatContext
import com.galtator.www.account.openChat
import app.guidance.GuidanceDate

/**
 * 以选中的档案和日期打开引导对话。
 */
class GuidanceAction(
    val context: String,
    val dateFormat: String,
    val dateFormatter: m1.b_2,
    val loading: d1.f1_2<Boolean>,
    val error: d1.f1_2<String?>,
    val settings: d1.m1_2,
    val status: d1.f1_2<ChatRoute>,
    val flag: d1.f1_2<Boolean>,
) : (CloudProfile, GuidanceDate) -> Unit {
    /**
     * dateFormat is a String.format pattern that takes one argument, the result of date.format().
     */
    override fun invoke(guidanceProfile: CloudProfile, date: GuidanceDate) {
        // 构造记录并打开智能聊天。
        openChat(
            dateFormatter,
            loading,
            error,
            settings,
            status,
            flag,
            ChatDestination(daily = DailyChatContext(guidanceProfile.id, guidanceProfile.name, date, context, String.format(dateFormat, date.format()))),
            AccountTab.Guidance,
        )
    }
}
