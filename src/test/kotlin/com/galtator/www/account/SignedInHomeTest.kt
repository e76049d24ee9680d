/*
 * Checks the signed-in home. Each test starts from u1 persisted as signed in, with two profiles in
 * ProfileRoutes: Lin as the default and Mei. It then launches the device and checks tags, shown
 * text and the requests in StubServer.calls. The tests cover tab switching and the background
 * loads, shortcut intents for the guidance, almanac and assets pages, and an open chat surviving
 * activity recreation. They also cover Today's guidance and recommendations, the profile picker,
 * and the sidebar with its chats and assets. restoreRoutes reinstalls the profile routes and
 * clears chat threads and u1's assets, so none of these carry into other tests.
 */
package com.galtator.www.account

import android.content.Intent
import android.net.Uri
import org.robolectric.RuntimeEnvironment
import device.Device
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject
import app.guidance.GuidanceDateParser
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.UserRoutes
import server.ChatRoutes
import server.ProfileRoutes
import server.SkillRoutes
import server.StubServer
import storage.AccountStore

@RunWith(RobolectricTestRunner::class)
class SignedInHomeTest {
    @Before
    fun signIn() {
        AccountStore(RuntimeEnvironment.getApplication()).persist(
            SignedInAccount(AccountTokens("u1", UserRoutes.tokenFor("u1"), "r1"), firstChat = false)
        )
        ProfileRoutes.profiles["u1"] = mutableListOf(profile("p1", "Lin", true), profile("p2", "Mei", false))
    }

    @After
    fun restoreRoutes() {
        ProfileRoutes.install(StubServer)
        ChatRoutes.threads.clear()
        SkillRoutes.assets.remove("u1")
    }

    /**
     * Every profile gets the same solar birth date; only the id, the name and the default flag
     * differ.
     */
    private fun profile(id: String, name: String, default: Boolean) = buildJsonObject {
        put("id", id); put("nickname", name); put("isDefault", default)
        putJsonObject("solarTime") { put("year", 1990); put("month", 3); put("day", 7) }
    }

    /**
     * Builds a VIEW intent for a shortcut link, where the id chooses the page; these tests use
     * guidance, almanac and assets.
     */
    private fun shortcut(id: String) = Intent(Intent.ACTION_VIEW, Uri.parse("exampleapp://shortcut/$id"))

    @Test
    fun homeShowsItsTabsSwitchesThemAndLoadsInTheBackground() {
        val d = Device().launch()
        d.waitUntil("Today")
        assertTrue("home.tab.Today" in d.tags())
        d.tap("tab.archives")
        assertTrue("home.tab.Archives" in d.tags())
        // Waiting for Mei, the profile that is not the default, shows the profile list has loaded.
        d.waitUntil("Mei")
        val calls = StubServer.calls.map { it.method + " " + it.path }
        assertTrue("POST /rest/profiles/search" in calls)
        // The user call carries the app's language in its body, en here.
        assertTrue(StubServer.calls.any { it.path == "/rest/users/me" && it.body["lang"] == JsonPrimitive("en") })
    }

    @Test
    fun guidanceShortcutShowsTheTodayIntroOnce() {
        val d = Device().launch(shortcut("guidance"))
        d.waitUntil("Start")
        // Dismissing with later must mark the intro as seen, which the second intent below relies
        // on.
        d.tap("today.intro.later")
        assertFalse("today.intro" in d.tags())
        // The second time the shortcut opens the guidance page without the intro.
        d.newIntent(shortcut("guidance"))
        d.waitFor(500)
        assertTrue("guidance.page" in d.tags())
        assertFalse("today.intro" in d.tags())
    }

