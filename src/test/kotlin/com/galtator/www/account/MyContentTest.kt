/*
 * Tests the My Content page, which lists the user's assets from SkillRoutes. It covers paging, the
 * type and status filters with sort order, multi-select delete, the detail sheet, and the error
 * and empty states. Before each launch, every test persists u1 as signed in and seeds 28 assets.
 * The seed is removed afterwards, so later tests see no assets for u1. myContent() reaches the
 * page through the Discover tab and waits until the newest asset is shown.
 */
package com.galtator.www.account

import app.ui.ShortcutIntents
import device.Device
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.SkillRoutes
import server.StubServer
import server.UserRoutes
import storage.AccountStore

@RunWith(RobolectricTestRunner::class)
class MyContentTest {
    @Before
    fun signIn() {
        // Cleared so the launch opens the home and not a pending shortcut's page.
        ShortcutIntents.pendingShortcut.value = null
        AccountStore(RuntimeEnvironment.getApplication()).persist(
            SignedInAccount(AccountTokens("u1", UserRoutes.tokenFor("u1"), "r1"), firstChat = false)
        )
        // a1 is the oldest; a28 the newest. Every fourth failed, the rest reports; a28 a relationship match.
        SkillRoutes.assets["u1"] = (1..28).map { i ->
            buildJsonObject {
                // Using i % 4 == 0, the assets a4, a8 and so on up to a28 are FAILED, seven in
                // all. The other 21 are SUCCESS.
                put("id", "a$i"); put("name", "Asset $i"); put("status", if (i % 4 == 0) "FAILED" else "SUCCESS")
                put("type", if (i == 28) "RELATION_MATCH" else "REPORT"); put("assetUrl", "https://files.example/a$i.html")
            }
        }.toMutableList()
    }

    @After
    fun clear() {
        SkillRoutes.assets.remove("u1")
    }

    private fun myContent(): Device {
        val d = Device().launch()
        d.waitUntil("Today")
        d.tap("tab.discover")
        d.tap("discover.myContent")
        d.waitUntil("Asset 28")
        return d
    }

    @Test
    fun theGridPagesFiltersAndSortsTheUsersAssets() {
        val d = myContent()
        // With the newest first, a5 shown and a4 hidden means the first page ends after 24 assets,
        // a28 down to a5.
        assertTrue("myContent.asset.a5" in d.tags())
        assertFalse("myContent.asset.a4" in d.tags())
        d.tap("myContent.more")
        d.waitUntil("Asset 1")
        // Once the last page is loaded, the more button goes away.
        assertFalse("myContent.more" in d.tags())
        d.tap("myContent.type.RELATION_MATCH")
        d.waitFor(300)
        // Only a28 has the RELATION_MATCH type, so the filtered grid holds just that asset.
        assertEquals(listOf("myContent.asset.a28"), d.tags().filter { it.startsWith("myContent.asset.") })
        d.tap("myContent.type.all")
        d.tap("myContent.status.FAILED")
        // With FAILED and oldest both set, the first asset must be a4, the oldest failed one, and
        // every id shown must be a multiple of 4.
        d.tap("myContent.status.oldest")
        d.waitUntil("Asset 4")
        assertEquals("myContent.asset.a4", d.tags().first { it.startsWith("myContent.asset.") })
        assertTrue(d.tags().filter { it.startsWith("myContent.asset.") }.all { it.removePrefix("myContent.asset.a").toInt() % 4 == 0 })
    }

    @Test
    fun selectedAssetsAreDeletedAfterConfirmingAndRefreshReloads() {
        val d = myContent()
        d.tap("myContent.select")
        d.tap("myContent.asset.a27")
        d.tap("myContent.asset.a26")
        d.tap("myContent.delete")
        d.tap("myContent.delete.confirm")
        d.waitFor(300)
        assertFalse("myContent.asset.a27" in d.tags())
        // Deleting two of the 28 assets leaves 26 on the server.
        assertEquals(26, SkillRoutes.assets["u1"]!!.size)
        // This asset is added only on the server, so it can appear only after refresh reloads the
        // list.
        SkillRoutes.assets["u1"]!!.add(buildJsonObject { put("id", "a29"); put("name", "Asset 29"); put("status", "SUCCESS") })
        d.tap("myContent.refresh")
        d.waitUntil("Asset 29")
    }

    @Test
    fun anAssetOpensItsSheetWhichOpensTheResultOrDeletesIt() {
        val d = myContent()
        d.tap("myContent.asset.a25")
        assertTrue("myContent.detail" in d.tags())
        d.tap("myContent.detail.open")
        // Opening the result hands the asset's assetUrl to a new page.
        assertEquals("https://files.example/a25.html", d.newPages().last().toString())
        d.tap("myContent.detail.delete")
        d.tap("myContent.delete.confirm")
        d.waitFor(300)
        assertFalse("myContent.detail" in d.tags())
        assertFalse("myContent.asset.a25" in d.tags())
    }

    @Test
    fun aFailedLoadOffersRetryAndAnEmptyListSaysSo() {
        // Replaces the search route so the first load fails. The finally block reinstalls it even
        // when an assertion fails.
        StubServer.route("/rest/assets/search") { StubServer.fail(500, "DOWN") }
        try {
            val d = Device().launch()
            d.waitUntil("Today")
            d.tap("tab.discover")
            d.tap("discover.myContent")
            d.waitFor(500)
            SkillRoutes.install(StubServer)
            // Emptying the list before retry makes the successful reload return nothing, and the
            // page then shows its empty state.
            SkillRoutes.assets["u1"]!!.clear()
            d.tap("myContent.retry")
            d.waitFor(300)
            assertTrue("myContent.empty" in d.tags())
        } finally {
            SkillRoutes.install(StubServer)
        }
    }
}
