/*
 * Walks through the account memory page from start to end. User m1 is seeded with two memories,
 * and the device reaches the page through the sidebar and the account centre. Each action is
 * checked by the text the page shows and by what MemoryRoutes now keeps. The steps must run in
 * this order, because each check on kept depends on the list the previous step left.
 */
package com.galtator.www.account

import device.Device
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.MemoryRoutes
import server.UserRoutes
import storage.AccountStore

@RunWith(RobolectricTestRunner::class)
class MemoryPageTest {
    /**
     * Reads the user's memory list from the server side as plain strings. getValue throws if the
     * user has no entry.
     */
    private fun kept(user: String) = (MemoryRoutes.memories.getValue(user)["memory"] as JsonArray).map { it.jsonPrimitive.content }

    @Test
    fun theMemoryPageSwitchesEditsAddsDeletesAndClears() {
        AccountStore(RuntimeEnvironment.getApplication()).persist(SignedInAccount(AccountTokens("m1", UserRoutes.tokenFor("m1"), "r1"), firstChat = false))
        MemoryRoutes.memories["m1"] = buildJsonObject { put("disabled", false); putJsonArray("memory") { add(JsonPrimitive("likes tea")); add(JsonPrimitive("born in Osaka")) } }
        val d = Device().launch()
        // Each tap waits first, so the page it targets has time to appear.
        listOf("today.sidebar", "sidebar.account", "account.memory").forEach { d.waitFor(500); d.tap(it) }
        d.waitUntil("born in Osaka")
        d.tap("account.memory.toggle")
        d.waitUntil("Memory is off.")
        // The toggle must write disabled to the server, not only change the screen.
        assertTrue(MemoryRoutes.memories.getValue("m1")["disabled"]!!.jsonPrimitive.boolean)
        d.tap("account.memory.toggle")
        d.waitUntil("Memory is on.")
        d.tap("account.memory.edit.0")
        d.type("account.memory.editor.text", "likes green tea")
        d.tap("account.memory.editor.save")
        d.waitUntil("Memory saved.")
        d.tap("account.memory.add")
        // The spaces around the text are trimmed before saving, as the kept list below shows.
        d.type("account.memory.editor.text", "  works at night ")
        d.tap("account.memory.editor.save")
        d.waitUntil("works at night")
        assertEquals(listOf("likes green tea", "born in Osaka", "works at night"), kept("m1"))
        // After the edit and the add, index 1 is born in Osaka, which is the entry deleted here.
        d.tap("account.memory.delete.1")
        d.tap("account.memory.confirm.ok")
        d.waitUntil("Memory deleted.")
        assertEquals(listOf("likes green tea", "works at night"), kept("m1"))
        d.tap("account.memory.clear")
        d.tap("account.memory.confirm.ok")
        d.waitUntil("No memories yet.")
        assertEquals(emptyList<String>(), kept("m1"))
    }
}
