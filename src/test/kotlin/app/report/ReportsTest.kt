package app.report

import android.content.Intent
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.compose.ui.viewinterop.shownViews
import app.analytics.AnalyticsManager
import com.galtator.www.account.newUserHome
import com.google.firebase.analytics.FirebaseAnalytics
import device.Device
import java.io.File
import java.io.IOException
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.ExportHost
import server.HomeRoutes
import server.ProfileRoutes
import server.ReportRoutes
import server.SkillRoutes
import server.StubServer
import storage.AccountStore

@RunWith(RobolectricTestRunner::class)
class ReportsTest {
    /** The new user signed in by the test; the server's data below is theirs. */
    private var user = ""

    @After
    fun clear() {
        ReportRoutes.reports.remove(user)
        SkillRoutes.assets.remove(user)
        HomeRoutes.users.remove(user)
    }

    private fun credit(amount: Int) { HomeRoutes.users[user] = JsonObject(HomeRoutes.user(user) + ("credit" to JsonPrimitive(amount))) }

    /**
     * A new user signs in and ends the first chat; the server holds their profile Lin (and what [seed] adds for them);
     * then the Archives tab's own card, then its reports entry.
     */
    private fun openReports(seed: () -> Unit = {}): Device {
        val d = newUserHome()
        user = AccountStore(RuntimeEnvironment.getApplication()).load()!!.tokens.userId
        ProfileRoutes.profiles[user] = mutableListOf(buildJsonObject {
            put("id", "p1"); put("nickname", "Lin"); put("isDefault", true)
            putJsonObject("solarTime") { put("year", 1990); put("month", 3); put("day", 7); put("hour", 8) }
        })
        seed()
        d.tap("tab.archives")
        repeat(50) { if ("archives.reports" !in d.tags()) d.waitFor(100) }
        d.tap("archives.reports")
        d.waitUntil("Personality")
        return d
    }

