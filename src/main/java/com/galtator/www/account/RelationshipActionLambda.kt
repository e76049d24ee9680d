/*
 * Handles two kinds of click, picked by variant, using one set of untyped constructor slots that
 * each branch casts to its own types. Variant 0 takes a relationship record and opens a chat about
 * it, returning to the relationship report tab. Any other variant takes a guidance pager page
 * index. It may start loading that date's guidance and then either acts on the current page or
 * scrolls to the tapped one.
 */
package com.galtator.www.account

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateMap
import com.galtator.www.archives.ArchiveBirth
import com.galtator.www.relationship.RelationshipRecord
import app.guidance.ArchiveLoadLambda
import app.guidance.DailyGuidanceRepository
import app.guidance.GuidanceDate
import app.guidance.GuidanceScreens
import app.guidance.IdleState
import app.guidance.PendingState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The slot names fit only some uses; for example, dialog state is passed on as a product plan
 * model in one branch and read as a pager state in the other.
 */
internal class RelationshipActionLambda(
    private val variant: Int,
    private val titleOrDates: Any,
    private val subtitleOrProfile: Any?,
    private val valueState: MutableState<*>,
    private val toggleState: Any,
    private val pageAction: Any,
    private val scope: Any,
    private val dialogState: Any,
    private val navigator: Any,
    private val selectionState: Any,
    private val birthState: Any,
) : (Any?) -> Unit {

    override fun invoke(record: Any?) {
        when (variant) {
            0 -> {
                record as RelationshipRecord
                // The title template may contain {{title}}, which is replaced by the record's
                // title; for example "About {{title}}" with title "A & B" becomes "About A & B".
                val title = (titleOrDates as String).replace("{{title}}", record.title)
                val thread = valueState.value as String
                val sent = (toggleState as State<*>).value as Boolean
                // The first hint is requested only when the toggle says nothing has been sent yet.
                val relationship = RelationshipChatContext(
                    chartId = record.id,
                    title = record.title,
                    firstHint = !sent,
                )
                SignedInHomeUtil.openChat(
                    pageAction = pageAction,
                    scope = scope,
                    productPlanModel = dialogState,
                    chartModel = navigator,
                    actions = selectionState,
                    onboardingUi = birthState,
                    destination = ChatDestination(
                        name = title,
                        thread = thread,
                        prompt = subtitleOrProfile as String,
                        relationship = relationship,
                    ),
                    backReturnTab = AccountTab.RelationshipReport,
                )
            }
            else -> {
                // The record here is a page index into this list of dates, so it must lie inside
                // the list's range.
                val dates = titleOrDates as List<GuidanceDate>
                val cloudProfile = subtitleOrProfile as CloudProfile?
                val guidanceMap = toggleState as SnapshotStateMap<GuidanceDate, Any>
                val coroutineScope = scope as CoroutineScope
                val pagerState = dialogState as PagerState
                val dailyGuidanceRepository = selectionState as DailyGuidanceRepository
                val birth = birthState as ArchiveBirth
                val guidanceDate = pageAction as GuidanceDate
                val page = record as Int
                val date = dates[page]
                val currentPage = valueState.value as Boolean
                // Loading only starts when the flag in the value state is false and a cloud
                // profile exists.
                if (!currentPage && cloudProfile != null) {
                    // The entry is switched from pending to idle before the load is launched, so a
                    // second tap finds idle and does not start a second load.
                    if (guidanceMap[date] == PendingState) {
                        guidanceMap[date] = IdleState
                        coroutineScope.launch(
                            block = ArchiveLoadLambda(
                                guidanceMap, date, dailyGuidanceRepository, cloudProfile, birth,
                            ),
                        )
                    }
                }
                // Tapping the page already shown handles an ask for the date held in the page
                // action slot. Tapping any other page only scrolls the pager to it.
                if (page == pagerState.currentPage) {
                    GuidanceScreens.onAskTapped(
                        cloudProfile, guidanceMap, guidanceDate, coroutineScope,
                        valueState, navigator, dailyGuidanceRepository, birth,
                    )
                } else {
                    coroutineScope.launch(block = ScrollCaptureTask(pagerState, page))
                }
            }
        }
    }
}
