/*
 * Robolectric tests that drive the relationship-match flow end to end against a stub server, then
 * check the report page the flow opens. The Before hook stores a signed-in account for r2 and
 * seeds three profiles, so the picker lists Lin, Mei and Bo. The After hook reinstalls the skill
 * routes and removes the user's assets, created relations and the page cache, so each test starts
 * with no matches. createMatch is the shared entry: it builds a match through the Archives UI and
 * returns a Device on the report's Overview. The tests then read the single asset the server
 * stored and compare it with what the page shows or draws.
 */
package app.relationship

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.input.pointer.PointerType
import com.galtator.www.account.AccountTokens
import com.galtator.www.account.SignedInAccount
import device.Device
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject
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
import server.ProfileRoutes
import server.RelationRoutes
import server.SkillRoutes
import server.StubServer
import server.UserRoutes
import storage.AccountStore
import kotlin.math.abs

@RunWith(RobolectricTestRunner::class)
class RelationshipReportTest {
    @Before
    fun signIn() {
        // The token comes from UserRoutes so the stub server accepts it, and firstChat = false
        // lets the launch go straight to the Today page.
        AccountStore(RuntimeEnvironment.getApplication()).persist(
            SignedInAccount(AccountTokens("r2", UserRoutes.tokenFor("r2"), "t1"), firstChat = false)
        )
        // The order here is the picker's order, and p1 is the only default profile (see profile).
        ProfileRoutes.profiles["r2"] = mutableListOf(profile("p1", "Lin", 1990), profile("p2", "Mei", 1992), profile("p3", "Bo", 1988))
    }

    @After
    fun clear() {
        // A test may swap in a failing search handler, so the normal skill routes are put back
        // whether or not that test restored them itself.
        SkillRoutes.install(StubServer)
        SkillRoutes.assets.remove("r2")
        RelationRoutes.created.remove("r2")
        // The page cache is a shared object, so without clearing it a later test could be shown a
        // report cached by an earlier one.
        RelationshipPageCache.cache.clear()
    }

    /**
     * Every birth date is 7 March at 9:30 and only the year differs, which is why the chat expects
     * "born 1990-3-7" for Lin and "born 1992-3-7" for Mei.
     */
    private fun profile(id: String, name: String, year: Int) = buildJsonObject {
        put("id", id); put("nickname", name); put("isDefault", id == "p1"); put("gender", if (id == "p2") "female" else "male")
        putJsonObject("solarTime") { put("year", year); put("month", 3); put("day", 7); put("hour", 9); put("minute", 30) }
    }

    // Creating a match opens its report.
    private fun createMatch(type: String = "partner", vararg ids: String = arrayOf("p1", "p2")): Device {
        // Each waitUntil guards the tap after it: the Today page, the archives list (Mei shows
        // once profiles load), the Relationships page and the picker must be on screen before
        // their tags can be tapped.
        val d = Device().launch()
        d.waitUntil("Today")
        d.tap("tab.archives")
        d.waitUntil("Mei")
        d.tap("archives.manage")
        d.waitUntil("Relationships")
        d.tap("relationship.create")
        d.tap("relationship.type.$type")
        d.waitUntil("Mei")
        // type selects the relationship.type tag and the ids are tapped in the given order;
        // "friend" with three ids makes a group match.
        ids.forEach { d.tap("relationship.picker.$it") }
        d.tap("relationship.create.submit")
        // Overview appears only after the server has created the match and the report has loaded,
        // so every caller starts on a finished report.
        d.waitUntil("Overview")
        return d
    }

