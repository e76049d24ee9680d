/*
 * Robolectric tests for the Today screen. Most of them render TodayScreen directly with chosen
 * content and record what its callbacks receive. show sets the composable on a launched Device and
 * settles it; every callback it wires adds to taps, so header actions, tapped items and refreshes
 * land in one ordered list that each test checks exactly. Two tests use the stub server: one
 * fetches real recommendations through the repository. The other composes AnnouncementUi with its
 * own repository and counts the server's loads across a pause and resume.
 */
package app.ui

import androidx.activity.compose.setContent
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.input.pointer.PointerType
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.unit.Density
import app.image.ReadyState
import app.image.Recommendation
import app.image.RecommendationContext
import app.image.RecommendationRepository
import com.galtator.www.R
import com.galtator.www.account.ApiClient
import com.galtator.www.account.ChatDestination
import device.Device
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.StubServer
import server.TodayRoutes
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class TodayScreenTest {
    /**
     * Shared by every callback show wires in; JUnit creates a new instance per test, so it starts
     * empty each time.
     */
    private val taps = mutableListOf<Any>()

    private fun show(
        guidance: GuidanceContent = GuidanceContent.Loading,
        items: List<Recommendation> = emptyList(),
        onRefresh: (() -> Unit)? = null,
        footer: @Composable () -> Unit = {},
    ): Device {
        val device = Device().launch()
        device.activity.setContent {
            // Both lambda arguments add to taps, so header actions and recommendation items arrive
            // in the same list in tap order.
            TodayScreen(guidance, { taps.add(it) }, Modifier, "Ann", true, null, rememberScrollState(), footer, items,
                false, false, { taps.add(it) }, false, onRefresh, null)
        }
        device.settle()
        return device
    }

    @Test
    fun headerButtonsReportTheirActions() {
        val device = show()
        // Taps the four header tags in turn; the expected list pins the action each reports and
        // their order.
        listOf("today.sidebar", "today.profiles", "today.invite", "today.chart").forEach(device::tap)
        assertEquals(listOf(TodayAction.Sidebar, TodayAction.Profiles, TodayAction.Invite, TodayAction.Chart), taps)
    }

    @Test
    fun guidanceShowsTodayWithItsStemBranchDayAndOpens() {
        // The third field is a single space and the screen must then show no "Avoid" section, so
        // blank text counts as empty.
        val device = show(GuidanceContent.Summary("Calm day", "Travel", " "))
        // 2000-01-01 was a wu-wu day, 54th of the 60-day cycle.
        val today = GregorianCalendar(TimeZone.getTimeZone("UTC")).apply {
            val local = Calendar.getInstance()
            clear(); set(local.get(Calendar.YEAR), local.get(Calendar.MONTH), local.get(Calendar.DAY_OF_MONTH))
        }
        // Whole days since the reference day plus 54, wrapped into 0..59; e.g. 6 days later gives
        // (54 + 6) mod 60 = 0, and floorMod keeps dates before the reference non-negative.
        val index = Math.floorMod(54 + (today.timeInMillis - 946684800000L) / 86400000L, 60L).toInt()
        val res = device.activity.resources
        // Stems repeat every 10 days and branches every 12, so index 54 picks stem 4 and branch 6.
        val day = res.getString(cycleStems[index % 10]) + res.getString(cycleBranches[index % 12]) + " day"
        // describe() is the failure message; the stem-branch day must end a shown text after a
        // space.
        assertTrue(device.describe(), device.texts().any { it.endsWith(" $day") })
        assertTrue(device.has("Travel") && device.has("Do") && !device.has("Avoid"))
        device.tap("today.guidance.view")
        assertEquals(listOf(TodayAction.Guidance), taps)
    }

    @Test
    fun failedGuidanceOffersRetry() {
        val device = show(GuidanceContent.Failure)
        assertTrue(device.has("could not be loaded"))
        device.tap("today.retry")
        assertEquals(listOf(TodayAction.Retry), taps)
    }

    @Test
    fun recommendationCardsFromTheServerOpenTheirItem() {
        val context = org.robolectric.RuntimeEnvironment.getApplication()
        val session = ApiClient(storage.AccountStore(context), com.galtator.www.account.AuthService(app.crashlytics.report.NetworkHelper(context)))
        StubServer.start()
        // Signs in u1 against the started stub server and fetches a day's recommendations, so the
        // cards come from the server's data instead of hand-built items.
        val state = runBlocking {
            session.signIn(com.galtator.www.account.AccountTokens("u1", server.UserRoutes.tokenFor("u1"), "r1"), null, null, null)
            RecommendationRepository(context.cacheDir, session)
                .fetchDaily(RecommendationContext("u1", session.getRequestId(), "p1", "en", TimeZone.getDefault().id, "2026-01-01"))
        }
        // The cast fails the test unless the fetch ended ready; only Recommendation items are
        // kept.
        val items = (state as ReadyState).data.items.filterIsInstance<Recommendation>()
        val device = show(items = items)
        assertTrue(device.has("Your chart") && device.has("Relationships") && device.has("Ask the coins"))
        device.tap("today.recommendation.skill-liuyao")
        // The liuyao card is the third item, and tapping it hands back the item itself.
        assertEquals(listOf(items[2]), taps)
    }

    @Test
    fun pullingDownRefreshes() {
        val device = show(onRefresh = { taps.add("refresh") })
        val scene = device.scene
        // Presses at y 600 and moves in 20 px steps to 1500, a 900 px downward pull; after
        // settling, exactly one refresh call is expected.
        scene.sendPointerEvent(PointerEventType.Press, Offset(360f, 600f), type = PointerType.Touch)
        for (y in 620..1500 step 20) scene.sendPointerEvent(PointerEventType.Move, Offset(360f, y.toFloat()), type = PointerType.Touch)
        scene.sendPointerEvent(PointerEventType.Release, Offset(360f, 1500f), type = PointerType.Touch)
        device.settle()
        assertEquals(listOf("refresh"), taps)
    }

    @Test
    fun recentChatsHideOpenAllAndOpenOne() {
        val chat = ChatDestination(name = "Morning", thread = "t1")
        val device = show(footer = {
            TodayChatSection.List(listOf(chat), false, { taps.add("hide") }, { taps.add("all") }, { taps.add(it) }, Modifier)
        })
        listOf("today.chat.hide", "today.chat.all", "today.chat.t1").forEach(device::tap)
        assertEquals(listOf("hide", "all", chat), taps)
    }

    @Test
    fun announcementInTheLanguageReloadsOnResumeAndScrollsByHandAtLargeFonts() {
        // The zh_cn list holds a padded entry and an empty one, yet the screen must show "New
        // notice", so entries are trimmed, blanks dropped and the rest joined with a space.
        TodayRoutes.announcements.putAll(mapOf("en" to listOf("Hello"), "zh_cn" to listOf(" New ", "", "notice")))
        val device = Device().launch()
        val repository = AnnouncementRepository(device.activity.getString(R.string.api_base_url))
        device.activity.setContent {
            // Density 2 with a font scale of 1.5 stands for large fonts, where the announcement
            // must be scrollable sideways.
            CompositionLocalProvider(AnnouncementUi.LocalRepository provides repository, LocalDensity provides Density(2f, 1.5f)) {
                // The "zh-Hans" request must be served the zh_cn list, never the English one.
                val text = AnnouncementUi.loadAnnouncementText(true, "zh-Hans")
                if (text != null) AnnouncementUi.showAnnouncement(text, true)
            }
        }
        device.waitUntil("New notice")
        assertFalse(device.has("Hello"))
        // Searches the semantics tree depth first and passes when any node has a horizontal scroll
        // range.
        fun scrolls(node: SemanticsNode): Boolean =
            SemanticsProperties.HorizontalScrollAxisRange in node.config || node.children.any(::scrolls)
        assertTrue(scrolls(device.scene.semanticsOwners.first().unmergedRootSemanticsNode))
        fun loads() = StubServer.calls.count { it.path == "/public/notification.json" }
        val before = loads()
        TodayRoutes.announcements["zh_cn"] = listOf("Second")
        // A pause and resume must fetch the announcement file exactly once more and show the new
        // text.
        device.controller.pause().resume()
        device.waitUntil("Second")
        assertEquals(before + 1, loads())
    }
}
