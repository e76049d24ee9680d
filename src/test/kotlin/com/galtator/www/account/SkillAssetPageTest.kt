/*
 * Robolectric UI tests for a signed-in user u1 whose assets live in the server map
 * SkillRoutes.assets. Each test opens an asset from the sidebar or from My content, taps its
 * controls, and checks one of three things: the screen's tags, the intents the activity started,
 * or the status the server row holds afterwards. signIn runs before every test and seeds three
 * rows: s1 finished, s2 failed with retryCount 0, and s3 failed with retryCount 3. clear removes
 * them afterwards, which also drops the s4 row that the share tests append.
 */
package com.galtator.www.account

import app.ui.ShortcutIntents
import android.content.Intent
import android.net.Uri
import device.Device
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonPrimitive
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import server.SkillRoutes
import server.UserRoutes
import storage.AccountStore

@RunWith(RobolectricTestRunner::class)
class SkillAssetPageTest {
    @Before
    fun signIn() {
        // The pending shortcut sits in a shared object, so a value left by an earlier test in the
        // same process would otherwise carry into this launch.
        ShortcutIntents.pendingShortcut.value = null
        // The account is stored before Device launches, so the app starts already signed in as u1,
        // with a token UserRoutes accepts.
        AccountStore(RuntimeEnvironment.getApplication()).persist(
            SignedInAccount(AccountTokens("u1", UserRoutes.tokenFor("u1"), "r1"), firstChat = false)
        )
        SkillRoutes.assets["u1"] = mutableListOf(
            buildJsonObject { put("id", "s1"); put("name", "Year ahead"); put("status", "SUCCESS"); put("assetUrl", "https://files.example/s1.html") },
            buildJsonObject { put("id", "s2"); put("name", "Career map"); put("status", "FAILED"); put("retryCount", 0) },
            buildJsonObject { put("id", "s3"); put("name", "Love reading"); put("status", "FAILED"); put("retryCount", 3) },
        )
    }

    @After
    fun clear() {
        SkillRoutes.assets.remove("u1")
    }

    /**
     * Reads the status straight from the server map. It throws if u1 has no rows or no row has
     * this id.
     */
    private fun status(id: String) = SkillRoutes.assets["u1"]!!.first { it["id"]!!.jsonPrimitive.content == id }["status"]!!.jsonPrimitive.content

    /**
     * "Career map" is s2's name, so waiting for it means the sidebar's asset list has loaded
     * before the row for id is tapped.
     */
    private fun bookmark(id: String): Device {
        val d = Device().launch()
        d.waitUntil("Today")
        d.tap("today.sidebar")
        d.waitUntil("Career map")
        d.tap("sidebar.asset.$id")
        d.waitFor(300)
        return d
    }

    @Test
    fun aFinishedBookmarkLoadsAndOpensItsResult() {
        val d = bookmark("s1")
        d.waitFor(500)
        // Opening a finished asset shows its detail page and closes the sidebar.
        assertTrue("chat.skill.assetDetail" in d.tags())
        assertFalse("sidebar.panel" in d.tags())
        d.tap("chat.skill.asset.open")
        // The open button hands the row's assetUrl to a new page.
        assertEquals("https://files.example/s1.html", d.newPages().last().toString())
    }

    @Test
    fun aFinishedAssetIsSharedAsAPictureThroughTheShareSheet() {
        // s4 has rendered content (appScreen) and no assetUrl, unlike s1.
        SkillRoutes.assets["u1"]!! += buildJsonObject { put("id", "s4"); put("name", "Day reading"); put("status", "SUCCESS"); put("appScreen", "# Day reading"); put("widget", "report") }
        val d = bookmark("s4")
        d.waitUntil("Share")
        d.tap("chat.skill.asset.share")
        d.waitFor(500)
        // nextStartedActivity takes the most recent intent the activity started, here the share
        // chooser.
        val chooser = shadowOf(d.activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("image/png", send.type)
        val uri = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        // The file name comes from the asset name with its space turned into an underscore: "Day
        // reading" gives Day_reading.png.
        assertEquals("content://com.galtator.www.fileprovider/cache/share/Day_reading.png", uri.toString())
        // The URI must point at a real, non-empty file under cacheDir/share.
        assertTrue(java.io.File(d.activity.cacheDir, "share/Day_reading.png").length() > 0)
    }

    @Test
    fun aFinishedAssetIsSharedAsAPdfAndExportedToTheFileTheUserPicks() {
        SkillRoutes.assets["u1"]!! += buildJsonObject { put("id", "s4"); put("name", "Day reading"); put("status", "SUCCESS"); put("appScreen", "# Day reading\n\n- Wood is strong"); put("widget", "report") }
        val d = bookmark("s4")
        d.waitUntil("Share PDF")
        d.tap("chat.skill.asset.sharePdf")
        d.waitFor(500)
        val send = shadowOf(d.activity).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("application/pdf", send.type)
        // The PDF lands in the same share folder as the picture, with a .pdf extension.
        assertEquals("content://com.galtator.www.fileprovider/cache/share/Day_reading.pdf", send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java).toString())
        d.tap("chat.skill.asset.export")
        // The returned file is read below to check what the export wrote.
        val file = d.saveDocument("Day.pdf")
        d.waitUntil("Export")
        d.waitFor(500)
        assertEquals("Saved to the file.", ShadowToast.getTextOfLatestToast())
        // ISO_8859_1 maps each byte to one character, so the binary PDF survives the conversion.
        // The check needs the header and a single page.
        assertTrue(String(file.readBytes(), Charsets.ISO_8859_1).let { it.startsWith("%PDF-") && "/Count 1" in it })
    }

    @Test
    fun aFailedBookmarkRetriesAndShowsItGenerating() {
        val d = bookmark("s2")
        d.tap("chat.skill.retry.s2")
        d.waitUntil("Generating again")
        // Retrying sets the server row back to PROCESSING.
        assertEquals("PROCESSING", status("s2"))
    }

    @Test
    fun myContentRefundsAnAssetThatFailedThreeTimesAfterAsking() {
        val d = Device().launch()
        d.waitUntil("Today")
        d.tap("tab.discover")
        d.tap("discover.myContent")
        d.waitUntil("Love reading")
        d.tap("myContent.asset.s3")
        d.tap("chat.skill.refund.s3")
        // The first tap only asks; the row stays FAILED until the confirm tap.
        assertEquals("FAILED", status("s3"))
        d.tap("chat.skill.refund.confirm")
        d.waitUntil("The credits are back")
        assertEquals("REFUNDED", status("s3"))
    }
}
