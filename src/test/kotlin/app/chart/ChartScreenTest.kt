/*
 * Tests the new-profile chart screen opened from the Archives tab, where birth details come from
 * pasted text, a picked photo or chosen pillars and end as a profile saved in ProfileRoutes for
 * u1. Each test persists a signed-in u1 and resets its profile list first, so single() on the
 * saved list finds only the profile made here. recognisePhoto and pillarsChart bring the screen to
 * its photo and pillars modes. The upload failure test swaps one server route and reinstalls the
 * file routes afterwards.
 */
package app.chart

import com.galtator.www.account.AccountTokens
import com.galtator.www.account.SignedInAccount
import device.Device
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.FileRoutes
import server.ProfileRoutes
import server.StubServer
import server.UserRoutes
import storage.AccountStore

@RunWith(RobolectricTestRunner::class)
class ChartScreenTest {
    @Test
    fun pastedTextIsRecognisedByTheServerAndSavedAsAProfileShownInTheArchives() {
        AccountStore(RuntimeEnvironment.getApplication()).persist(SignedInAccount(AccountTokens("u1", UserRoutes.tokenFor("u1"), "r1"), firstChat = false))
        ProfileRoutes.profiles["u1"] = mutableListOf()
        val d = Device().launch()
        d.waitUntil("Today")
        d.tap("tab.archives")
        d.tap("archives.create")
        // The sentence holds a name, gender, birth date-time and place. The saved record must show
        // nickname Ann, gender 0, location Hangzhou and the solarTime parts.
        d.type("chart.input", "name Ann, female, 1990-05-12 08:30, born in Hangzhou")
        d.tap("chart.recognize")
        d.waitUntil("Birth details recognised")
        d.tap("chart.dst")
        d.tap("chart.explore")
        d.waitUntil("Ann")
        val saved = ProfileRoutes.profiles["u1"]!!.single()
        assertEquals("Ann", saved["nickname"]!!.jsonPrimitive.content)
        assertEquals("Hangzhou", saved["location"]!!.jsonPrimitive.content)
        assertEquals("0", saved["gender"]!!.jsonPrimitive.content)
        // With chart.dst tapped, the saved record carries forceStandardTime false.
        assertEquals("false", saved["forceStandardTime"]!!.jsonPrimitive.content)
        val time = saved["solarTime"]!!.jsonObject
        // Time parts are compared as JSON content strings, so month 5 must be "5", not "05".
        assertEquals(listOf("1990", "5", "12", "8", "30"), listOf("year", "month", "day", "hour", "minute").map { time[it]!!.jsonPrimitive.content })
    }

    /** A new profile's chart screen, reached from the Archives tab, recognising [image] picked as a photo. */
    private fun recognisePhoto(image: java.awt.image.BufferedImage): Device {
        AccountStore(RuntimeEnvironment.getApplication()).persist(SignedInAccount(AccountTokens("u1", UserRoutes.tokenFor("u1"), "r1"), firstChat = false))
        ProfileRoutes.profiles["u1"] = mutableListOf()
        // The image is written as PNG into a new temp directory, and its path is handed to the
        // Device picker.
        val photo = java.io.File(java.nio.file.Files.createTempDirectory("picked").toFile(), "chart.png")
        javax.imageio.ImageIO.write(image, "png", photo)
        val d = Device().launch()
        d.waitUntil("Today")
        d.tap("tab.archives")
        d.tap("archives.create")
        d.tap("chart.recognizeImage")
        d.pick(photo.path)
        // Remove photo shows once the photo is attached; recognition only starts after that.
        d.waitUntil("Remove photo")
        d.tap("chart.recognize")
        return d
    }

    @Test
    fun aPickedPhotoOfTheBirthDetailsIsUploadedRecognisedAndFillsTheForm() {
        val d = recognisePhoto(server.ChartImageText.draw("1988-11-03 14:45"))
        d.waitUntil("Birth details recognised")
        d.tap("onboarding.gender.1")
        d.tap("chart.explore")
        // Polls up to 20 times, 200 ms apart (about 4 s), until the profile is saved, since no
        // text marks the save here.
        repeat(20) { if (ProfileRoutes.profiles["u1"]!!.isEmpty()) d.waitFor(200) }
        val time = ProfileRoutes.profiles["u1"]!!.single()["solarTime"]!!.jsonObject
        assertEquals(listOf("1988", "11", "3", "14", "45"), listOf("year", "month", "day", "hour", "minute").map { time[it]!!.jsonPrimitive.content })
    }

    @Test
    fun aPhotoWithoutBirthDetailsIsRefusedAsSuch() {
        // A blank white 200×100 image, with no text to recognise.
        val d = recognisePhoto(java.awt.image.BufferedImage(200, 100, java.awt.image.BufferedImage.TYPE_INT_RGB).apply { createGraphics().apply { color = java.awt.Color.WHITE; fillRect(0, 0, 200, 100) } })
        d.waitUntil("No birth details found in the image")
        assertTrue(ProfileRoutes.profiles["u1"]!!.isEmpty())
    }

    @Test
    fun anUploadThatBreaksOffShowsTheFailure() {
        // The upload URL answers no TLS, so the photo's upload fails on the way as a dropped connection does.
        val url = "https://127.0.0.1:${StubServer.PORT}/blobs/chart.jpg"
        // The upload route is swapped on the shared StubServer, so finally reinstalls the file
        // routes even when the wait fails.
        StubServer.route("/rest/files/generate-upload-sas-url") { StubServer.ok(buildJsonObject { put("uploadUrl", url); put("accessUrl", url) }) }
        try {
            recognisePhoto(server.ChartImageText.draw("1988-11-03 14:45")).waitUntil("Recognition failed, please try again")
        } finally {
            FileRoutes.install(StubServer)
        }
    }