    @Test
    fun theReportShowsWhatTheServerWorkedOutAndOpensProfileAndChat() {
        val d = createMatch()
        // The pair's radar, its basic relations and the pillar relations the server computed from the two charts.
        assertTrue("relationship.pairRadar" in d.tags())
        assertTrue(d.has("Basic relations"))
        assertTrue(d.has("Pillar relations"))
        // The server keeps exactly one asset for the match (single throws otherwise); its
        // serialised data must hold both expected keys, and the whole text is the failure message.
        val signals = SkillRoutes.assets["r2"]!!.single()["data"].toString()
        assertTrue(signals, "四柱关系" in signals && "compatibilityRadar" in signals)
        // The birth tap expands details in place on the report, while the profile tap navigates
        // away to the archive detail page.
        d.tap("relationship.birth.p1")
        assertTrue("relationship.birthDetails" in d.tags())
        d.tap("relationship.profile.p2")
        d.waitFor(300)
        assertTrue("page.archiveDetail" in d.tags())
        d.tap("archiveDetail.back")
        d.waitUntil("Overview")
        // The device's back key returns there too.
        d.tap("relationship.profile.p2")
        d.waitFor(300)
        d.back()
        d.waitUntil("Overview")
        // The chat is titled with both nicknames joined by " & ", the same title the record list
        // uses.
        d.tap("relationship.ask")
        d.waitUntil("Lin & Mei")
        assertTrue("chat" in d.tags())
        // The chat carries the match: the answer reads both people.
        assertTrue(d.has("About: Lin & Mei"))
        d.waitUntil("For Lin, born 1990-3-7")
        d.waitUntil("For Mei, born 1992-3-7")
    }

    @Test
    fun aFailedLoadRetriesAndTheReportDeletesItsMatch() {
        val d = createMatch()
        // The match's asset id is also the suffix of its row tag in the relationship list.
        val id = SkillRoutes.assets["r2"]!!.single()["id"]!!.jsonPrimitive.content
        d.back()
        d.waitUntil("Lin & Mei")
        // Search now answers 500, so opening the record must show the error state instead of the
        // report.
        StubServer.route("/rest/assets/search") { StubServer.fail(500, "DOWN") }
        d.tap("relationship.record.$id")
        d.waitUntil("The report could not be loaded.")
        // The normal routes are restored before the retry, so the retry has to load the report.
        SkillRoutes.install(StubServer)
        d.tap("relationship.report.retry")
        d.waitUntil("Overview")
        // The bottom bar's labels each keep one line.
        listOf("Save image", "Delete").forEach { assertEquals(d.boundsOf("Share").height, d.boundsOf(it).height, 1f) }
        d.tap("relationship.report.delete")
        d.tap("relationship.report.delete.confirm")
        d.waitUntil("No relationship reports yet.")
        // Deleting also removes the asset on the server; isNullOrEmpty accepts both a removed
        // entry and an empty list.
        assertTrue(SkillRoutes.assets["r2"].isNullOrEmpty())
    }

    @Test
    fun aGroupReportSwitchesBetweenItsPairs() {
        val d = createMatch("friend", "p1", "p2", "p3")
        // Three people make three pairs; the group's radar and zodiac signs sit beside the selected pair.
        assertTrue("relationship.group" in d.tags() && "relationship.radar" in d.tags())
        // Pair tags join two profile ids with "|"; the first pair, p1|p2, is selected when the
        // report opens.
        assertTrue("relationship.details.p1|p2" in d.tags())
        d.tap("relationship.pair.p2|p3")
        d.waitFor(300)
        // Selecting p2|p3 replaces the shown details instead of adding a second set.
        assertTrue("relationship.details.p2|p3" in d.tags())
        assertFalse("relationship.details.p1|p2" in d.tags())
    }

