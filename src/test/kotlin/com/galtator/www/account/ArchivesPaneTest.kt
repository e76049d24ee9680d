/*
 * Drives the archives pane in a Robolectric device and checks that the profiles the server holds
 * are listed, and that a batch delete removes the chosen one both from the screen and from
 * ProfileRoutes. The first test builds the signed-in state by hand. It persists an account, seeds
 * the user's profiles, restores an AccountSession, then composes ArchivesPaneContent directly with
 * a fresh state holder for each parameter. The second test reaches the pane through the home
 * screen's tab and makes the delete route fail. It checks that the selection survives and that no
 * uncaught exception reaches the main thread. Both tests tap the same four tags in the same order.
 */
package com.galtator.www.account

import androidx.activity.compose.setContent
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveableStateHolder
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.platform.LocalView
import app.crashlytics.report.NetworkHelper
import app.ui.HapticFeedback
import charts.ArchiveLink
import charts.ChartKind
import com.galtator.www.archives.ArchiveRow
import device.Device
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import membership.MembershipOffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.UserRoutes
import server.ProfileRoutes
import server.StubServer
import storage.AccountStore

@RunWith(RobolectricTestRunner::class)
class ArchivesPaneTest {
    /**
     * Wraps any value in a new mutable Compose state, so each positional argument below gets its
     * own holder that no other argument shares.
     */
    private fun <T> s(v: T) = mutableStateOf(v)
    /**
     * Gives a new integer state that starts at zero.
     */
    private fun i() = mutableIntStateOf(0)

    @Test
    fun archivesTabListsTheServersProfilesAndDeletesTheSelected() {
        val context = RuntimeEnvironment.getApplication()
        // The tokens carry UserRoutes.tokenFor("u1"), so requests from the restored session are
        // accepted as u1's.
        AccountStore(context).persist(SignedInAccount(AccountTokens("u1", UserRoutes.tokenFor("u1"), "r1"), firstChat = false))
        // Only p1 is marked default; p2 is the row the test selects and deletes, and p1 must be
        // all that is left afterwards.
        ProfileRoutes.profiles["u1"] = mutableListOf(
            buildJsonObject { put("id", "p1"); put("nickname", "Lin"); put("isDefault", true) },
            buildJsonObject { put("id", "p2"); put("nickname", "Mei") },
        )
        val session = AccountSession(AccountStore(context), AuthService(NetworkHelper(context)))
        // The restore has to finish before composition, so the pane starts with a signed-in
        // session.
        runBlocking { session.restore() }
        val d = Device().launch()
        // Handed to the pane, which records the ids it deleted here; the assertion reads it after
        // the taps.
        val deleted = s(ArrayList<String>())
        d.activity.setContent {
            // The arguments are positional, so their order has to match the composable's parameter
            // list exactly.
            ArchivesPaneContent(
                session, rememberLazyListState(), s<List<ArchiveRow>?>(null), rememberCoroutineScope(), s(false), deleted,
                HapticFeedback(LocalView.current, LocalHapticFeedback.current), s<AccountTab?>(null), i(), s<ArchiveRow?>(null), i(),
                s<ArchiveLink?>(null), null, rememberSaveableStateHolder(), i(), s(""), i(), s<String?>(null), i(), s<String?>(null),
                s(ChartKind.Chart), s<AccountTab?>(null), s(ChatLaunch()), s<AccountTab?>(null), s<AccountTab?>(null), true, false,
                i(), i(), s(false), s<(() -> Unit)?>(null), s<MembershipOffer?>(null),
            )
        }
        d.waitUntil("Mei")
        // The own-profile card (its "Me" label) comes from a second search.
        repeat(50) { if ("archives.personal" !in d.tags()) d.waitFor(100) }
        // The order matters: batch mode must be on for a tap on the row to select it, and the
        // confirm button only shows after the selection's delete.
        listOf("archives.delete.batch", "Mei", "archives.selection.delete", "archives.delete.confirm").forEach(d::tap)
        d.waitFor(500)
        assertFalse(d.has("Mei"))
        assertEquals(listOf("p2"), deleted.value)
        // toString of a JSON string primitive keeps its quotes, so they are trimmed before
        // comparing ids.
        assertEquals(listOf("p1"), ProfileRoutes.profiles["u1"]!!.map { it["id"].toString().trim('"') })
    }

    @Test
    fun aFailedDeleteKeepsTheSelection() {
        val d = newUserHome()
        // The user id is read back from the AccountStore, so the seeded profile belongs to whoever
        // newUserHome signed in.
        val user = AccountStore(RuntimeEnvironment.getApplication()).load()!!.tokens.userId
        ProfileRoutes.profiles[user] = mutableListOf(buildJsonObject { put("id", "p2"); put("nickname", "Mei") })
        // Every delete request is answered with 500, so the confirm tap always ends in a failed
        // call.
        StubServer.route("/rest/profiles/delete") { StubServer.fail(500, "DOWN") }
        // A device kills the app on an uncaught exception; here the main thread's handler records it.
        val crashes = mutableListOf<Throwable>()
        // The current handler is kept so the finally block can put it back.
        val handler = Thread.currentThread().uncaughtExceptionHandler
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> crashes += e }
        try {
            d.tap("tab.archives")
            d.waitUntil("Mei")
            listOf("archives.delete.batch", "Mei", "archives.selection.delete", "archives.delete.confirm").forEach(d::tap)
            d.waitFor(500)
            // The row is still there, and the selection bar's cancel control shows that selection
            // mode was not left.
            assertTrue(d.has("Mei") && "archives.selection.cancel" in d.tags())
            assertEquals(emptyList<Throwable>(), crashes)
        } finally {
            Thread.currentThread().uncaughtExceptionHandler = handler
            // Puts ProfileRoutes' routes back on StubServer after the failing delete route
            // replaced one of them.
            ProfileRoutes.install(StubServer)
        }
    }
}
