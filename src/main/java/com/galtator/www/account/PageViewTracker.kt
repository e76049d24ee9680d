/*
 * Records analytics and prunes a stale selection, and runs as a suspend block inside a coroutine
 * scope whose scope argument goes unused. With variant 0 it maps the current account tab to a
 * screen view and usually a matching view event. When no tab is selected it falls back to the
 * home tab held in the mode state. With any other variant both states are read as a
 * discover group key and discover state instead. That path writes back to the page state when the
 * selected group can no longer be shown.
 */
package com.galtator.www.account

import app.analytics.AnalyticsManager
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.ui.MainTab
import app.discover.ui.ClearedState
import app.discover.ui.DiscoverSelection
import app.discover.ui.DiscoverUiState
import app.discover.ui.GroupSelection
import kotlinx.coroutines.CoroutineScope

/**
 * Both states are untyped, so the same pair serves either branch; each branch casts them to the
 * types it expects.
 */
internal class PageViewTracker(
    private val variant: Int,
    private val pageState: MutableState<Any?>,
    private val modeState: State<*>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (variant) {
            0 -> trackPage()
            else -> trackGroups()
        }
    }

    private fun trackPage() {
        // Each tab sends a screen view made of a display title, a route path and a screen name,
        // and then usually a view event keyed by the same path.
        when (pageState.value as AccountTab?) {
            AccountTab.Chat -> {
                AnalyticsManager.trackScreenView("智能体对话", "/chat", "Chat")
                AnalyticsManager.logEvent("chat_view", mapOf("page" to "/chat"))
            }
            AccountTab.ChartForm -> {
                AnalyticsManager.trackScreenView("创建档案", "/chart/create", "ChartForm")
                AnalyticsManager.logEvent("chart_form_view", mapOf("page" to "/chart/create"))
            }
            AccountTab.Pricing -> {
                AnalyticsManager.trackScreenView("会员中心", "/me/settings/pricing", "Pricing")
                AnalyticsManager.logEvent("pricing_view", mapOf("page" to "/me/settings/pricing"))
            }
            AccountTab.Guidance -> {
                AnalyticsManager.trackScreenView("每日指引", "/guidance", "DailyGuidance")
                AnalyticsManager.logEvent("daily_guidance_view", mapOf("page" to "/guidance"))
            }
            AccountTab.Memory -> {
                AnalyticsManager.trackScreenView("记忆管理", "/me/memory", "Memory")
                AnalyticsManager.logEvent("memory_view", mapOf("page" to "/me/memory"))
            }
            AccountTab.Almanac -> {
                AnalyticsManager.trackScreenView("黄历", "/almanac", "Almanac")
                AnalyticsManager.logEvent("almanac_view", mapOf("page" to "/almanac"))
            }
            AccountTab.RelationshipReport -> {
                AnalyticsManager.trackScreenView("关系合盘详情", "/relationship/report", "RelationshipReport")
                AnalyticsManager.logEvent("relationship_view", mapOf("page" to "/relationship/report"))
            }
            AccountTab.About -> {
                AnalyticsManager.trackScreenView("关于参天", "/me/about", "About")
                AnalyticsManager.logEvent("about_menu_view", mapOf("page" to "/me/about"))
            }
            // The account center tab sends only the screen view, with no view event.
            AccountTab.AccountCenter -> {
                AnalyticsManager.trackScreenView("个人中心", "/me", "AccountCenter")
            }
            AccountTab.Profiles -> {
                AnalyticsManager.trackScreenView("档案列表", "/ai/reports", "Profiles")
                AnalyticsManager.logEvent("profile_list_view", mapOf("page" to "/ai/reports"))
            }
            // The profile detail screen logs two events for one view, both carrying the same page
            // path.
            AccountTab.ProfileDetail -> {
                AnalyticsManager.trackScreenView("八字报告", "/ai/reports/dashboard", "ProfileDetail")
                AnalyticsManager.logEvent("profile_detail_view", mapOf("page" to "/ai/reports/dashboard"))
                AnalyticsManager.logEvent("chart_view", mapOf("page" to "/ai/reports/dashboard"))
            }
            // A null tab means no account page is open, so the home tab in the mode state
            // picks the screen instead.
            null -> when (modeState.value as MainTab) {
                MainTab.Today -> {
                    AnalyticsManager.trackScreenView("首页", "/index", "Today")
                    AnalyticsManager.logEvent("today_view", mapOf("page" to "/index"))
                }
                MainTab.Discover -> {
                    AnalyticsManager.trackScreenView("发现动态", "/discover", "Discover")
                    AnalyticsManager.logEvent("discover_view", mapOf("page" to "/discover"))
                }
                // This category reports exactly what the profiles tab reports, so both show up as
                // one screen in analytics.
                MainTab.Archives -> {
                    AnalyticsManager.trackScreenView("档案列表", "/ai/reports", "Profiles")
                    AnalyticsManager.logEvent("profile_list_view", mapOf("page" to "/ai/reports"))
                }
            }
            else -> Unit
        }
    }

    private fun trackGroups() {
        // The selection is only checked when it points at a group by index; other keys are left as
        // they are.
        val key = pageState.value as DiscoverSelection
        if (key is GroupSelection) {
            val state = modeState.value as DiscoverUiState
            // If the config is missing, the list is empty, so any index fails the range check
            // below and the selection is cleared.
            val groups = state.config?.groups ?: emptyList()
            // For example, with three groups an index of 3 falls outside 0..2, and index 1 with an
            // empty skills list also resets to the cleared state.
            if (key.index !in groups.indices || groups[key.index].skills.isEmpty()) {
                pageState.value = ClearedState
            }
        }
    }
}
