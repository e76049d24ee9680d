/*
 * Runs the almanac screen on a launched Device against StubServer: stepping days, switching mode,
 * the lunar date picker, asking in chat and coming back, holiday regions, the holiday cache's hash
 * check and offline copy, and lunar day names from AlmanacRepository. Each test starts signed in
 * as u1 through AccountStore. The After step reinstalls the almanac routes and clears the app
 * locales, undoing tests that rerouted the server or ran in another locale. The page's content is
 * read from the JSON last handed to its web view through evaluated JavaScript, and messages reach
 * the page through the newest message port.
 */
package app.almanac

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.WebMessage
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.ui.viewinterop.shownViews
import androidx.core.os.LocaleListCompat
import app.guidance.GuidanceDate
import app.guidance.GuidanceDateParser
import app.guidance.GuidanceWebView
import com.galtator.www.account.AccountTokens
import com.galtator.www.account.SignedInAccount
import device.Device
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.AlmanacRoutes
import server.Reply
import server.StubServer
import server.UserRoutes
import storage.AccountStore
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AlmanacScreenTest {
    private val today = GuidanceDateParser.today()
    private val documentUrl = "https://guidance.assets.example/guidance/Document.html"

    @Before
    fun signIn() {
        // firstChat = false puts the account past its first chat; the second test persists it
        // again without it, as a fresh sign-in would.
        AccountStore(RuntimeEnvironment.getApplication()).persist(
            SignedInAccount(AccountTokens("u1", UserRoutes.tokenFor("u1"), "r1"), firstChat = false)
        )
    }

    @After
    fun restore() {
        AlmanacRoutes.install(StubServer)
        AppCompatDelegate.setApplicationLocales(LocaleListCompat.getEmptyLocaleList())
    }

    private fun Device.until(done: () -> Boolean) {
        // Polls up to 50 times, 200 ms apart, about ten seconds in all; the final assert makes a
        // timeout fail the test instead of returning quietly.
        repeat(50) { if (done()) return; waitFor(200) }
        assertTrue(done())
    }

    private fun openAlmanac(): Device {
        // The deep link opens the almanac directly, skipping any navigation from the chat.
        val d = Device().launch(Intent(Intent.ACTION_VIEW, Uri.parse("exampleapp://shortcut/almanac")))
        d.until { "almanac.page" in d.tags() }
        return d
    }

    /** The shown page's view once its document has loaded (it then holds its port and payload). */
    private fun Device.shownPage(): GuidanceWebView {
        until { shownViews.filterIsInstance<GuidanceWebView>().isNotEmpty() }
        // Only the newest view counts, because a mode change brings a new one; callers therefore
        // fetch it again after such a change.
        return shownViews.filterIsInstance<GuidanceWebView>().last().also { it.webViewClient.onPageFinished(it, documentUrl) }
    }

    /**
     * Takes the first quoted string passed to JSON.parse in the last evaluated script, decodes
     * that literal to the payload text, then parses the text as an object; a script without that
     * call fails on the null assertion.
     */
    private fun payload(view: GuidanceWebView) =
        Json.parseToJsonElement(Regex("JSON\\.parse\\((\".*?\")\\);").find(shadowOf(view).lastEvaluatedJavascript)!!.groupValues[1])
            .jsonPrimitive.content.let { Json.parseToJsonElement(it).jsonObject }

    /**
     * Posts to the second port of the newest created pair.
     */
    private fun post(view: GuidanceWebView, message: String) = shadowOf(view).createdPorts.last()[1].postMessage(WebMessage(message))

    @Test
    fun pagesStepSwitchModeGoBackToTodayPickADateAndAsk() {
        val d = openAlmanac()
        var view = d.shownPage()
        d.until { "sections" in payload(view) }
        assertEquals("day", payload(view)["mode"]!!.jsonPrimitive.content)
        assertTrue(payload(view).toString().contains("Pillars"))
        // A step of 1 moves one day forward, so tomorrow's key and document tag must appear.
        post(view, """{"action":"step","value":1}""")
        val tomorrow = today.plusDays(1)
        d.until { d.has(tomorrow.key()) && "almanac.document.${tomorrow.key()}" in d.tags() }
        d.tap("almanac.mode")
        view = d.shownPage()
        // The mode tap brings a fresh view whose payload must switch from day to month.
        d.until { "sections" in payload(view) && payload(view)["mode"]!!.jsonPrimitive.content == "month" }
        d.tap("almanac.today")
        d.until { d.has(today.key()) }
        // In lunar mode the day wheel counts days of today's lunar month.
        d.tap("almanac.date")
        d.until { "almanac.picker" in d.tags() }
        d.tap("almanac.picker.lunar")
        val month = AlmanacRepository(RuntimeEnvironment.getApplication().assets).lunarDateOf(today, 0, Language.English)
        // day is today's 1-based place in its lunar month, and picked is another day of the same
        // month: one earlier unless today is the first, so day 1 gives 2 and day 15 gives 14.
        val day = today.dayIndex() - month.start.dayIndex() + 1
        val picked = if (day > 1) day - 1 else day + 1
        d.tap("$picked")
        // Lets the tapped day take effect before confirming.
        d.waitFor(800)
        d.tap("almanac.picker.confirm")
        // Maps the picked wheel day back to a date from the month's start.
        val pickedDate = month.start.plusDays(picked - 1)
        d.until { "almanac.picker" !in d.tags() && d.has(pickedDate.key()) }
        d.tap("almanac.ask")
        d.until { "chat" in d.tags() }
        d.until { d.has("What does the almanac say about ${pickedDate.key()}?") }
        // Back from the chat, the almanac is on the day it asked about.
        d.back()
        d.until { "almanac.document.${pickedDate.key()}" in d.tags() }
    }

    @Test
    fun onANewAccountBackFromTheAlmanacsAskReturnsToTheFirstChatWithoutAskingAgain() {
        // A sign-in stores the account on its first chat.
        AccountStore(RuntimeEnvironment.getApplication()).persist(SignedInAccount(AccountTokens("u1", UserRoutes.tokenFor("u1"), "r1")))
        // Counts stream-chat requests while holding StubServer's lock.
        val asked = { synchronized(StubServer) { StubServer.calls.count { it.path.endsWith("/stream-chat") } } }
        val before = asked()
        val d = openAlmanac()
        d.tap("almanac.ask")
        d.until { d.has("What does the almanac say about ${today.key()}?") }
        d.back()
        d.until { "almanac.page" in d.tags() }
        d.back()
        d.until { "chat.welcome" in d.tags() }
        d.waitFor(1000)
        assertFalse(d.has("What does the almanac say about ${today.key()}?"))
        // Exactly one chat request was made, the almanac's question; returning to the first chat
        // did not send it again.
        assertEquals(before + 1, asked())
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "zh-rTW")
    fun holidaysComeFromTheRegionsYearlyDocumentsAndTheRegionIsKept() {
        val d = openAlmanac()
        // The app's language set to Traditional Chinese, whose holidays follow a chosen region.
        d.until { StubServer.calls.any { it.path == "/almanac/TW/${today.year}/holidays.json" } }
        // A day of the region's holidays: its page names the holiday.
        val view = d.shownPage()
        // Selects October 10 of the current year through the page's select message.
        post(view, buildJsonObject { put("action", "select"); put("value", buildJsonObject { put("year", today.year); put("month", 10); put("day", 10) }) }.toString())
        d.until { d.has("${today.year}-10-10") }
        val holiday = d.shownPage()
        d.until { payload(holiday).toString().contains("國慶日") }
        // The day's note opens its card.
        post(holiday, buildJsonObject { put("action", "note"); put("value", buildJsonObject { put("title", "甲子"); put("tone", "favorable"); putJsonArray("rows") {} }) }.toString())
        d.until { "almanac.note.close" in d.tags() }
        d.tap("almanac.note.close")
        d.tap("almanac.region")
        d.tap("almanac.region.HK")
        d.until { StubServer.calls.any { it.path == "/almanac/HK/manifest.json" } }
        val preferences = RuntimeEnvironment.getApplication().getSharedPreferences("native_almanac", Context.MODE_PRIVATE)
        // The chosen region is saved under traditional_region in the native_almanac preferences.
        assertEquals("HK", preferences.getString("traditional_region", null))
        // Back on TW the manifest is asked for with the ETag it was given.
        d.tap("almanac.region")
        d.tap("almanac.region.TW")
        // The second TW manifest request must carry an If-None-Match value from the first reply.
        d.until { StubServer.calls.count { it.path == "/almanac/TW/manifest.json" } == 2 }
        assertNotNull(StubServer.calls.last { it.path == "/almanac/TW/manifest.json" }.ifNoneMatch)
    }

    @Test
    fun aDocumentThatFailsItsHashIsRefusedAndTheLastGoodCopyServesOffline() = runBlocking {
        StubServer.start()
        val year = today.year
        val path = "/almanac/JP/$year/holidays.json"
        // The cache folder is cleared first so no earlier copy can answer.
        val root = File(RuntimeEnvironment.getApplication().cacheDir, "t").apply { deleteRecursively() }
        val cache = HolidayCache(root, "http://127.0.0.1:${StubServer.PORT}/almanac/")
        // A copy of the real document with revision and sourceUrl changed, which the test expects
        // load to refuse, leaving an empty map.
        val tampered = buildJsonObject { AlmanacRoutes.document("JP", year).forEach { (k, v) -> put(k, v) }; put("revision", 1) ; put("sourceUrl", "http://x.example/") }
        StubServer.route(path) { Reply(200, tampered) }
        assertTrue(cache.load("JP", setOf(year)).isEmpty())
        AlmanacRoutes.install(StubServer)
        // With the real routes back, the good document loads and November 3 carries culture-day.
        assertEquals(listOf("culture-day"), cache.load("JP", setOf(year))["$year-11-03"])
        StubServer.route("/almanac/JP/manifest.json") { StubServer.fail(500, "DOWN") }
        // Both the manifest and the document now fail with 500, so the answer can only come from
        // the copy stored by the load above.
        StubServer.route(path) { StubServer.fail(500, "DOWN") }
        assertEquals(listOf("culture-day"), cache.load("JP", setOf(year))["$year-11-03"])
    }

    @Test
    fun aDayPageNamesTheTwentiethAndThirtiethLunarDays() = runBlocking {
        val repository = AlmanacRepository(RuntimeEnvironment.getApplication().assets)
        // 2024-02-29 is the 20th day of the first lunar month, 2024-04-08 the 30th of the second.
        for ((date, name) in listOf(GuidanceDate(2024, 2, 29) to "二十", GuidanceDate(2024, 4, 8) to "三十")) {
            // Passes if the day's document holds the expected name as a value anywhere in its
            // JSON.
            assertTrue(repository.loadDocument(date, Language.English, "", emptyMap(), false).toString().contains("\"value\":\"$name\""))
        }
    }
}
