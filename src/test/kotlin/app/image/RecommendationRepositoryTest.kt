/*
 * Drives the recommendation repository against the stub server for user u2. A feed whose stored
 * language differs from the request locale comes back unavailable. A ready fetch followed by a
 * change of the server's default profile comes back pending, and the cache file is deleted. Each
 * fetch signs in anew and builds a new repository over the same cache directory.
 */
package app.image

import app.crashlytics.report.NetworkHelper
import com.galtator.www.account.AccountTokens
import com.galtator.www.account.ApiClient
import com.galtator.www.account.AuthService
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.UserRoutes
import server.StubServer
import server.HomeRoutes
import server.ProfileRoutes
import storage.AccountStore

@RunWith(RobolectricTestRunner::class)
class RecommendationRepositoryTest {
    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun clearServer() {
        // Removes u2's server-side data before each test, so one test's language or profiles
        // cannot reach the other.
        HomeRoutes.users.remove("u2")
        ProfileRoutes.profiles.remove("u2")
    }

    private fun fetch(profileId: String?, locale: String) = runBlocking {
        StubServer.start()
        val session = ApiClient(AccountStore(context), AuthService(NetworkHelper(context)))
        session.signIn(AccountTokens("u2", UserRoutes.tokenFor("u2"), "r2"), null, null, null)
        // Every fetch uses the same user, locale, time zone and date. In the second test, only the
        // server's default profile changes between the two fetches.
        RecommendationRepository(context.cacheDir, session).fetchDaily(RecommendationContext("u2", session.getRequestId(), profileId, locale, "UTC", "2026-01-01"))
    }

    @Test
    fun aFeedInAnotherLanguageIsUnavailable() {
        HomeRoutes.users["u2"] = buildJsonObject { put("lang", "ja") }
        assertEquals(RecommendationUnavailable, fetch(null, "en"))
    }

    @Test
    fun aChangedDefaultProfileClearsTheCacheAndIsPending() {
        // The first fetch happens before u2 has any stored profiles. It is ready with three items,
        // and its cache file is the one later expected to be gone.
        assertEquals(3, (fetch(null, "en") as ReadyState).data.items.size)
        val cache = CacheFiles.cacheFile(context.cacheDir, "u2")
        ProfileRoutes.profiles["u2"] = mutableListOf(buildJsonObject { put("id", "p9"); put("isDefault", true) })
        assertEquals(RecommendationPending, fetch(null, "en"))
        assertEquals(false, cache.exists())
    }
}
