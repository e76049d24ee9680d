/*
 * Checks that ProfileCache fetches asset rows for the signed-in user from the stub server and
 * keeps finished ones on disk. The test seeds rows for two users, signs in as u1 through
 * AccountSession, then asks for a mix of u1's ids, u2's id and a malformed id.
 */
package com.galtator.www.account

import app.crashlytics.report.NetworkHelper
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.UserRoutes
import server.SkillRoutes
import server.StubServer
import storage.AccountStore

@RunWith(RobolectricTestRunner::class)
class SkillRepositoryTest {
    private fun row(id: String, status: String) = buildJsonObject {
        // thumbnailUrl is the field the cache exposes as image.
        put("id", id); put("name", "Portrait $id"); put("status", status); put("thumbnailUrl", "https://img.test/$id.png")
    }

    @Test
    fun loadsTheSignedInUsersAssetsFromTheServer() = runBlocking {
        StubServer.start()
        SkillRoutes.assets["u1"] = mutableListOf(row("a1", "SUCCESS"), row("a2", "PROCESSING"))
        // b1 is requested later but belongs to u2.
        SkillRoutes.assets["u2"] = mutableListOf(row("b1", "SUCCESS"))
        val context = RuntimeEnvironment.getApplication()
        val session = AccountSession(AccountStore(context), AuthService(NetworkHelper(context)))
        // The session must be signed in before ProfileCache is built on it.
        session.signIn(AccountTokens("u1", UserRoutes.tokenFor("u1"), "r1"), null, null, null)

        val cache = ProfileCache(context.cacheDir, session, "u1", "en")
        val found = cache.fetchAll(setOf("a1", "a2", "b1", "bad id"), allowStale = false)
        // The other user's asset and the malformed id stay out.
        assertEquals(mapOf("a1" to "SUCCESS", "a2" to "PROCESSING"), found.mapValues { it.value.status })
        assertEquals("https://img.test/a1.png", found.getValue("a1").image)
        // The finished asset is kept on disk: a new cache for the same user finds it without the server.
        SkillRoutes.assets.remove("u1")
        assertEquals(listOf("a1"), ProfileCache(context.cacheDir, session, "u1", "en").fetchAll(setOf("a1"), false).keys.toList())
    }
}
