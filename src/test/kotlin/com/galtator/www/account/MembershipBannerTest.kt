package com.galtator.www.account

import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.ImageComposeScene
import app.crashlytics.report.NetworkHelper
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.HomeRoutes
import server.StubServer
import storage.AccountStore

@RunWith(RobolectricTestRunner::class)
class MembershipBannerTest {
    // The server holds the user's tier; the home's language post brings the user object back.
    private fun signedIn(token: String, tier: String): AccountSession = runBlocking {
        StubServer.start()
        HomeRoutes.users[token] = buildJsonObject { put("tier", tier); put("chatQuota", 3) }
        val context = RuntimeEnvironment.getApplication()
        AccountSession(AccountStore(context), AuthService(NetworkHelper(context))).apply {
            signIn(AccountTokens(token, token, "r1"), null, null, "password")
            updateUserLanguage(this, mutableLongStateOf(0L), mutableStateOf(false), "en", mutableStateOf<JsonObject?>(null))
        }
    }

    @Test
    fun aFreeUserIsInvitedToUpgradeAndAProUserIsPro() {
        var banner: MembershipBanner? = null
        val free = signedIn("m-free", "FREE")
        ImageComposeScene(10, 10) { banner = rememberMembershipBanner(free.entitlements, hidden = false) }.close()
        assertTrue(banner!!.invitesUpgrade)
        assertEquals("PRO", signedIn("m-pro", "PRO").entitlements.value?.tier)
    }
}
