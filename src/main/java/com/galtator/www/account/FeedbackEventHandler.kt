/*
 * Routes a tapped Recommendation to one of the account screens by writing to the shared Compose
 * state holders it was built with. Each call first checks that the context it captured is still
 * the current one. When a RecommendationSet is held, it also checks that the item belongs to that
 * unexpired set and that the context matches today's date, the device time zone and the session
 * version. Only then does the item's route pick a navigation action from AccountActions2, and a
 * route it does not know throws.
 */
package com.galtator.www.account

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.saveable.SaveableStateHolder
import app.archive.ChartTab
import app.guidance.GuidanceDateParser
import app.image.ChatRoute
import app.image.DefaultRoute
import app.image.ProfileWrapper
import app.image.ProfilesRoute
import app.image.Recommendation
import app.image.RecommendationContext
import app.image.RecommendationSet
import app.image.RelationshipRoute
import app.ui.effects.SpecialEffectsUtils
import java.util.TimeZone
import kotlin.NoWhenBranchMatchedException

/**
 * Built with the context and profile current when it was created, plus every state holder the
 * actions write. As a function value it can be passed wherever a (Recommendation) -> Unit callback
 * is expected.
 */
class FeedbackEventHandler(
    private val request: RecommendationContext?,
    private val profile: CloudProfile?,
    private val account: ApiClient,
    private val requestState: MutableState<RecommendationContext?>,
    private val throttleState: MutableState<RecommendationSet?>,
    private val titleState: MutableState<String>,
    private val sendState: MutableIntState,
    private val subjectState: MutableState<String?>,
    private val bodyState: MutableIntState,
    private val navigationState: MutableState<AccountTab>,
    private val listState: SaveableStateHolder,
    private val listItemsState: MutableIntState,
    private val detailState: MutableState<String?>,
    private val footerState: MutableState<Boolean>,
    private val headerState: MutableState<Boolean>,
    private val pendingState: MutableState<Boolean>,
    private val pageState: MutableIntState,
    private val scrollState: MutableState<Boolean>,
    private val filterState: MutableState<List<String>>,
    private val sortState: MutableState<ArchiveSort>,
    private val tagState: MutableState<String?>,
    private val optionState: MutableState<String?>,
    private val messageState: MutableIntState,
    private val itemState: MutableState<Boolean>,
    private val extraState: MutableIntState,
    private val contextState: MutableState<AgentEntry?>,
) : (Recommendation) -> Unit {
    override fun invoke(item: Recommendation) {
        // If the state now holds a different context from the one captured here, the tap is
        // dropped, so a handler built for an earlier context does nothing.
        if (request != requestState.value) return
        val set = throttleState.value
        // A null set skips all the freshness checks below, so the item is routed without
        // validation.
        if (set != null) {
            // The item must be a member of the set and expiresAt must be later than now. For
            // example, an expiresAt equal to the current millis already counts as expired.
            val isValid =
                set.items.contains(item) && set.expiresAt > System.currentTimeMillis()
            if (!isValid) return
            val currentTimeZone = TimeZone.getDefault().id
            val today = GuidanceDateParser.today().format()
            // The captured date must equal today's formatted date, its time zone must equal the
            // default zone ID, and its stamp must equal the live session version. Any single
            // mismatch drops the tap.
            if (request?.date != today || request?.timeZone != currentTimeZone || request?.stamp != account.sessionVersion.get()
            ) return
        }
        val route = item.route
        when {
            // The default route appends to chat history with no extra payload.
            route == DefaultRoute -> AccountActions2.appendChatHistory(
                titleState,
                sendState,
                subjectState,
                bodyState,
                navigationState,
                extra = null,
            )

            // The profiles route only switches the account tab to Archives and leaves all other
            // state unchanged.
            route == ProfilesRoute -> navigationState.value = AccountTab.Archives
            route == RelationshipRoute -> AccountActions2.openRelationshipList(
                navigationState,
                listItemsState,
                listState
            )

            route is ProfileWrapper -> {
                // The tab is mapped by ordinal: 0 is Chart, 1 is Luck and 2 is Reports. Any other
                // ordinal throws, so a new enum constant breaks this branch until a case is added
                // for it.
                val targetTab = when (route.tab.ordinal) {
                    0 -> ChartTab.Chart
                    1 -> ChartTab.Luck
                    2 -> ChartTab.Reports
                    else -> throw NoWhenBranchMatchedException()
                }
                // The archive opens only when the context names a profile id that equals the
                // loaded profile's id. A null id on either side falls to the else branch.
                if (request?.profileId != null && (profile?.id == request.profileId)) {
                    AccountActions2.openArchive(
                        listState,
                        detailState,
                        footerState,
                        headerState,
                        pendingState,
                        pageState,
                        scrollState,
                        filterState,
                        sortState,
                        tagState,
                        optionState,
                        navigationState,
                        profile,
                        null,
                        targetTab,
                    )
                } else {
                    // Each mismatched tap raises messageState by exactly one, so repeated taps
                    // keep changing its value.
                    SpecialEffectsUtils.incrementCount(messageState, 1)
                }
            }

            // Skill falls back to an empty string when the route has none, while agent and prompt
            // are passed through unchanged.
            route is ChatRoute -> AccountActions2.openChat(
                listState,
                pendingState,
                itemState,
                extraState,
                contextState,
                navigationState,
                ChatDestination(
                    agent = route.agent,
                    skill = route.skill ?: "",
                    prompt = route.prompt,
                ),
                extra = null,
            )

            else -> throw NoWhenBranchMatchedException()
        }
    }
}
