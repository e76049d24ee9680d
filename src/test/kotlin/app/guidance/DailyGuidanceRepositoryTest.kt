package app.guidance

import app.crashlytics.report.NetworkHelper
import com.galtator.www.account.AccountSession
import com.galtator.www.account.AccountTokens
import com.galtator.www.account.AuthService
import com.galtator.www.account.CloudProfile
import com.galtator.www.archives.ArchiveBirth
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.UserRoutes
import server.GuidanceRoutes
import server.StubServer
import storage.AccountStore

@RunWith(RobolectricTestRunner::class)
class DailyGuidanceRepositoryTest {
    @Test
    fun loadsTodaysGuidanceForAProfileFromTheServer() = runBlocking {
        StubServer.start()
        GuidanceRoutes.profiles["p1"] = buildJsonObject {
            put("id", "p1"); put("nickname", "Ann")
            putJsonObject("solarTime") { put("year", 1990); put("month", 3); put("day", 7) }
        }
        val context = RuntimeEnvironment.getApplication()
        val session = AccountSession(AccountStore(context), AuthService(NetworkHelper(context)))
        session.signIn(AccountTokens("u1", UserRoutes.tokenFor("u1"), "r1"), null, null, null)
        val today = GuidanceDateParser.today()
        val state = DailyGuidanceRepository(context.cacheDir, session, "u1", "en", this)
            .getDailyGuidance(CloudProfile("p1", "Ann"), ArchiveBirth(1990, 3, 7, null, null), today, force = false)
        val data = (state as ReadyState).data
        assertEquals(today.format(), data["date"]!!.jsonPrimitive.content)
        assertEquals("辛", data["dayMaster"]!!.jsonPrimitive.content)
    }
}
