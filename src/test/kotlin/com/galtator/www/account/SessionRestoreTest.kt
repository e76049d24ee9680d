/*
 * Checks that ApiClient keeps a signed-in account through AccountStore. A first client restores
 * nothing from a fresh store. It then signs in with tokens, a nickname payload and OAuth info. A
 * second client, built on a new AccountStore, must restore the tokens, the pending payload and the
 * provider.
 */
package com.galtator.www.account

import android.content.Context
import app.crashlytics.report.NetworkHelper
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import storage.AccountStore

@RunWith(RobolectricTestRunner::class)
class SessionRestoreTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    private fun newSession() = ApiClient(AccountStore(context), AuthService(NetworkHelper(context)))

    @Test
    fun restoresNothingOnFreshInstallThenThePersistedAccount() = runBlocking {
        val first = newSession()
        first.restore()
        // Restore on an empty store leaves the account state null instead of failing.
        assertNull(first.getAccountState().value)

        val tokens = AccountTokens("u1", "a1", "r1", needsPassword = true)
        first.signIn(tokens, buildJsonObject { put("nickname", "Ann") }, OAuthInfo("google"), null)

        val second = newSession()
        second.restore()
        val restored = second.getAccountState().value!!
        assertEquals(tokens, restored.tokens)
        assertEquals("Ann", AccountPayloads.getStringField("nickname", restored.pending!!.payload))
        assertEquals(false, restored.pending!!.chart)
        assertEquals("google", restored.oauth?.provider)
    }
}
