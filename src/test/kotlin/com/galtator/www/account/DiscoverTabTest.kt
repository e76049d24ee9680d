/*
 * Drives the Discover tab on a Robolectric Device and checks what the screen shows by its test
 * tags. Each test signs in a fresh user through newUserHome and opens the tab. The tests cover the
 * featured groups and the group tab filter, opening a skill, an agent and My Content with back
 * returning to the tab, the search page, and a catalog load that fails and is then retried. The
 * StubServer routes are shared by all tests, so the test that replaces the discover route relies
 * on restoreRoutes to install DiscoverRoutes again.
 */
package com.galtator.www.account

import app.ui.ShortcutIntents
import device.Device
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.DiscoverRoutes
import server.StubServer

@RunWith(RobolectricTestRunner::class)
class DiscoverTabTest {
    @Before
    fun clearShortcut() {
        // Resets the shared pending shortcut before each test, so the launch lands on the home and
        // not on a shortcut's page.
        ShortcutIntents.pendingShortcut.value = null
    }

    /**
     * Runs after every test, even one that fails before it reinstalls the routes, so a failing
     * discover route does not reach later tests.
     */
    @After
    fun restoreRoutes() = DiscoverRoutes.install(StubServer)

    /** A new user signs in, ends the first chat and opens the Discover tab. */
    private fun discover(): Device {
        val d = newUserHome()
        d.tap("tab.discover")
        // Seeing this text is taken as the sign that the catalog has loaded.
        d.waitUntil("Love Advisor")
        return d
    }

    @Test
    fun theTabShowsFeaturedGroupsAndAgentsAndAGroupTabNarrowsThem() {
        val d = discover()
        assertTrue(listOf("discover.featured.1", "discover.skill.loveMatch", "discover.skill.careerPath", "discover.agent.career-coach").all { it in d.tags() })
        assertFalse("discover.agent.cantian-time" in d.tags())
        // Group tab 1 narrows the list: career-coach stays, and both love items disappear.
        d.tap("discover.tab.1")
        assertTrue("discover.agent.career-coach" in d.tags())
        assertFalse("discover.skill.loveMatch" in d.tags())
        assertFalse("discover.agent.love-advisor" in d.tags())
    }

    @Test
    fun aSkillAnAgentAndMyContentOpenAndBackReturnsToTheTab() {
        val d = discover()
        d.tap("discover.skill.careerPath")
        // When the content tag is gone, the skill page has replaced the tab, and back must bring
        // the tag back.
        assertFalse("discover.content" in d.tags())
        d.back()
        assertTrue("discover.content" in d.tags())
        d.tap("discover.agent.career-coach")
        assertFalse("discover.content" in d.tags())
        d.back()
        d.tap("discover.myContent")
        assertTrue("page.myContent" in d.tags())
        d.back()
        assertTrue("discover.content" in d.tags())
    }

    @Test
    fun searchListsMatchingSkillsAndOpensOne() {
        val d = discover()
        d.tap("discover.search")
        d.type("discover.search.input", "career")
        assertTrue("discover.result.careerPath" in d.tags())
        assertFalse("discover.result.loveMatch" in d.tags())
        // A query with no match shows the empty state instead of an empty list.
        d.type("discover.search.input", "zzz")
        assertTrue("discover.search.empty" in d.tags())
        d.type("discover.search.input", "love")
        d.tap("discover.result.loveMatch")
        assertFalse("discover.searchPage" in d.tags())
    }

    @Test
    fun aFailedCatalogShowsRetryThatLoadsIt() {
        StubServer.route("/v1/initiation/discover") { StubServer.fail(500, "DOWN") }
        val d = newUserHome()
        d.tap("tab.discover")
        // Gives the failed request time to complete before the error tag is checked.
        d.waitFor(500)
        assertTrue("discover.error" in d.tags())
        // The normal routes must be back before retry is tapped, because that is what lets the
        // retry load the catalog.
        DiscoverRoutes.install(StubServer)
        d.tap("discover.retry")
        d.waitUntil("Love match")
    }
}
