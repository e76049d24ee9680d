package com.galtator.www.account

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import app.ui.ShortcutIntents
import device.Device
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.add
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.ChatRoutes
import server.ProfileRoutes
import server.SkillRoutes
import server.StubServer
import server.UserRoutes
import storage.AccountStore

@RunWith(RobolectricTestRunner::class)
class ChatTest {
    /**
     * Replaces any profiles the user had with the single default profile Lin, whose solar birth
     * date answers quote as 1990-3-7.
     */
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
        ChatRoutes.reports.clear()
        SkillRoutes.assets.remove("chat-attach")
        // Back to 15 ms per streamed piece, after stopEndsTheStreamedAnswerWithWhatWasSent raised
        // it.
        ChatRoutes.pieceDelayMs = 15
    }

    @Test
    fun aNewAccountLandsOnTheFirstChatAndAQuickQuestionIsAnsweredFromIt() {
        signIn("chat-new", firstChat = true)
        val d = Device().launch()
        d.waitUntil("Hello, I am your BaZi companion.")
        assertTrue("chat.menu" in d.tags())
        d.tap("chat.quick.1")
        // The answer counts the question's words: "How is my luck this year?" splits into 6.
        d.waitUntil("Your question has 6 words")
        assertTrue(d.has("How is my luck this year?"))
        // The thread the answer started is the user's, with both messages.
        assertEquals(listOf("USER", "AI"), ChatRoutes.threads["chat-new"]!!.single().messages.map { it["from"]!!.toString().trim('"') })
        // Under the answer, its follow-up suggestions; one tapped is asked next.
        d.waitUntil("Tell me more about \"luck\"")
        d.tap("chat.quickQuestion.0")
        d.waitUntil("You asked: Tell me more about")
        // Four messages: the first question and its answer, then the follow-up and its answer.
        assertEquals(4, ChatRoutes.threads["chat-new"]!!.single().messages.size)
    }

    @Test
    fun theAskButtonOpensAChatAboutTheProfileThatStreamsTheAnswerAndCopiesIt() {
        signIn("chat-ask", firstChat = false)
        val d = Device().launch()
        // Waits for the home card about Lin, so the profile has loaded before the chat opens.
        d.waitUntil("Lin: a ")
        d.tap("navigation.ask")
        // The chat opened from home is already about the default profile.
        assertTrue(d.has("About: Lin"))
        d.type("chat.input", "Tell me about my wife")
        d.tap("chat.send")
        d.waitUntil("For Lin, born 1990-3-7: the day master is")
        val sent = ChatRoutes.threads["chat-ask"]!!.single()
        // The server kept the answer as raw markdown, with its table row for the word asked about.
        assertTrue(sent.messages.last()["text"].toString().contains("| wife | 4 |"))
        // copy.1 copies the message at index 1, the answer, and the clipboard holds its markdown
        // with the bold question, not the rendered text.
        d.tap("chat.message.copy.1")
        val clipboard = RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertTrue(clipboard.primaryClip!!.getItemAt(0).text.startsWith("You asked: **Tell me about my wife**"))
        d.back()
        // Back from the chat returns to home's Today tab.
        assertTrue("home.tab.Today" in d.tags())
    }

    @Test
    fun anAnswerIsSharedAsAPictureThroughTheShareSheet() {
        signIn("chat-share", firstChat = true)
        val d = Device().launch()
        d.waitUntil("Hello, I am your BaZi companion.")
        d.tap("chat.quick.1")
        d.waitUntil("Your question has 6 words")
        d.tap("chat.message.share.1")
        // Drawing the picture and writing the file take time, so the test waits 1.5 s before it
        // reads the started activity.
        d.waitFor(1500)
        val chooser = shadowOf(d.activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the actual send intent, which carries the type and the stream.
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("image/png", send.type)
        val uri = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        // The content URI's path begins with /cache/; without that prefix it is the file's path
        // under the activity's cacheDir.
        val png = java.io.File(d.activity.cacheDir, uri.path!!.removePrefix("/cache/"))
        // 0x89 is the first byte of the PNG signature, so the shared file is a PNG image.
        assertEquals(0x89.toByte(), png.readBytes().first())
    }

    @Test
    fun stopEndsTheStreamedAnswerWithWhatWasSent() {
        signIn("chat-stop", firstChat = true)
        // Each streamed piece now waits 400 ms, so the stop tap lands before the part of the
        // answer that counts the words arrives.
        ChatRoutes.pieceDelayMs = 400
        val d = Device().launch()
        d.waitUntil("Hello, I am your BaZi companion.")
        d.tap("chat.quick.0")
        d.tap("chat.stop")
        // The Send label comes back once streaming has ended.
        d.waitUntil("Send")
        val thread = ChatRoutes.threads["chat-stop"]!!.single()
        assertTrue(thread.stopped)
        val answer = thread.messages.last()["text"].toString()
        assertFalse(answer.contains("Your question has"))
        // The partial answer stays on screen as message 1.
        assertTrue("chat.message.1" in d.tags())
    }

    @Test
    fun historyListsSearchesFiltersRenamesDeletesAndOpensThreads() {
        signIn("chat-hist", firstChat = false)
        // Two agents, cantian and cantian-time, are used; updatedAt 100, 200 and 300 give the
        // three threads a fixed order.
        ChatRoutes.addThread("chat-hist", ChatRoutes.Thread("cantian", "t1", "luck", "How is my luck?", updatedAt = 100))
        ChatRoutes.addThread("chat-hist", ChatRoutes.Thread("cantian-time", "t2", "days", "Which day to move?", updatedAt = 200))
        ChatRoutes.addThread("chat-hist", ChatRoutes.Thread("cantian", "t3", "work", "Will work go well?", updatedAt = 300))
        // Only t1 gets a message, so opening it later shows that question as message 0.
        ChatRoutes.threads["chat-hist"]!![0].messages += buildJsonObject { put("id", "m1"); put("from", "USER"); put("text", "How is my luck?") }
        val d = Device().launch()
        d.waitUntil("Lin: a ")
        d.tap("navigation.ask")
        d.tap("chat.history")
        d.waitUntil("Which day to move?")
        d.tap("history.filter.cantian-time")
        // Filtering to cantian-time hides t1, whose agent is cantian.
        assertFalse("history.thread.t1" in d.tags())
        d.tap("history.filter.all")
        d.type("history.search", "work")
        // "work" matches only t3's title.
        assertEquals(listOf("history.thread.t3"), d.tags().filter { it.startsWith("history.thread.") })
        d.type("history.search", "")
        d.tap("history.sort")
        // After the sort tap, updatedAt 100, 200 and 300 list the threads as t1, t2, t3.
        assertEquals(listOf("t1", "t2", "t3"), d.tags().filter { it.startsWith("history.thread.") }.map { it.substringAfterLast('.') })
        // Rename sends PATCH, which the phone's HTTP stack accepts.
        d.tap("history.rename.t2")
        d.type("history.rename.input", "Moving day")
        d.tap("history.rename.save")
        assertEquals("Moving day", ChatRoutes.threads["chat-hist"]!!.first { it.id == "t2" }.title)
        assertTrue(d.has("Moving day"))
        // The agent's chip and the search keep the agent's name, not the thread's title.
        assertEquals(listOf("Timing"), d.texts().filter { it == "Timing" || it == "Moving day" }.take(1))
        d.type("history.search", "timing")
        // "timing" matches t2 through its agent name, since neither its new title nor its question
        // contains it.
        assertEquals(listOf("history.thread.t2"), d.tags().filter { it.startsWith("history.thread.") })
        d.type("history.search", "")
        d.tap("history.select")
        // In select mode a tap marks the thread instead of opening it.
        d.tap("history.thread.t2")
        d.tap("history.thread.t3")
        d.tap("history.delete")
        assertEquals(listOf("t1"), ChatRoutes.threads["chat-hist"]!!.map { it.id })
        // After the delete, a tap opens the thread.
        d.tap("history.thread.t1")
        d.waitUntil("How is my luck?")
        assertTrue("chat.message.0" in d.tags())
        d.back()
        // Back from a thread opened in history returns to the history page.
        assertTrue("page.history" in d.tags())
    }

    @Test
    fun aQuestionIsEditedAndResentAndAMessageReportedAndDeleted() {
        val d = editTheFirstQuestion("chat-edit")
        d.tap("chat.send")
        d.waitUntil("You asked: Which colour suits me")
        val thread = ChatRoutes.threads["chat-edit"]!!.single()
        // The edited question replaced the first one and its answer.
        assertEquals(listOf("USER: Which colour suits me", "AI"), thread.messages.map { it["from"]!!.jsonPrimitive.content + if (it["from"]!!.jsonPrimitive.content == "USER") ": " + it["text"]!!.jsonPrimitive.content else "" })
        // The third quick question's text is gone from the screen.
        assertFalse(d.has("Which element should I strengthen?"))
        d.tap("chat.message.report.1")
        d.tap("chat.report.reason.1")
        // reason.1 is stored on the server as "Harmful or offensive".
        assertEquals("Harmful or offensive", ChatRoutes.reports["chat-edit"]!!.single()["reason"]!!.toString().trim('"'))
        assertTrue(d.has("Thank you, the message was reported."))
        d.tap("chat.message.delete.1")
        // Deleting the answer leaves only the edited question on the server.
        assertEquals(1, thread.messages.size)
        assertFalse("chat.message.1" in d.tags())
    }

    @Test
    fun anEditedQuestionWhoseSendFailedIsRetriedInPlaceOfTheOldOne() {
        val d = editTheFirstQuestion("chat-retry")
        // The server is offline only for the send tap, and finally brings it back, so the retry
        // can reach it.
        StubServer.online = false
        try { d.tap("chat.send") } finally { StubServer.online = true }
        d.tap("chat.retry")
        d.waitUntil("You asked: Which colour suits me")
        // Still two messages, so the retried question took the old one's place.
        assertEquals(listOf("USER", "AI"), ChatRoutes.threads["chat-retry"]!!.single().messages.map { it["from"]!!.jsonPrimitive.content })
    }

    /** A new user's first chat: the third quick question is asked, then edited to "Which colour suits me". */
    private fun editTheFirstQuestion(user: String): Device {
        signIn(user, firstChat = true)
        val d = Device().launch()
        d.waitUntil("Hello, I am your BaZi companion.")
        d.tap("chat.quick.2")
        d.waitUntil("Your question has")
        d.tap("chat.message.edit.0")
        d.type("chat.input", "Which colour suits me")
        return d
    }

    @Test
    fun answersAndQuestionsShowAsMarkdownWithTablesAndHtml() {
        signIn("chat-md", firstChat = true)
        val d = Device().launch()
        d.waitUntil("Hello, I am your BaZi companion.")
        d.tap("chat.quick.0")
        // "What does my day master say about me?" splits into 8 words, which the answer reports.
        d.waitUntil("Your question has 8 words; the longest is short master.")
        // Bold, the table's cells and strikethrough show as rich text, without their markup.
        assertTrue(d.has("You asked: What does my day master say about me?"))
        assertTrue("chat.markdown.table" in d.tags() && "Letters" in d.texts())
        // No visible text still contains the markdown's ** or table pipes.
        assertFalse(d.texts().any { "**" in it || "|" in it })
        // An HTML block in the question goes through jsoup: its text shows, its tags do not.
        d.type("chat.input", "<div><b>Moon</b> and <span style=\"color:#ff0000\">fire</span></div>")
        d.tap("chat.send")
        d.waitUntil("Your question has")
        assertTrue(d.has("Moon and fire"))
        assertFalse(d.texts().any { "<div>" in it || "<span" in it })
        // An image in bold shows as the image, not as its alt text.
        d.type("chat.input", "**![Moon](https://127.0.0.1:8788/media/moon.png)**")
        d.tap("chat.send")
        d.waitUntil("Your question has 10 words")
        assertTrue("chat.rich.image" in d.tags())
    }

    @Test
    fun aMermaidBlockShowsAsTheDiagramItDescribes() {
        signIn("chat-diagram", firstChat = true)
        val d = Device().launch()
        d.waitUntil("Hello, I am your BaZi companion.")
        // A fenced block tagged mermaid holds a two-node flowchart.
        d.type("chat.input", "```mermaid\nflowchart TD\nA[Ask] --> B[Answer]\n```")
        d.tap("chat.send")
        // The diagram drawn from the source, described by its nodes.
        d.waitUntil("flowchart: Ask, Answer")
        assertTrue("chat.rich.diagram" in d.tags())
    }

    @Test
    fun aLongThreadOpensOnItsNewestPageAndLoadsOlderMessagesAtTheTop() {
        signIn("chat-long", firstChat = false)
        ChatRoutes.addThread("chat-long", ChatRoutes.Thread("cantian", "t1", "long", "Message 129", updatedAt = 100))
        // 130 messages, alternating USER and AI by parity, with createdAt rising from 1000 so
        // their order is fixed.
        ChatRoutes.threads["chat-long"]!![0].messages += (0 until 130).map { i ->
            buildJsonObject { put("id", "m$i"); put("from", if (i % 2 == 0) "USER" else "AI"); put("text", "Message $i"); put("createdAt", 1000L + i) }
        }
        val d = Device().launch()
        d.waitUntil("Lin: a ")
        d.tap("navigation.ask")
        d.tap("chat.history")
        d.tap("history.thread.t1")
        // The thread opens at its newest end, where Message 129 is.
        d.waitUntil("Message 129")
        // The newest 100 are shown, from Message 30; the top of the list loads the 30 before them.
        d.scrollTo("chat.messages", 1)
        assertEquals("Message 30", d.texts().first { it.startsWith("Message") })
        d.scrollTo("chat.messages", 0)
        d.waitUntil("Message 0")
        // Once all 130 are loaded, the older-messages item is gone because nothing is left to
        // fetch.
        assertFalse("chat.older" in d.tags())
    }

    @Test
    fun whatIsSaidToTheVoiceInputIsAskedWhenSent() {
        signIn("chat-voice", firstChat = true)
        val d = Device().launch()
        d.waitUntil("Hello, I am your BaZi companion.")
        d.tap("chat.voice")
        assertTrue(d.has("Listening…"))
        d.say("Will my trip go well")
        // The recognised words fill the input, and a Voice marker shows where they came from.
        assertTrue(d.has("Will my trip go well") && d.has("Voice"))
        d.tap("chat.send")
        d.waitUntil("You asked: Will my trip go well")
    }

    @Test
    fun theAttachmentMenuAttachesAnotherProfileThatTheAnswerReads() {
        signIn("chat-attach", firstChat = false)
        // Adds a second, non-default profile, so the attachment picker has another profile to
        // offer.
        ProfileRoutes.profiles["chat-attach"]!! += buildJsonObject {
            put("id", "p2"); put("nickname", "Mei"); put("isDefault", false)
            putJsonObject("solarTime") { put("year", 1992); put("month", 8); put("day", 15) }
        }
        val d = Device().launch()
        d.waitUntil("Lin: a ")
        d.tap("navigation.ask")
        d.tap("chat.attach")
        d.tap("chat.attachments.archive")
        d.waitUntil("Mei")
        d.tap("chat.attach.profile.p2")
        assertTrue(d.has("About: Mei"))
        d.type("chat.input", "Tell me about her")
        d.tap("chat.send")
        // The answer is about the attached profile and quotes its date, 1992-8-15.
        d.waitUntil("For Mei, born 1992-8-15: the day master is")
        // The follow-ups offer the attached profile's day pillar.
        assertTrue(d.texts().any { it.startsWith("What does the day pillar ") && it.endsWith(" mean for Mei?") })
        // The relationship row picks one of the user's matches, which the next answer reads; a skill row opens its form.
        SkillRoutes.assets["chat-attach"] = mutableListOf(buildJsonObject {
            put("id", "rm-1"); put("type", "RELATION_MATCH"); put("status", "SUCCESS"); put("name", "Lin & Mei")
            put("createdAt", "2026-01-02T00:00:00Z"); put("updatedAt", "2026-01-02T00:00:00Z")
            putJsonObject("data") {
                put("title", "Lin & Mei"); put("relationType", "partner")
                putJsonArray("participants") { listOf("p1", "p2").forEach { id -> add(buildJsonObject { put("profileId", id) }) } }
            }
        })
        // The attached profile is removed first, so the relationship becomes the only attachment.
        d.tap("chat.profile.remove")
        d.tap("chat.attach")
        d.tap("chat.attachments.relationship")
        d.waitUntil("Lin & Mei")
        d.tap("relationship.record.rm-1")
        assertTrue(d.has("About: Lin & Mei"))
        d.type("chat.input", "Are we a match")
        d.tap("chat.send")
        // The answer reads the match and starts with its first participant, Lin.
        d.waitUntil("For Lin, born 1990-3-7")
        d.tap("chat.attach")
        d.tap("chat.attachments.skill.dailyFortune")
        // The skill row opens the daily-fortune form, recognised by its heading.
        d.waitUntil("A question for today")
    }
}
