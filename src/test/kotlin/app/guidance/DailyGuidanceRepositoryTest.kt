/*
 * Checks the daily guidance repository's on-disk cache. The first request for today reaches the
 * stub server exactly once. A fresh repository over the same cache directory then returns an equal
 * ready state without asking. A date before the stored birth date yields the birthday state and
 * asks nothing. A new repository is built for each call, so only the cache directory carries
 * results between them.
 */
package app.guidance

import app.crashlytics.report.NetworkHelper
import com.galtator.www.account.AccountSession
import com.galtator.www.account.AccountTokens
import com.galtator.www.account.AuthService
import com.galtator.www.account.CloudProfile
import com.galtator.www.archives.ArchiveBirth
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.buildJsonObject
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
    fun aDayIsAskedOnceThenReadFromTheCacheAndADayBeforeBirthAsksNothing() = runBlocking {
        StubServer.start()
        // The stub's profile p1 is born 1990-03-07, the same date as the local ArchiveBirth below.
        GuidanceRoutes.profiles["p1"] = buildJsonObject {
            put("id", "p1"); put("nickname", "Ann")
            putJsonObject("solarTime") { put("year", 1990); put("month", 3); put("day", 7) }
        }
        val context = RuntimeEnvironment.getApplication()
        val session = AccountSession(AccountStore(context), AuthService(NetworkHelper(context)))
        session.signIn(AccountTokens("u1", UserRoutes.tokenFor("u1"), "r1"), null, null, null)
        val profile = CloudProfile("p1", "Ann")
        val birth = ArchiveBirth(1990, 3, 7, null, null)
        val today = GuidanceDateParser.today()
        // Only the daily-guidance endpoint is counted, so sign-in and other calls do not disturb
        // the checks.
        fun asked() = StubServer.calls.count { it.path == "/rest/profiles/get-daily" }
        // A baseline is taken because the stub's call log may already hold requests from earlier
        // in the run.
        val before = asked()
        // this is the runBlocking coroutine scope, handed to every repository.
        fun repository() = DailyGuidanceRepository(context.cacheDir, session, "u1", "en", this)
        val fetched = repository().getDailyGuidance(profile, birth, today, force = false) as ReadyState
        assertEquals(before + 1, asked())
        // A new repository over the same cache answers the same day from the cached copy.
        assertEquals(fetched, repository().getDailyGuidance(profile, birth, today, force = false))
        // 1990-03-06 is one day before the birth date 1990-03-07. The count staying at before + 1
        // shows that neither this case nor the cached read made a request.
        assertEquals(BirthdayState, repository().getDailyGuidance(profile, birth, GuidanceDate(1990, 3, 6), force = false))
        assertEquals(before + 1, asked())
    }
}
