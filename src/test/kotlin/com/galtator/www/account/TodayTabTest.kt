/*
 * Robolectric UI tests of the Today tab, each starting from newUserHome. They cover the
 * announcement and recommendations with pull-to-reload, the guidance intro reached from a chat
 * shortcut, the profile picker's manage button, and reloading profiles after a failed load.
 * StubServer's recorded calls and its online flag are shared state, and clear empties the
 * announcements after each test.
 */
package com.galtator.www.account

import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.StubServer
import server.TodayRoutes

/** The Today tab's jobs, each from a new user's sign-in and the end of the first chat. */
@RunWith(RobolectricTestRunner::class)
class TodayTabTest {
    @After
    fun clear() = TodayRoutes.announcements.clear()

    /**
     * Counts the recommendation requests StubServer has recorded so far.
     */
    private fun recommendationLoads() = StubServer.calls.count { it.path == "/rest/profiles/get-daily-recommendations" }

    @Test
    fun todayShowsTheAnnouncementAndRecommendationsAndAPullReloadsThem() {
        TodayRoutes.announcements["en"] = listOf("Mercury turns direct on Friday")
        val d = newUserHome()
        d.waitUntil("Mercury turns direct on Friday")
        assertTrue("today.recommendation.skill-liuyao" in d.tags())
        val before = recommendationLoads()
        d.pull("today.guidance")
        // Polls up to 50 times at 100 ms for a new request after the pull.
        repeat(50) { if (recommendationLoads() == before) d.waitFor(100) }
        assertTrue(recommendationLoads() > before)
    }

    @Test
    fun theGuidanceShortcutFromAChatShowsTheIntroOnTheHomeOnce() {
        val d = newUserHome()
        d.tap("navigation.ask")
        // The shortcut link is opened while a chat is showing.
        d.open("exampleapp://shortcut/guidance")
        d.waitUntil("Start")
        d.tap("today.intro.start")
        assertTrue("guidance.page" in d.tags())
        d.back()
        d.tap("today.guidance")
        assertTrue("guidance.page" in d.tags())
        // After the intro's first showing, the guidance button goes straight to the page.
        assertFalse("today.intro" in d.tags())
    }

    @Test
    fun thePickersManageReturnsToTodayFromAnotherTab() {
        val d = newUserHome()
        d.tap("tab.archives")
        d.tap("archives.create")
        d.type("chart.name", "Lin")
        d.tap("onboarding.gender.1")
        d.tap("chart.explore")
        d.waitUntil("Lin")
        d.tap("archives.sidebar")
        d.tap("sidebar.profile")
        assertTrue("page.profilePicker" in d.tags())
        d.tap("picker.manage")
        d.waitFor(500)
        assertTrue("home.tab.Today" in d.tags())
        // Manage switches to Today and closes the picker.
        assertFalse("page.profilePicker" in d.tags())
    }

    @Test
    fun profilesThatFailToLoadWithoutAConnectionLoadAgainThroughTheReset() {
        // The connection drops once signed in, as the home first loads the profiles; it is back after.
        val d = try { newUserHome { StubServer.online = false } } finally { StubServer.online = true }
        assertTrue(d.has("Something went wrong. Please try again."))
        d.tap("home.reset")
        d.tap("home.reset.cancel")
        // Cancelling leaves the reset button in place.
        assertTrue("home.reset" in d.tags())
        d.tap("home.reset")
        d.tap("home.reset.confirm")
        // The recommendations ask only once the profiles have loaded.
        d.waitUntil("Create your chart")
        assertFalse("home.reset" in d.tags())
    }
}
