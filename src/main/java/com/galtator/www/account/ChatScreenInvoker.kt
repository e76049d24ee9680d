/*
 * Builds the chat screen's composable content from a large set of hoisted Compose states. It works
 * out the profile, daily stats, agent detail and report attachment that belong to the current
 * ChatDestination, then hands ChatPage a set of callback objects. Each callback is created with
 * remember under its own keys. Every callback captures the same MutableState and
 * SaveableStateHolder instances, so navigation, tab, attachment, history and close actions all
 * change one shared state graph. The companion's navigateBack picks where back leads in a fixed
 * order: report, relationship view, insights chat, then plain or relationship chat.
 */
package com.galtator.www.account

import actions.StateCallback
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.SaveableStateHolder
import com.galtator.www.relationship.RelationshipRecord
import app.discover.ui.DiscoverAgent
import history.ChatHistory
import insights.InsightsLoadTask
import kotlinx.serialization.json.JsonElement
import screen.ScreenScope
import stats.DailyStatsResponse

/**
 * Content of the chat screen: resolves the profile, agent details and report attachment
 * for the current destination and wires the screen callbacks.
 */
private class ChatScreenInvoker(
    private val context: ChatDestination,
    private val profile: CloudProfile?,
    private val agent: DiscoverAgent,
    private val callbacks: ChatCallbacks,
    private val session: CloudSession,
    private val isReport: Boolean,
    private val scope: ScreenScope,
    private val scopeHolder: SaveableStateHolder,
    private val chatState: MutableState<AccountTab>,
    private val chatMessages: MutableState<List<ChatMessage>>,
    private val chatFlags: MutableState<AccountTab>,
    private val chatList: MutableIntState,
    private val reportState: MutableState<ReportState?>,
    private val isRelationship: Boolean,
    private val relationshipKey: Any,
    private val insightState: MutableState<AccountTab>,
    private val insightsChat: RelationshipInsightsChat?,
    private val insightList: MutableState<List<ChatMessage>>,
    private val reportList: MutableState<AccountTab>,
    private val tabState: MutableState<ChatTab>,
    private val tabList: MutableIntState,
    private val tabSelection: MutableState<List<String>>,
    private val tabSelectionList: MutableIntState,
    private val reportType: AccountTab?,
    private val attachmentState: MutableState<CloudAsset?>,
    private val attachmentSource: MutableState<CloudProfile?>,
    private val attachmentProvider: AttachmentProvider,
    private val relationshipState: MutableState<RelationshipState?>,
    private val relationshipRecordState: MutableState<RelationshipRecord?>,
    private val relationshipFlags: MutableState<RelationshipFlags>,
    private val relationshipOptions: MutableState<List<ComparePickerItem>>,
    private val actionState: MutableState<Any?>,
    private val actionIndex: MutableIntState,
    private val draftState: MutableState<Any?>,
    private val draftTargets: MutableState<Any?>,
    private val actionOptions: MutableState<Any?>,
    private val actionQuery: MutableState<Any?>,
    private val actionResult: MutableState<Any?>,
    private val insightMessages: MutableState<Any?>,
    private val insightIndex: MutableIntState,
    private val insightScrollIndex: MutableIntState,
    private val chatConfig: ChatConfig,
    private val tabStateHolder: SaveableStateHolder,
    private val tabHistory: MutableState<Any?>,
    private val tabBackStack: MutableState<Any?>,
    private val chartId: String,
    private val relationshipDraft: MutableState<Any?>,
    private val relationshipNotice: MutableState<Any?>,
    private val dailyStats: MutableState<DailyStatsResponse?>,
    private val closeState: MutableState<Any?>,
    private val reportCloseState: MutableState<Any?>,
    private val historyItems: MutableState<List<Any?>>,
    private val historyCount: MutableIntState,
    private val historyState: MutableState<Any?>,
    private val chartJson: MutableState<JsonElement?>,
    private val chartLoadTime: MutableLongState,
    private val chartError: MutableState<Any?>,
) {
    // Every state read in this body ties recomposition to it. Collecting agent.state makes the
    // agent detail refresh when the discover agent's list changes.
    @Composable
    operator fun invoke() {
        val agentId = context.agentId
        val relationship = context.relationship
        val currentProfile = profile
        // Agent and relationship chats carry no profile; otherwise fall back from the attached
        // profile to the daily profile and then to the signed-in profile.
        val resolvedProfile: CloudProfile? = if (agentId == null && relationship == null) {
            // For a destination with no attached profile but a daily entry, a CloudProfile is
            // built from that entry's profileId and profileName with false as its third argument.
            context.attachedProfile
                ?: context.daily?.let { CloudProfile(it.profileId, it.profileName, false) }
                ?: currentProfile
        } else {
            null
        }
        val discoverState = agent.state.collectAsState()
        // The id match drops stats that belong to another profile. When resolvedProfile is null,
        // as in agent and relationship chats, the match succeeds only if the payload id is also
        // null.
        val stats = dailyStats.value?.takeIf { it.payload.profile.id == resolvedProfile?.id }
        // The detail stays null while agents is null or until an agent whose id equals
        // context.agentId is present.
        val agentDetail = discoverState.value.agents
            ?.firstOrNull { it.id == agentId }
            ?.detail
        // The bound reference is rebuilt only when agent changes, so ChatPage gets the same
        // function value across recompositions.
        val chatAgent = remember(agent) { agent::chatAgent }
        // The title comes from the profile field, not resolvedProfile, and is an empty string when
        // that field is null.
        val title = currentProfile?.name ?: ""
        // The key list decides when the lambda is rebuilt. A captured value that changes without
        // being listed keeps its old reference inside the lambda.
        val onBack: () -> Unit = remember(
            isReport, scope, callbacks, scopeHolder, chatState, chatMessages, chatFlags, chatList,
            reportState, isRelationship, relationshipKey, insightState, insightsChat, insightList,
            reportList, context,
        ) {
            {
                navigateBack(
                    isReport, isRelationship, scopeHolder, relationshipKey, insightsChat, context, scope,
                    closeState, callbacks, chatState, chatMessages, chatFlags, chatList, reportState,
                    reportCloseState, insightState, insightList, reportList,
                )
            }
        }
        // Reading both history values here makes the screen recompose when HistoryUpdate changes
        // them.
        val history = historyItems.value
        val historySize = historyCount.intValue
        val onTabSwitch = remember(tabState, tabList, tabSelection, tabSelectionList, chatState, reportType) {
            TabSwitchAction(reportType, tabState, tabList, tabSelection, tabSelectionList, chatState, 0)
        }
        // The record is used only when its id equals the destination relationship's id. A record
        // left from another relationship, or a destination with no relationship, gives no
        // attachment.
        val attachment = relationshipRecordState.value
            ?.takeIf { it.id == relationship?.id }
            ?.let { chatReportAttachment(it) }
        val onAttachmentSelect = remember(
            attachmentState, attachmentSource, attachmentProvider, chatFlags, relationshipState,
            relationshipRecordState, relationshipFlags, relationshipOptions, scopeHolder,
        ) {
            AttachmentSelectAction(
                attachmentProvider, attachmentState, attachmentSource, chatFlags, relationshipState,
                relationshipRecordState, relationshipFlags, relationshipOptions, scopeHolder, 0,
            )
        }
        // The handler gets the same navigation states that navigateBack uses, plus the history,
        // action and draft states.
        val onChatAction = remember(
            isReport, isRelationship, chatFlags, context, scope, callbacks, scopeHolder, chatState,
            chatMessages, chatList, reportState, relationshipKey, insightState, insightsChat, insightList,
            reportList, actionState, actionIndex, draftState, draftTargets, actionOptions, actionQuery,
            actionResult, reportType,
        ) {
            ChatActionHandler(
                isReport, isRelationship, context, reportType, chatFlags, scopeHolder, relationshipKey,
                insightsChat, scope, closeState, callbacks, chatState, chatMessages, chatList, reportState,
                reportCloseState, insightState, insightList, reportList, historyState, historyItems,
                actionState, actionIndex, draftState, draftTargets, actionOptions, actionQuery, actionResult,
            )
        }
        // With no keys, the first HistoryUpdate is kept for as long as this call site stays in
        // composition. Its two states are fixed constructor fields.
        val onHistoryUpdate = remember { HistoryUpdate(historyItems, historyCount) }
        val onInsightMessage = remember(insightMessages, insightState, insightIndex, chatState, insightsChat, reportType) {
            InsightsMessageAction(insightsChat, reportType, insightMessages, insightState, insightIndex, chatState)
        }
        val insightsChat = insightsChat
        // Unlike navigateBack, this chain checks the destination's relationship before
        // isRelationship: report, relationship destination, relationship view, insights chat, then
        // plain chat. Each branch is its own remember call site, so switching branches discards
        // the value remembered in the branch that was left.
        val onClose: () -> Unit = if (isReport) {
            remember(scope, callbacks, scopeHolder, chatState, chatMessages, chatFlags, chatList, reportState) {
                ReportCloseAction(
                    scope, closeState, callbacks, scopeHolder, chatState, chatMessages, chatFlags, chatList,
                    reportState, reportCloseState,
                )
            }
        } else if (relationship != null) {
            remember(chatMessages, chatFlags, scopeHolder, chatList, reportState, chatState, context) {
                RelationshipCloseAction(context, chatFlags, scopeHolder, chatMessages, chatList, reportState, chatState)
            }
        } else if (isRelationship) {
            remember(scopeHolder, relationshipKey, insightIndex) {
                StateCallback(scopeHolder, relationshipKey, insightIndex, 8)
            }
        } else if (insightsChat != null) {
            remember(scopeHolder, relationshipKey, insightList, insightsChat, insightScrollIndex) {
                InsightsCloseAction(scopeHolder, relationshipKey, insightsChat, insightList, insightScrollIndex)
            }
        } else {
            remember(reportState, draftState, chatMessages, chatFlags, scopeHolder, chatList, chatState) {
                ChatCloseAction(reportState, draftState, chatFlags, scopeHolder, chatMessages, chatList, chatState)
            }
        }
        // The two TabHistoryAction instances differ only in their first argument, 0 here and 1
        // below. They share the same tab history, back stack and state holder.
        val firstTabHistoryAction = remember(chatMessages, chatState, tabStateHolder, tabHistory, tabBackStack, reportType) {
            TabHistoryAction(0, reportType, chatMessages, chatState, tabHistory, tabBackStack, tabStateHolder)
        }
        val chart = chartJson.value
        // Keyed only on callbacks and chartId. chartLoadTime, chartError and chartJson are
        // captured as the fixed constructor fields they are.
        val onChartLoad = remember(callbacks, chartId) {
            ChartLoadAction(callbacks, chartLoadTime, chartError, chartId, chartJson, null, 0)
        }
        val secondTabHistoryAction = remember(chatMessages, chatState, tabStateHolder, tabHistory, tabBackStack, reportType) {
            TabHistoryAction(1, reportType, chatMessages, chatState, tabHistory, tabBackStack, tabStateHolder)
        }
        val onRelationshipAction = remember(context, draftTargets, draftState, relationshipState, relationshipDraft) {
            RelationshipAction(context, draftTargets, draftState, relationshipState, relationshipDraft, 5)
        }
        val onRelationshipNotice = remember(context, relationshipState, relationshipNotice) {
            StateCallback(context, relationshipState, relationshipNotice, 7)
        }
        val onInsightsLoad = remember(callbacks, chatState, agent, insightList, reportList, insightScrollIndex, reportType) {
            InsightsLoadTask(reportType, callbacks, agent, chatState, insightList, reportList, insightScrollIndex, null, 4)
        }
        // The arguments are positional, so their order must match ChatPage's parameter list.
        // profile is passed twice: once resolved and once unchanged.
        ChatPage(
            context,
            resolvedProfile,
            stats,
            callbacks,
            session,
            agentDetail,
            chatAgent,
            title,
            onBack,
            history,
            historySize,
            onTabSwitch,
            attachment,
            onAttachmentSelect,
            onChatAction,
            onHistoryUpdate,
            onInsightMessage,
            onClose,
            profile,
            chatConfig,
            firstTabHistoryAction,
            chart,
            onChartLoad,
            secondTabHistoryAction,
            onRelationshipAction,
            onRelationshipNotice,
            onInsightsLoad,
        )
    }

    // Being in the companion, navigateBack reads no invoker field and works only from its
    // parameters.
    companion object {
        /**
         * Leaves the current chat view: closes a report, returns from a relationship or insights
         * view, or goes back to the previous tab, dropping the saved state where needed.
         */
        @JvmStatic
        fun navigateBack(
            isReport: Boolean,
            isRelationship: Boolean,
            scopeHolder: SaveableStateHolder,
            relationshipKey: Any,
            insightsChat: RelationshipInsightsChat?,
            context: ChatDestination,
            scope: ScreenScope,
            closeState: MutableState<Any?>,
            callbacks: ChatCallbacks,
            chatState: MutableState<AccountTab>,
            chatMessages: MutableState<List<ChatMessage>>,
            chatFlags: MutableState<AccountTab>,
            chatList: MutableIntState,
            reportState: MutableState<ReportState?>,
            reportCloseState: MutableState<Any?>,
            insightState: MutableState<AccountTab>,
            insightList: MutableState<List<ChatMessage>>,
            reportList: MutableState<AccountTab>,
        ) {
            // A report view delegates entirely to closeReport, passing a trailing false, and
            // returns without touching any other state here.
            if (isReport) {
                closeReport(
                    scope, closeState, callbacks, scopeHolder, chatState, chatMessages, chatFlags, chatList,
                    reportState, reportCloseState, false,
                )
                return
            }
            if (isRelationship) {
                // removeState discards the saved UI state stored under relationshipKey, so the
                // view starts fresh if it is shown again.
                scopeHolder.removeState(relationshipKey)
                // insightState holds the tab to return to when leaving a relationship view.
                chatState.value = insightState.value
                return
            }
            if (insightsChat != null) {
                scopeHolder.removeState(relationshipKey)
                // After ChatHistory.pop, an empty list sends the screen to the tab kept in
                // reportList. Otherwise the screen stays on RelationshipInsights to show the
                // remaining entry.
                insightList.value = ChatHistory.pop(insightList.value)
                chatState.value = if (insightList.value.isEmpty()) reportList.value else AccountTab.RelationshipInsights
                return
            }
            if (context.relationship != null) {
                // A relationship chat opened from its report keeps the saved state.
                if (chatFlags.value != AccountTab.RelationshipReport) {
                    scopeHolder.removeState(relationshipKey)
                }
            } else {
                scopeHolder.removeState(relationshipKey)
            }
            // In both cases of this last branch, chatFlags supplies the tab that becomes current.
            // This makes chatFlags the return target for plain and relationship chats.
            chatState.value = chatFlags.value
        }
    }
}
