/*
 * Tests MemoryLoader directly, with no UI. A session signed in as u1 loads the memory seeded in
 * MemoryRoutes and patches it. A second loader then shows that the patch reached the server's
 * store.
 */
package com.galtator.www.account

import app.crashlytics.report.NetworkHelper
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.UserRoutes
import server.MemoryRoutes
import server.StubServer
import storage.AccountStore

@RunWith(RobolectricTestRunner::class)
class MemoryLoaderTest {
    @Test
    fun loadsAndPatchesTheSignedInUsersMemory() = runBlocking {
        // The server has to be running before the session makes any request.
        StubServer.start()
        MemoryRoutes.memories["u1"] = buildJsonObject { put("disabled", false); putJsonArray("memory") { add(JsonPrimitive("likes tea")) } }
        val context = RuntimeEnvironment.getApplication()
        val session = AccountSession(AccountStore(context), AuthService(NetworkHelper(context)))
        session.signIn(AccountTokens("u1", UserRoutes.tokenFor("u1"), "r1"), null, null, null)
        val loader = MemoryLoader(session)
        syncMemoryLoader(true, loader)
        assertEquals(AccountMemory(false, listOf("likes tea")), loader.memory)
        // The patch trims each entry and drops blank ones: " b " becomes b and " " is removed. The
        // result is [b] with disabled set to true.
        assertEquals(AccountMemory(true, listOf("b")), loader.patchMemory(true, listOf(" b ", " ")))
        // A fresh loader reads again from the server, so a patch kept only in the first loader
        // would fail this check.
        val again = MemoryLoader(session).also { syncMemoryLoader(true, it) }
        assertEquals(AccountMemory(true, listOf("b")), again.memory)
    }
}