    @Test
    fun historyListsTheProfilesAndItsAddOpensANewChartThatReturnsThere() {
        AccountStore(RuntimeEnvironment.getApplication()).persist(SignedInAccount(AccountTokens("u1", UserRoutes.tokenFor("u1"), "r1"), firstChat = false))
        ProfileRoutes.profiles["u1"] = mutableListOf(buildJsonObject { put("id", "p1"); put("nickname", "Mei"); put("isDefault", true) })
        val d = Device().launch()
        d.waitUntil("Today")
        d.tap("tab.archives")
        d.tap("archives.create")
        // The history list, headed Manage profiles, has its own create button. The chart page it
        // opens goes back to that list, not to Archives.
        d.tap("chart.history")
        d.waitUntil("Manage profiles")
        d.waitUntil("Mei")
        d.tap("archives.create")
        assertTrue("chart.page" in d.tags())
        d.back()
        d.waitUntil("Manage profiles")
        assertFalse("chart.page" in d.tags())
    }

    @Test
    fun textWithoutABirthIsRefusedAndALunarDateIsSavedAsItsSolarDay() {
        AccountStore(RuntimeEnvironment.getApplication()).persist(SignedInAccount(AccountTokens("u1", UserRoutes.tokenFor("u1"), "r1"), firstChat = false))
        ProfileRoutes.profiles["u1"] = mutableListOf()
        val d = Device().launch()
        d.waitUntil("Today")
        d.tap("tab.archives")
        d.tap("archives.create")
        d.type("chart.input", "hello there")
        d.tap("chart.recognize")
        d.waitUntil("No birth details found in the text")
        // The lunar date 1990-01-01 must be saved as the solar day 1990-01-27. Only year to hour
        // are checked, as the text gives no minute.
        d.type("chart.input", "农历 1990年1月1日 8点 男 姓名：小明")
        d.tap("chart.recognize")
        d.waitUntil("Birth details recognised")
        d.tap("chart.explore")
        d.waitUntil("小明")
        val time = ProfileRoutes.profiles["u1"]!!.single()["solarTime"]!!.jsonObject
        assertEquals(listOf("1990", "1", "27", "8"), listOf("year", "month", "day", "hour").map { time[it]!!.jsonPrimitive.content })
    }

    /** The chart entry screen, opened from the Archives tab, in its pillars mode. */
    private fun pillarsChart(): Device {
        AccountStore(RuntimeEnvironment.getApplication()).persist(SignedInAccount(AccountTokens("u1", UserRoutes.tokenFor("u1"), "r1"), firstChat = false))
        ProfileRoutes.profiles["u1"] = mutableListOf()
        val d = Device().launch()
        d.waitUntil("Today")
        d.tap("tab.archives")
        d.tap("archives.create")
        d.tap("chart.mode.pillars")
        return d
    }

    @Test
    fun fourPickedPillarsGiveTheirDatesAndTheChosenOneIsSaved() {
        val d = pillarsChart()
        // The slots are then filled from 0 on, one character each and alternating stem and branch:
        // 庚午 辛巳 丁丑 甲辰 for the year, month, day and hour pillars.
        d.tap("chart.pillar.0")
        // Each pick opens the next slot's picker.
        "庚午辛巳丁丑甲辰".forEachIndexed { slot, c -> d.tap("chart.option.$slot.$c") }
        d.tap("chart.pillars.confirm")
        // Two dates carry these pillars, 60 years apart and listed oldest first. Candidate 1 is
        // the 1990 one, and confirming it fills the birth field.
        d.waitUntil("1990-05-12 08:00")
        assertTrue(d.has("1930-05-27 08:00"))
        d.tap("chart.pillars.candidate.1")
        d.tap("chart.pillars.confirm")
        d.waitUntil("Born 1990-05-12 08:00")
        d.type("chart.name", "Lin")
        d.tap("onboarding.gender.1")
        d.tap("chart.explore")
        d.waitUntil("Lin")
        val time = ProfileRoutes.profiles["u1"]!!.single()["solarTime"]!!.jsonObject
        assertEquals(listOf("1990", "5", "12", "8"), listOf("year", "month", "day", "hour").map { time[it]!!.jsonPrimitive.content })
    }

    @Test
    fun withoutTheTimeThreePillarsGiveTheirDaysAndAStemThatDoesNotPairWithItsBranchGivesNone() {
        val d = pillarsChart()
        // Unknown time drops the hour pillar, so only the six slots 0 to 5 are filled.
        d.tap("chart.pillars.unknownTime")
        d.tap("chart.pillar.0")
        "庚午辛巳丁丑".forEachIndexed { slot, c -> d.tap("chart.option.$slot.$c") }
        d.tap("chart.pillars.confirm")
        d.waitUntil("1990-05-12")
        // The regex keeps only bare YYYY-MM-DD texts; the two days are again 60 years apart,
        // oldest first.
        assertEquals(listOf("1930-05-27", "1990-05-12"), d.texts().filter { it.matches(Regex("\\d{4}-\\d{2}-\\d{2}")) })
        d.tap("chart.pillar.5")
        // Slot 5 is the day branch, and replacing 丑 with 子 leaves 丁 on a branch it does not pair
        // with. So no date in the searched range has these pillars.
        d.tap("chart.option.5.子")
        d.tap("chart.pillars.confirm")
        d.waitUntil("No date between 1900 and 2100 has these pillars")
    }
}
