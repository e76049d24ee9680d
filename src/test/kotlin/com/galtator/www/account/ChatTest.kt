package com.galtator.www.account

import android.content.ClipboardManager
import android.content.Context
import app.ui.ShortcutIntents
import device.Device
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.ChatRoutes
import server.ProfileRoutes
import server.UserRoutes
import storage.AccountStore

@RunWith(RobolectricTestRunner::class)
class ChatTest {
    private fun signIn(user: String, firstChat: Boolean) {
        ShortcutIntents.pendingShortcut.value = null // a shortcut an earlier signed-out run left would open its page
        AccountStore(RuntimeEnvironment.getApplication()).persist(
            SignedInAccount(AccountTokens(user, UserRoutes.tokenFor(user), "r1"), firstChat = firstChat)
        )
        ProfileRoutes.profiles[user] = mutableListOf(buildJsonObject {
            put("id", "p1"); put("nickname", "Lin"); put("isDefault", true)
            putJsonObject("solarTime") { put("year", 1990); put("month", 3); put("day", 7) }
        })
    }

    @After
    fun clear() {
        ChatRoutes.threads.clear()
        ChatRoutes.pieceDelayMs = 15
    }

    @Test
    fun aNewAccountLandsOnTheFirstChatAndAQuickQuestionIsAnsweredFromIt() {
        signIn("chat-new", firstChat = true)
        val d = Device().launch()
        d.waitUntil("Hello, I am your BaZi companion.")
        assertTrue("chat.menu" in d.tags())
        d.tap("chat.quick.1")
        d.waitUntil("Your question has 6 words")
        assertTrue(d.has("How is my luck this year?"))
        // The thread the answer started is the user's, with both messages.
        assertEquals(listOf("USER", "AI"), ChatRoutes.threads["chat-new"]!!.single().messages.map { it["from"]!!.toString().trim('"') })
    }

    @Test
    fun theAskButtonOpensAChatAboutTheProfileThatStreamsTheAnswerAndCopiesIt() {
        signIn("chat-ask", firstChat = false)
        val d = Device().launch()
        d.waitUntil("Lin: a ")
        d.tap("navigation.ask")
        assertTrue(d.has("About: Lin"))
        d.type("chat.input", "Tell me about my wife")
        d.tap("chat.send")
        d.waitUntil("For Lin, born 1990-3-7: the day master is")
        val sent = ChatRoutes.threads["chat-ask"]!!.single()
        assertTrue(sent.messages.last()["text"].toString().contains("| wife | 4 |"))
        d.tap("chat.message.copy.1")
        val clipboard = RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertTrue(clipboard.primaryClip!!.getItemAt(0).text.startsWith("You asked: **Tell me about my wife**"))
        d.back()
        assertTrue("home.tab.Today" in d.tags())
    }

    @Test
    fun stopEndsTheStreamedAnswerWithWhatWasSent() {
        signIn("chat-stop", firstChat = true)
        ChatRoutes.pieceDelayMs = 400
        val d = Device().launch()
        d.waitUntil("Hello, I am your BaZi companion.")
        d.tap("chat.quick.0")
        d.tap("chat.stop")
        d.waitUntil("Send")
        val thread = ChatRoutes.threads["chat-stop"]!!.single()
        assertTrue(thread.stopped)
        val answer = thread.messages.last()["text"].toString()
        assertFalse(answer.contains("Your question has"))
        assertTrue("chat.message.1" in d.tags())
    }
}