    @Test
    fun theFreePersonalityReportIsGeneratedAndPolledUntilReady() {
        AnalyticsManager.startAnalytics(RuntimeEnvironment.getApplication(), null)
        val d = openReports()
        assertTrue(d.has("Not generated") && !d.has("Ready"))
        d.tap("archiveReports.select.PERSONALITY")
        d.tap("archiveReports.generate")
        d.waitUntil("Generating")
        // The server finishes it by the next search, which the page's polling makes.
        d.waitUntil("Regenerate", 15000)
        assertTrue("archiveReports.reader" in d.tags())
        d.back()
        d.waitUntil("Ready")
        // The generation is logged from its start to its completion, which the poll saw.
        val events = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).events.map { it.first to it.second.getString("report_type") }
        assertTrue(events.containsAll(listOf("report_generate_start" to "personality", "report_generate_complete" to "personality", "report_view" to "personality")))
    }

    @Test
    fun aPaidReportIsCheckedAgainstTheCredit() {
        val d = openReports()
        d.tap("archiveReports.select.YEAR2026")
        d.tap("archiveReports.generate")
        d.waitUntil("Not enough coins")
        assertTrue(ReportRoutes.reports[user].isNullOrEmpty())
        credit(250)
        d.tap("archiveReports.generate")
        d.tap("archiveReports.confirm")
        d.waitUntil("Generating")
        assertEquals("50", HomeRoutes.user(user)["credit"].toString())
        assertEquals(listOf("YEAR2026"), ReportRoutes.reports[user]!!.map { it.type })
    }

    /** Waits until the page shows the report generating, then the operator restarts the server: the page shows [failed]. */
    private fun restartWhileGenerating(d: Device, failed: String) {
        d.waitUntil("Generating")
        ReportRoutes.restarted()
        d.waitUntil(failed, 15000)
    }

    @Test
    fun aFailedReportIsRepairedAndAReadyOneRegeneratedForCredit() {
        val d = openReports { credit(60) }
        d.tap("archiveReports.select.PERSONALITY")
        d.tap("archiveReports.generate")
        restartWhileGenerating(d, "Generation failed")
        d.tap("archiveReports.repair")
        d.waitUntil("Regenerate", 15000)
        assertEquals("SUCCESS", ReportRoutes.reports[user]!![0].status)
        d.tap("archiveReports.regenerate")
        d.tap("archiveReports.confirm")
        d.waitUntil("Generating")
        assertEquals("10", HomeRoutes.user(user)["credit"].toString())
    }

    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    /** The test sets the user's credit to the annual report's price (a new user can't earn it), then the user buys it and the server restarts. */
    private fun failedAnnualReport(): Device {
        val d = openReports { credit(200) }
        d.tap("archiveReports.select.YEAR2027")
        d.tap("archiveReports.generate")
        d.tap("archiveReports.confirm")
        restartWhileGenerating(d, "could not be generated")
        return d
    }

    @Test
    fun aFailedAnnualReportIsRetriedAndRead() {
        val d = failedAnnualReport()
        d.tap("archiveReports.repair")
        repeat(150) { if ("archiveReports.reader" !in d.tags()) d.waitFor(100) }
        assertTrue("archiveReports.reader" in d.tags())
        assertEquals("1", SkillRoutes.assets[user]!![0]["retryCount"].toString())
        // The reader's page is the server's report, served at the archive origin with the app's stylesheet.
        val view = shownViews.filterIsInstance<WebView>().last()
        val page = shadowOf(view).webViewClient.shouldInterceptRequest(view, request("https://archive-report.lumora.example/"))!!
        assertTrue("Year2027 of Lin" in page.data.readBytes().decodeToString())
        assertEquals(404, shadowOf(view).webViewClient.shouldInterceptRequest(view, request("https://archive-report.lumora.example/other"))!!.statusCode)
    }

    @Test
    fun anAnnualReportThatFailedThreeTimesIsRefunded() {
        val d = failedAnnualReport()
        // The server refunds only after three tries: a refund before is refused, and the user may retry.
        d.tap("archiveReports.refund")
        d.waitUntil("The request failed")
        assertEquals("0", HomeRoutes.user(user)["credit"].toString())
        repeat(3) {
            d.tap("archiveReports.repair")
            restartWhileGenerating(d, "could not be generated")
        }
        d.tap("archiveReports.refund")
        d.waitUntil("Unlock for 200")
        assertEquals("200", HomeRoutes.user(user)["credit"].toString())
    }

    @Test
    fun aReadyReportIsExportedAsAPdfAndShared() {
        val d = openReports { ReportRoutes.reports[user] = mutableListOf(ReportRoutes.Report("r2", "p1", "CAREER", "v2", "SUCCESS", listOf("Career" to "Steady work."))) }
        d.tap("archiveReports.select.CAREER")
        d.tap("archiveReports.share")
        var started: Intent? = null
        repeat(100) { if (started == null) { d.waitFor(100); started = shadowOf(d.activity).nextStartedActivity } }
        assertEquals(Intent.ACTION_CHOOSER, started!!.action)
        val send = started!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("application/pdf", send.type)
        // The download kept the server's PDF (checked by its %PDF signature) in the cache's export folder.
        val file = File(d.activity.cacheDir, send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!.path!!.removePrefix("/cache/"))
        assertEquals("archive-report-exports", file.parentFile.parentFile.name)
        assertTrue(file.readText().startsWith("%PDF-") && "Steady work." in file.readText())
    }

    @Test
    fun aDownloadThatIsNoPdfLeavesNothingAndOldExportsArePurged() {
        val cache = RuntimeEnvironment.getApplication().cacheDir
        val old = File(cache, "archive-report-exports/old").apply { mkdirs(); setLastModified(System.currentTimeMillis() - 2 * 86_400_000L) }
        val url = ExportHost.publish("not-pdf", "<html>error</html>".toByteArray())
        val failure = runCatching { runBlocking { ReportDownloadLambda(cache, "a.pdf", url).invoke(this) } }.exceptionOrNull()
        assertTrue(failure is IOException)
        assertFalse(old.exists())
        assertEquals(0, File(cache, "archive-report-exports").listFiles()!!.size)
        // Only HTTPS is fetched.
        assertTrue(runCatching { runBlocking { ReportDownloadLambda(cache, "a.pdf", url.replace("https:", "http:")).invoke(this) } }.exceptionOrNull() is IOException)
    }
}
