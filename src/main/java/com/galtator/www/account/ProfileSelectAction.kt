/*
 * Handles a tap on a cloud profile as a one-argument function object that holds every piece of
 * account screen state either outcome needs. A call chooses between detaching the currently
 * attached profile and opening that profile's archive. It forwards the held states to whichever
 * helper runs, so that helper updates loading, error, credits, list, report and chat state itself.
 */
package com.galtator.www.account

import actions.ActionScope
import runtime.IntValueState
import runtime.ValueState
import tasks.TaskScope

/**
 * Both flags are plain vals fixed when the object is built, so a change in busy or read-only state
 * only takes effect in a newly built instance.
 */
class ProfileSelectAction(
    val isBusy: Boolean,
    val isReadOnly: Boolean,
    val accountState: AccountState,
    val tab: AccountTab,
    val tabState: ValueState,
    val scope: ActionScope,
    val owner: Any,
    val insightsChat: RelationshipInsightsChat,
    val onRetry: TaskScope,
    val loadingState: ValueState,
    val navigator: AccountSession,
    val errorState: ValueState,
    val creditsState: ValueState,
    val listState: IntValueState,
    val insightState: ValueState,
    val insightList: ValueState,
    val reportState: ValueState,
    val reportList: ValueState,
    val tabList: ValueState,
    val attachmentState: ValueState,
    val attachmentSource: ValueState,
    val relationshipKey: ValueState,
    val tabSelection: IntValueState,
    val reportType: ValueState,
    val chatState: ValueState,
    val chatMessages: ValueState,
    val attachmentProvider: ValueState,
    val relationshipState: ValueState,
) : (CloudProfile) -> Unit {

    override fun invoke(profile: CloudProfile) {
        // Selecting the already attached profile on the profile tab detaches it; anything else opens the archive.
        if (!isBusy && !isReadOnly) {
            val defaults = archiveDefaults
            // The check reads the live tab from tabState, not the tab field, and compares ids. A
            // different CloudProfile object with the same id therefore still counts as attached,
            // and with no attached profile the left side of the comparison is null.
            if (tabState.value == AccountTab.Profile && accountState.attachedProfile?.id == profile.id) {
                detachProfile(
                    isBusy = isBusy,
                    isReadOnly = isReadOnly,
                    scope = scope,
                    owner = owner,
                    insightsChat = insightsChat,
                    accountState = accountState,
                    onRetry = onRetry,
                    loadingState = loadingState,
                    navigator = navigator,
                    errorState = errorState,
                    creditsState = creditsState,
                    tabState = tabState,
                    listState = listState,
                    insightState = insightState,
                    insightList = insightList,
                    reportState = reportState,
                    reportList = reportList,
                    tabList = tabList,
                )
                // Returning here keeps a detach tap from also opening the archive.
                return
            }
        }
        // Reached when busy, when read-only, on any other tab, or for a different profile. The
        // busy and read-only flags therefore guard only detaching, never opening, and the tab
        // field is passed on rather than tabState's value.
        openArchive(
            scope = scope,
            attachmentState = attachmentState,
            attachmentSource = attachmentSource,
            relationshipKey = relationshipKey,
            creditsState = creditsState,
            tabSelection = tabSelection,
            reportType = reportType,
            chatState = chatState,
            chatMessages = chatMessages,
            attachmentProvider = attachmentProvider,
            relationshipState = relationshipState,
            errorState = errorState,
            profile = profile,
            tab = tab,
        )
    }
}
