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
import server.ProfileRoutes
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
        assertEquals("false", saved["forceStandardTime"]!!.jsonPrimitive.content)
        val time = saved["solarTime"]!!.jsonObject
        assertEquals(listOf("1990", "5", "12", "8", "30"), listOf("year", "month", "day", "hour", "minute").map { time[it]!!.jsonPrimitive.content })
    }

    @Test
    fun historyListsTheProfilesAndItsAddOpensANewChartThatReturnsThere() {
        AccountStore(RuntimeEnvironment.getApplication()).persist(SignedInAccount(AccountTokens("u1", UserRoutes.tokenFor("u1"), "r1"), firstChat = false))
        ProfileRoutes.profiles["u1"] = mutableListOf(buildJsonObject { put("id", "p1"); put("nickname", "Mei"); put("isDefault", true) })
        val d = Device().launch()
        d.waitUntil("Today")
        d.tap("tab.archives")
        d.tap("archives.create")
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
        d.tap("chart.pillar.0")
        // Each pick opens the next slot's picker.
        "庚午辛巳丁丑甲辰".forEachIndexed { slot, c -> d.tap("chart.option.$slot.$c") }
        d.tap("chart.pillars.confirm")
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
        d.tap("chart.pillars.unknownTime")
        d.tap("chart.pillar.0")
        "庚午辛巳丁丑".forEachIndexed { slot, c -> d.tap("chart.option.$slot.$c") }
        d.tap("chart.pillars.confirm")
        d.waitUntil("1990-05-12")
        assertEquals(listOf("1930-05-27", "1990-05-12"), d.texts().filter { it.matches(Regex("\\d{4}-\\d{2}-\\d{2}")) })
        d.tap("chart.pillar.5")
        d.tap("chart.option.5.子")
        d.tap("chart.pillars.confirm")
        d.waitUntil("No date between 1900 and 2100 has these pillars")
    }
}
