/*
 * Drives four chat turns for a first-chat account and checks that the in-app review flow launches
 * once, and what the growth counters store in the native_growth_v1 preferences. ChatRoutes threads
 * are cleared after each test, so the next one starts without this conversation.
 */
package app.analytics

import android.content.Context
import app.ui.ShortcutIntents
import com.galtator.www.account.AccountTokens
import com.galtator.www.account.SignedInAccount
import com.google.android.play.core.review.ReviewManager
import device.Device
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.ChatRoutes
import server.UserRoutes
import storage.AccountStore

@RunWith(RobolectricTestRunner::class)
class ReviewPromptTest {
    @After
    fun clear() { ChatRoutes.threads.clear() }

    @Test
    fun theThirdAnsweredChatTurnAsksForAReviewOnceIn30Days() {
        // The shared pending shortcut is reset so that a value left by another test cannot change
        // where the launch goes.
        ShortcutIntents.pendingShortcut.value = null
        val app = RuntimeEnvironment.getApplication()
        AccountStore(app).persist(SignedInAccount(AccountTokens("review", UserRoutes.tokenFor("review"), "r1"), firstChat = true))
        ReviewManager.launched.clear()
        val d = Device().launch()
        d.waitUntil("Hello, I am your BaZi companion.")
        for (words in listOf("one", "one two", "one two three", "one two three four")) {
            d.type("chat.input", words)
            d.tap("chat.send")
            d.waitUntil("Your question has ${words.split(" ").size} word")
            // The phrases have 3, 7, 13 and 18 characters. So the check expects no launch after
            // turns one and two, one launch after the third, and still only one after the fourth.
            assertEquals(if (words.length < 13) 0 else 1, ReviewManager.launched.size)
        }
        val prefs = app.getSharedPreferences("native_growth_v1", Context.MODE_PRIVATE)
        // Every answered turn is counted, including the one after the prompt.
        assertEquals(4, prefs.getInt("completed_chat_turns", 0))
        assertEquals(49, prefs.getInt("in_app_review_last_version", 0))
    }
}
