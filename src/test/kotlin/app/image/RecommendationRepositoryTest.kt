package app.image

import app.crashlytics.report.NetworkHelper
import com.galtator.www.account.AccountTokens
import com.galtator.www.account.ApiClient
import com.galtator.www.account.AuthService
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.StubServer
import server.TodayRoutes
import storage.AccountStore

@RunWith(RobolectricTestRunner::class)
class RecommendationRepositoryTest {
    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun clearServer() {
        TodayRoutes.locales.clear()
        TodayRoutes.defaultProfiles.clear()
    }

    private fun fetch(profileId: String?, locale: String) = runBlocking {
        StubServer.start()
        val session = ApiClient(AccountStore(context), AuthService(NetworkHelper(context)))
        session.signIn(AccountTokens("u2", "a2", "r2"), null, null, null)
        RecommendationRepository(context.cacheDir, session).fetchDaily(RecommendationContext("u2", session.getRequestId(), profileId, locale, "UTC", "2026-01-01"))
    }

    @Test
    fun aFeedInAnotherLanguageIsUnavailable() {
        TodayRoutes.locales["a2"] = "ja"
        assertEquals(RecommendationUnavailable, fetch(null, "en"))
    }

    @Test
    fun aChangedDefaultProfileClearsTheCacheAndIsPending() {
        assertEquals(3, (fetch(null, "en") as ReadyState).data.items.size)
        val cache = CacheFiles.cacheFile(context.cacheDir, "u2")
        TodayRoutes.defaultProfiles["a2"] = "p9"
        assertEquals(RecommendationPending, fetch(null, "en"))
        assertEquals(false, cache.exists())
    }
}