    @Test
    fun aPairsRadarDrawsTheGroupsOutlineDashedInTheSecondaryColourAsItsLegendShows() {
        val d = createMatch("friend", "p1", "p2", "p3")
        // A finger drags the report up until the first pair's radar shows.
        var at = d.boundsOf("relationship.report.body").let { Offset(it.center.x, it.bottom - 100f) }
        d.scene.sendPointerEvent(PointerEventType.Press, at, type = PointerType.Touch)
        repeat(10) { at -= Offset(0f, 100f); d.scene.sendPointerEvent(PointerEventType.Move, at, type = PointerType.Touch); d.waitFor(16) }
        d.scene.sendPointerEvent(PointerEventType.Release, at, type = PointerType.Touch)
        d.settle()
        // Where Lin and Mei sit under the group, the group's outline runs outside theirs: near that vertex it is dashed (text_secondary and gaps), never text_primary.
        val data = SkillRoutes.assets["r2"]!!.single()["data"]!!.jsonObject
        // Reads each dimension's level as an int in the server's order; the test takes that order
        // as the radar's vertex order.
        fun levels(radar: JsonElement?) = radar!!.jsonObject["dimensions"]!!.jsonArray.map { it.jsonObject["level"]!!.jsonPrimitive.int }
        val group = levels(data["compatibilityRadar"])
        val pair = levels(data["pairwiseResults"]!!.jsonArray[0].jsonObject["compatibilityRadar"])
        // k is the first dimension where the group's level exceeds the pair's, so the group
        // outline lies outside the pair's there; first throws if none exists. Example: group [3,
        // 4, ...] and pair [3, 2, ...] give k = 1.
        val k = group.indices.first { group[it] > pair[it] }
        val bounds = d.boundsOf("relationship.pairRadar")
        // The index wraps modulo the dimension count, so k - 1 at k = 0 becomes the last vertex;
        // the radius is 0.28 of the radar's smaller side times level / 5, e.g. a 400 px side at
        // level 4 gives 400 × 0.28 × 4 / 5 = 89.6 px.
        fun vertex(i: Int) = ((i + group.size) % group.size).let { polygonVertex(group.size, bounds.center, it, minOf(bounds.width, bounds.height) * 0.28f * group[it] / 5f) }
        val image = javax.imageio.ImageIO.read(java.io.File.createTempFile("radar", ".png").also { d.png(it) })
        // From vertex k toward each neighbour, 31 points are sampled at 0% to 30% of the edge, 62
        // in all, along the group outline next to k.
        val seen = listOf(k - 1, k + 1).flatMap { j -> (0..30).map { vertex(k) + (vertex(j) - vertex(k)) * (it / 100f) } }.map { image.getRGB(it.x.toInt(), it.y.toInt()) }
        // Compares the blue, green and red bytes (shifts 0, 8 and 16), each within 11; the alpha
        // byte is ignored.
        fun near(rgb: Int, colour: Long) = (0..16 step 8).all { abs((rgb shr it and 255) - (colour.toInt() shr it and 255)) < 12 }
        // The samples must miss the first colour, hit the second at least once, and include a
        // near-white pixel (every channel above 200), which the test reads as a gap in the dash.
        assertTrue(seen.none { near(it, 0xFF2B2118) } && seen.any { near(it, 0xFF7A6B58) } && seen.any { rgb -> (0..16 step 8).all { (rgb shr it and 255) > 200 } })
    }

    @Test
    fun theReportIsSharedAsAPictureAndAsAPdf() {
        val d = createMatch()
        // Each share picks a format, then waits 1.5 s for the file and the chooser; the chooser
        // wraps a send intent whose stream URI maps to a file in the cache dir once "/cache/" is
        // dropped, and the send type must match the format.
        fun share(format: String): java.io.File {
            d.tap("relationship.report.share")
            d.tap("share.format.$format")
            d.waitFor(1500)
            val chooser = shadowOf(d.activity).nextStartedActivity
            assertEquals(Intent.ACTION_CHOOSER, chooser.action)
            val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
            val uri = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
            return java.io.File(d.activity.cacheDir, uri.path!!.removePrefix("/cache/")).also { assertEquals(if (format == "pdf") "application/pdf" else "image/png", send.type) }
        }
        val png = share("image")
        // The shared image's name is the report title with each space turned into an underscore,
        // in the cache's share folder.
        assertEquals("share/Lin_&_Mei.png", png.relativeTo(d.activity.cacheDir).path)
        // The file must begin with the first four bytes of the PNG signature.
        assertTrue(png.readBytes().copyOf(4).contentEquals(byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte())))
        val pdf = share("pdf")
        assertTrue(String(pdf.readBytes().copyOf(5)) == "%PDF-")
    }

    @Test
    fun theReportIsSavedToTheAlbumAsAPicture() {
        val d = createMatch()
        d.tap("relationship.report.save")
        d.waitUntil("Saved to the album.")
        // The album copy keeps the title as it is, spaces included, unlike the shared file's name.
        val saved = java.io.File(android.os.Environment.getExternalStorageDirectory(), "Pictures/Galtator/Lin & Mei.png")
        assertEquals(0x89.toByte(), saved.readBytes().first())
        // The MediaStore row must exist with IS_PENDING at 0, so the image was published, not left
        // pending.
        d.activity.contentResolver.query(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null)!!.use {
            assertTrue(it.moveToFirst())
            assertEquals(0, it.getInt(it.getColumnIndexOrThrow(android.provider.MediaStore.MediaColumns.IS_PENDING)))
        }
    }
}
