package com.galtator.www.account

import android.content.Intent
import android.net.Uri
import org.robolectric.RuntimeEnvironment
import device.Device
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.ProfileRoutes
import server.StubServer
import storage.AccountStore

@RunWith(RobolectricTestRunner::class)
class SignedInHomeTest {
    @Before
    fun signIn() {
        AccountStore(RuntimeEnvironment.getApplication()).persist(
            SignedInAccount(AccountTokens("u1", "a1", "r1"), firstChat = false)
        )
        ProfileRoutes.profiles["a1"] = mutableListOf(buildJsonObject { put("id", "p1"); put("name", "Lin"); put("isDefault", true) })
    }

    private fun shortcut(id: String) = Intent(Intent.ACTION_VIEW, Uri.parse("exampleapp://shortcut/$id"))

    @Test
    fun homeShowsItsTabsSwitchesThemAndLoadsInTheBackground() {
        val d = Device().launch()
        d.waitUntil("Today")
        assertTrue("home.tab.Today" in d.tags())
        d.tap("tab.archives")
        assertTrue("home.tab.Archives" in d.tags())
        val calls = StubServer.calls.map { it.method + " " + it.path }
        assertTrue("POST /rest/profiles/search" in calls)
        assertTrue(StubServer.calls.any { it.path == "/rest/users/me" && it.body["lang"] == JsonPrimitive("en") })
    }

    @Test
    fun guidanceShortcutShowsTheTodayIntroOnce() {
        val d = Device().launch(shortcut("guidance"))
        d.waitUntil("Start")
        d.tap("today.intro.later")
        assertFalse("today.intro" in d.tags())
    }

    @Test
    fun backFromAShortcutPageReturnsToTheHome() {
        val d = Device().launch(shortcut("almanac"))
        d.waitFor(300)
        assertFalse("home.tab.Today" in d.tags())
        d.back()
        assertTrue("home.tab.Today" in d.tags())
    }
}