    @Test
    fun anOpenChatOutlivesTheActivityBeingTakenAwayAndRestored() {
        val d = Device().launch()
        // Waiting for the default profile's line shows that the home has loaded.
        d.waitUntil("Lin: a ")
        d.tap("navigation.ask")
        assertTrue("chat.input" in d.tags())
        // The activity saves its state (the chat launch among it) and comes back on the chat page.
        d.controller.recreate()
        // settle lets the recreated activity finish restoring before the tags are read.
        d.settle()
        assertTrue("chat.input" in d.tags())
    }

    @Test
    fun backFromAShortcutPageReturnsToTheHome() {
        val d = Device().launch(shortcut("almanac"))
        d.waitFor(300)
        // The almanac shortcut opens its own page in place of the home.
        assertFalse("home.tab.Today" in d.tags())
        d.back()
        assertTrue("home.tab.Today" in d.tags())
        // The assets shortcut opens the page that lists the user's assets.
        d.newIntent(shortcut("assets"))
        d.waitFor(300)
        assertTrue(d.tags().any { it.startsWith("myContent.") })
    }

    @Test
    fun todayShowsTheDaysGuidanceAndRecommendationsFromTheServer() {
        val d = Device().launch()
        d.waitUntil("Lin: a ")
        d.waitUntil("Your chart")
        // The recommendations are worked out for the shown profile and the day.
        assertTrue(d.has("Lin's ") && d.has("Who suits Lin today"))
        assertTrue(d.tags().any { it.startsWith("today.recommendation.skill-") })
        val asked = StubServer.calls.last { it.path == "/rest/profiles/get-daily" }
        // The daily request must ask for today's date in the JSON form that GuidanceDateParser
        // gives.
        assertEquals(GuidanceDateParser.today().toJson(), asked.body["date"]!!.jsonObject)
    }

    @Test
    fun profilePickerSearchesAndSelectsTheShownProfileAndBackClosesIt() {
        val d = Device().launch()
        d.waitUntil("Lin: a ")
        d.tap("today.profiles")
        // Searching for Me leaves out Lin, so p1 drops from the picker.
        d.type("sidebar.searchProfiles", "Me")
        assertFalse("picker.profile.p1" in d.tags())
        d.back()
        // Back closes the picker and stays on the home.
        assertFalse("page.profilePicker" in d.tags())
        d.tap("today.profiles")
        d.tap("picker.profile.p2")
        d.waitUntil("Mei: a ")
        // Picking p2 makes Mei the shown profile and sends set-default with p2's id.
        assertTrue(StubServer.calls.any { it.path == "/rest/profiles/set-default" && it.body["profileId"] == JsonPrimitive("p2") })
    }

    @Test
    fun theSidebarOpensFromTheHeaderClosesWithBackAndItsEntriesNavigate() {
        // A thread seeded for u1, so the sidebar has the chat t1 to list.
        ChatRoutes.addThread("u1", ChatRoutes.Thread("cantian", "t1", "first question", "Hi", updatedAt = 100))
        val d = Device().launch()
        d.waitUntil("Lin: a ")
        d.tap("today.sidebar")
        d.waitFor(500)
        assertTrue(listOf("sidebar.profile", "sidebar.chat.t1").all { it in d.tags() })
        d.back()
        d.waitFor(500)
        assertFalse("sidebar.panel" in d.tags())
        d.tap("today.sidebar")
        d.tap("sidebar.profile")
        d.waitFor(500)
        assertTrue("page.profilePicker" in d.tags())
    }

    @Test
    fun theSidebarBookmarksTheUsersSkillAssetsFromTheServer() {
        // One successful asset for u1, which the sidebar must list under its id.
        SkillRoutes.assets["u1"] = mutableListOf(buildJsonObject { put("id", "s1"); put("name", "Year ahead"); put("status", "SUCCESS") })
        val d = Device().launch()
        d.waitUntil("Lin: a ")
        d.tap("today.sidebar")
        d.waitUntil("Year ahead")
        assertTrue("sidebar.asset.s1" in d.tags())
        assertTrue(StubServer.calls.any { it.path == "/rest/assets/search" })
    }
}
