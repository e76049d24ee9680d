package app.guidance

import android.content.Intent
import android.net.Uri
import android.webkit.WebMessage
import androidx.compose.ui.viewinterop.shownViews
import com.galtator.www.account.AccountTokens
import com.galtator.www.account.SignedInAccount
import device.Device
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.buildJsonObject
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
import server.GuidanceRoutes
import server.ProfileRoutes
import server.StubServer
import server.UserRoutes
import storage.AccountStore
import java.io.File

@RunWith(RobolectricTestRunner::class)
class GuidanceScreenTest {
    private val today = GuidanceDateParser.today()

    @Before
    fun signIn() {
        // No day is cached from an earlier run.
        File(RuntimeEnvironment.getApplication().cacheDir, "daily-guidance").deleteRecursively()
        AccountStore(RuntimeEnvironment.getApplication()).persist(
            SignedInAccount(AccountTokens("u1", UserRoutes.tokenFor("u1"), "r1"), firstChat = false)
        )
        ProfileRoutes.profiles["u1"] = mutableListOf(buildJsonObject {
            put("id", "p1"); put("nickname", "Lin"); put("isDefault", true)
            putJsonObject("solarTime") { put("year", 1990); put("month", 3); put("day", 7) }
        })
    }

    @After
    fun restoreRoutes() {
        ProfileRoutes.install(StubServer)
        GuidanceRoutes.install(StubServer)
    }

    /** Opens the guidance page from the launcher shortcut, through the Today intro. */
    private fun openGuidance(): Device {
        val d = Device().launch(Intent(Intent.ACTION_VIEW, Uri.parse("exampleapp://shortcut/guidance")))
        d.tap("Start")
        d.until { "guidance.page" in d.tags() }
        return d
    }

    /** Lets the app run until [done] holds, for at most about ten seconds. */
    private fun Device.until(done: () -> Boolean) {
        repeat(50) { if (done()) return; waitFor(200) }
        assertTrue(done())
    }

    private fun shownDocument() = shownViews.filterIsInstance<GuidanceWebView>().last()

    /** What the page was last asked to render, read back from the script the view ran. */
    private fun renderedPayload(view: GuidanceWebView) =
        Json.parseToJsonElement(Regex("JSON\\.parse\\((\".*?\")\\);").find(shadowOf(view).lastEvaluatedJavascript)!!.groupValues[1])
            .jsonPrimitive.content.let { Json.parseToJsonElement(it).jsonObject }

    @Test
    fun eachDayIsRenderedFromItsPayloadAndThePagePortReachesTheView() {
        val d = openGuidance()
        val view = shownDocument()
        // The document finishes loading: the view gets its port and renders the pending payload.
        view.webViewClient.onPageFinished(view, "https://guidance.assets.example/guidance/Document.html")
        val payload = renderedPayload(view)
        assertEquals(today.format(), payload["dateKey"]!!.jsonPrimitive.content)
        assertTrue(payload["dailyData"]!!.jsonObject["wisdom"]!!.jsonPrimitive.content.startsWith("Lin: a "))
        assertEquals("Wealth", payload["strings"]!!.jsonObject["wealth"]!!.jsonPrimitive.content)
        val pagePort = shadowOf(view).createdPorts.single()[1]
        pagePort.postMessage(WebMessage("""{"action":"horizontalRegions","value":{"width":360,"boxes":[[0,10,360,60],[1,2]]}}"""))
        assertEquals(360f, view.documentWidth)
        assertEquals(1, view.horizontalRegions.size)
        // The next day is another page with its own request.
        val tomorrow = today.plusDays(1)
        d.tap("guidance.day." + tomorrow.format())
        d.until { "guidance.document." + tomorrow.format() in d.tags() }
        d.until { StubServer.calls.any { it.path == "/rest/profiles/get-daily" && it.body["date"] == tomorrow.toJson() } }
    }

    @Test
    fun aFailedDayOffersRetryAndAskOpensTheChat() {
        // Started first, so its own routes do not replace the failing one.
        StubServer.start()
        StubServer.route("/rest/profiles/get-daily") { StubServer.fail(500, "DOWN") }
        val d = openGuidance()
        d.until { "today.detail.retry" in d.tags() }
        GuidanceRoutes.install(StubServer)
        d.tap("today.detail.retry")
        d.until { "today.detail.retry" !in d.tags() }
        val view = shownDocument()
        view.webViewClient.onPageFinished(view, "https://guidance.assets.example/guidance/Document.html")
        d.until { "dailyData" in renderedPayload(view) }
        d.tap("guidance.ask")
        d.until { "chat" in d.tags() }
        // The chat asks about the shown day, for the guidance's profile.
        d.until { d.has("For Lin, born 1990-3-7") }
        assertTrue(d.has("What does my guidance for ${today.format()} mean for me?"))
        assertFalse("guidance.page" in d.tags())
    }
}
