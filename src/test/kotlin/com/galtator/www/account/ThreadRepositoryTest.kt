/*
 * Checks that ThreadRepository loads u1's chat threads from the stub server, filters them, names
 * them and orders them. Four threads are seeded, covering another user, a retired agent and a
 * custom title, then one non-appending load is run.
 */
package com.galtator.www.account

import app.crashlytics.report.NetworkHelper
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.UserRoutes
import server.ChatRoutes
import server.StubServer
import storage.AccountStore

@RunWith(RobolectricTestRunner::class)
class ThreadRepositoryTest {
    @Test
    fun loadsTheSignedInUsersRecentChatsFromTheServer() = runBlocking {
        StubServer.start()
        // t1 has updatedAt 100.
        ChatRoutes.addThread("chat-u1", ChatRoutes.Thread("cantian", "t1", "first question", "Hi", updatedAt = 100))
        // t2 sorts ahead of t1 even though its fifth argument, 50, is below t1's 100, so its
        // lastMessageAt of 300 decides the order.
        ChatRoutes.addThread("chat-u1", ChatRoutes.Thread("cantian-time", "t2", "Good days", "Which day?", 50, lastMessageAt = 300).apply { customTitle = true })
        // The newest updatedAt, 400, still does not keep this thread in, because its agent is
        // retired.
        ChatRoutes.addThread("chat-u1", ChatRoutes.Thread("retired", "t3", "old agent", "", updatedAt = 400))
        ChatRoutes.addThread("chat-u2", ChatRoutes.Thread("cantian", "t4", "someone else", "", updatedAt = 500))
        val context = RuntimeEnvironment.getApplication()
        val session = AccountSession(AccountStore(context), AuthService(NetworkHelper(context)))
        session.signIn(AccountTokens("chat-u1", UserRoutes.tokenFor("chat-u1"), "r1"), null, null, "password")

        val repository = ThreadRepository(session, "en", context, "chat-u1")
        // append = false starts the list from the first page instead of adding to it.
        repository.loadThreads(append = false)

        // The other user's thread and the one whose agent the server no longer lists stay out;
        // a custom title stays, the other takes its agent's name; newest activity first.
        assertEquals(
            listOf("cantian-time/t2" to "Good days", "cantian/t1" to "Cantian"),
            repository.threads.map { it.destinationPath() to it.destination.name },
        )
    }
}
