/*
 * Checks that a discover repository, built over a shared-preferences store and a session signed in
 * against the stub server, fills its cache holder on a forced refresh. The cache holds shortcuts,
 * skill groups and agents. A second repository over the same preferences then gets an equal config
 * from an unforced refresh, and the stub's call count shows it made no request. The server must be
 * started and the session signed in before any refresh.
 */
package app.discover.ui

import android.content.Context
import app.crashlytics.report.NetworkHelper
import com.galtator.www.account.AccountSession
import com.galtator.www.account.AccountTokens
import com.galtator.www.account.AuthService
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.UserRoutes
import server.StubServer
import storage.AccountStore

@RunWith(RobolectricTestRunner::class)
class DiscoverRepositoryTest {
    /**
     * The Robolectric application context supplies the preferences file that both repositories
     * share.
     */
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun refreshLoadsTheCatalogThenANewRepositoryReadsItFromTheCache() = runBlocking {
        StubServer.start()
        val session = AccountSession(AccountStore(context), AuthService(NetworkHelper(context)))
        // The token is issued by the stub's user routes for the same id, u1, so the stub knows the
        // token these requests carry.
        session.signIn(AccountTokens("u1", UserRoutes.tokenFor("u1"), "r1"), null, null, "password")
        // Mode 0 is private mode. Both repositories use this one named file, which is what lets
        // the second one see the first one's cache.
        val prefs = context.getSharedPreferences("native_discover", 0)
        val discover = DiscoverRepository(prefs, session, "zh-Hans")
        // true forces a load from the server. The false further down is expected to be answered
        // from the cache.
        discover.refresh(true)
        val state = discover.cacheHolder.value
        // Two shortcuts lead to settings items and the third to a chat target that pairs an agent
        // id with a skill id.
        assertEquals(listOf(SettingsItem.Archive, SettingsItem.Edit, ChatTarget("love-advisor", "loveMatch")), state.config!!.shortcuts.map { it.destination })
        assertEquals("我的命盘", state.config!!.shortcuts[0].title)
        assertEquals(listOf("loveMatch", "dailyFortune", "moneyWallpaper"), state.config!!.groups[0].skills.map { it.id })
        assertEquals(listOf("cantian", "love-advisor", "career-coach", "cantian-time"), state.agents!!.map { it.id })
        // loveMatch resolves to love-advisor, the same pair that appears in the third shortcut's
        // chat target.
        assertEquals("love-advisor", state.findAgentForSkill("loveMatch")!!.id)

        // The call count is taken before the second repository exists, so any request it makes
        // would change the total.
        val calls = StubServer.calls.size
        val cached = DiscoverRepository(prefs, session, "zh-Hans")
        cached.refresh(false)
        assertEquals(calls, StubServer.calls.size)
        // Equality of the whole config, not only its sizes, shows the cached copy round-trips
        // intact.
        assertEquals(state.config, cached.cacheHolder.value.config)
    }
}
