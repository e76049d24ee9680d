/*
 * Robolectric UI tests for the skill forms opened from the Discover tab. Before each test, u1 is
 * signed in with one default profile, nickname Lin, with a solar birth date. Each test then fills
 * fields, picks files or submits, and checks the screen, the asset row the server stores, and the
 * user's credit. Credit is added per test through PaymentRoutes. clear removes the profiles,
 * assets and user rows so the next test starts empty.
 */
package com.galtator.www.account

import app.ui.ShortcutIntents
import device.Device
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.HomeRoutes
import server.PaymentRoutes
import server.ProfileRoutes
import server.SkillRoutes
import server.UserRoutes
import storage.AccountStore

@RunWith(RobolectricTestRunner::class)
class SkillFormTest {
    @Before
    fun signIn() {
        ShortcutIntents.pendingShortcut.value = null
        AccountStore(RuntimeEnvironment.getApplication()).persist(
            SignedInAccount(AccountTokens("u1", UserRoutes.tokenFor("u1"), "r1"), firstChat = false)
        )
        ProfileRoutes.profiles["u1"] = mutableListOf(buildJsonObject {
            put("id", "p1"); put("nickname", "Lin"); put("isDefault", true)
            putJsonObject("solarTime") { put("year", 1990); put("month", 3); put("day", 7) }
        })
    }

    @After
    fun clear() {
        ProfileRoutes.profiles.remove("u1"); SkillRoutes.assets.remove("u1"); HomeRoutes.users.remove("u1")
    }

    private fun careerForm(): Device = form("careerPath", "Your work now")

    /**
     * "Love Advisor" marks the Discover tab as loaded; waiting for the field label then confirms
     * the form for the chosen skill is open.
     */
    private fun form(skill: String, field: String): Device {
        val d = Device().launch()
        d.waitUntil("Today")
        d.tap("tab.discover")
        d.waitUntil("Love Advisor")
        d.tap("discover.skill.$skill")
        d.waitUntil(field)
        return d
    }

    @Test
    fun theFilledFormGeneratesAnAssetFromTheAnswersAndSpendsItsCredit() {
        // Starts u1 at 30 credits. The assertion below expects 20, so this skill spends 10.
        PaymentRoutes.addCredit("u1", 30, "REDEEM")
        val d = careerForm()
        d.tap("chat.skill.submit")
        // An empty submit shows the error before anything is sent.
        assertTrue("chat.skill.error" in d.tags())
        d.type("chat.skill.field.work", "nurse")
        d.tap("chat.skill.field.horizon.1")
        d.tap("chat.skill.submit")
        // The asset's title joins the skill's name and the profile nickname, Lin.
        d.waitUntil("Career path-Lin")
        val asset = SkillRoutes.assets["u1"]!!.single()
        val id = asset["id"]!!.jsonPrimitive.content
        // Polls up to 50 times at 200 ms, about ten seconds, until the asset's card appears.
        repeat(50) { if ("chat.skill.asset.$id" !in d.tags()) d.waitFor(200) }
        assertTrue("chat.skill.asset.$id" in d.tags())
        val result = SkillRoutes.assets["u1"]!!.single()
        assertEquals("SUCCESS", result["status"]!!.jsonPrimitive.content)
        // The result must use the typed answer, the picked horizon and Lin's profile.
        assertTrue(result["appScreen"]!!.jsonPrimitive.content.let { "nurse" in it && "Five years" in it && "Lin (day pillar" in it })
        assertEquals("20", HomeRoutes.user("u1")["credit"]!!.jsonPrimitive.content)
        d.tap("chat.skill.asset.$id")
        d.waitFor(500)
        assertTrue("chat.skill.assetDetail" in d.tags())
        // Back returns to the chat it came from, its card still there, and then to Discover.
        d.back()
        d.waitFor(300)
        assertTrue("chat.skill.asset.$id" in d.tags())
        d.back()
        assertTrue("home.tab.Discover" in d.tags())
    }

    @Test
    fun aPickedPhotoIsUploadedAndReadIntoTheResult() {
        PaymentRoutes.addCredit("u1", 20, "REDEEM")
        // A real 40 by 30 PNG is written to a temporary folder, so its type and size can be read
        // back.
        val photo = java.io.File(java.nio.file.Files.createTempDirectory("picked").toFile(), "photo.png")
        javax.imageio.ImageIO.write(java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", photo)
        val d = form("loveMatch", "A photo of you two")
        d.type("chat.skill.field.partner", "Sam")
        d.tap("chat.skill.field.photo.0")
        d.pick(photo.path)
        d.waitUntil("photo.png")
        d.tap("chat.skill.submit")
        repeat(50) { if (SkillRoutes.assets["u1"]?.singleOrNull()?.get("status")?.jsonPrimitive?.content != "SUCCESS") d.waitFor(200) }
        // The result names the file, its MIME type and its pixel size, which shows the upload was
        // read, not just listed.
        assertTrue(SkillRoutes.assets["u1"]!!.single()["appScreen"]!!.jsonPrimitive.content.contains("A photo of you two: photo.png (image/png, 40x30 pixels)"))
    }

    @Test
    fun aFileOfAnotherTypeIsRefusedOnAnImageFieldBeforeAnyUpload() {
        val notes = java.io.File(java.nio.file.Files.createTempDirectory("picked").toFile(), "notes.txt").apply { writeText("not a photo") }
        val d = form("loveMatch", "A photo of you two")
        d.tap("chat.skill.field.photo.0")
        d.pick(notes.path)
        d.waitUntil("This type of file is not supported.")
        // The refusal happens before upload, so no stored upload carries the text file's name.
        assertTrue(server.FileRoutes.uploads.values.none { it.name == "notes.txt" })
    }

    @Test
    fun withoutCreditTheSubmitOpensThePaywall() {
        // No credit is added here, so submitting shows the Free plan paywall and creates no asset
        // row.
        val d = careerForm()
        d.type("chat.skill.field.work", "nurse")
        d.tap("chat.skill.submit")
        d.waitUntil("Current plan: Free")
        assertTrue(SkillRoutes.assets["u1"].isNullOrEmpty())
    }
}
