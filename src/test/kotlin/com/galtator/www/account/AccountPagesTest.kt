/*
 * Robolectric tests of the account centre's pages, run against the stub server with u5 signed in
 * before each test. accountCentre opens the sidebar and its account entry, pausing before each tap
 * so the page can render. deletePage goes on from there to the delete-account page. Tests that
 * need a real password sign in through AuthService first, which replaces the stored account. The
 * After hook restores both version fields, so later launches see neither an update nor a forced
 * version.
 */
package com.galtator.www.account

import app.crashlytics.report.NetworkHelper
import device.Device
import kotlinx.coroutines.runBlocking
import server.StubServer
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.AccountRoutes
import server.PaymentRoutes
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import server.UserRoutes
import storage.AccountStore

@RunWith(RobolectricTestRunner::class)
class AccountPagesTest {
    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun signIn() {
        // The token comes from UserRoutes so the stub accepts it; firstChat = false starts the app
        // on the home page.
        AccountStore(context).persist(SignedInAccount(AccountTokens("u5", UserRoutes.tokenFor("u5"), "r1"), firstChat = false))
    }

    @After
    fun restoreConfig() {
        // The stub's usual values; the update and forced-update tests change them, and every other
        // test needs them back to see no update dialog.
        AccountRoutes.latestVersion = "100.2.0"
        AccountRoutes.forceVersion = ""
    }

    private fun accountCentre(): Device = Device().launch().apply {
        // Waits half a second before each tap so the sidebar and then its account entry are on
        // screen.
        listOf("today.sidebar", "sidebar.account").forEach { waitFor(500); tap(it) }
        waitFor(300)
    }

    @Test
    fun settingsSwitchesPersistClearTheCacheAndBackReturnsToTheAccountCentre() {
        // A 2 KB file in a subfolder of the cache must be gone after clearing.
        val cached = java.io.File(context.cacheDir, "images/a.png").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(2048)) }
        val d = accountCentre()
        d.tap("account.settings")
        d.waitFor(300)
        d.tap("account.settings.clearCache")
        d.tap("account.settings.clearCache.confirm")
        d.waitFor(300)
        assertFalse(cached.exists())
        d.tap("account.settings.recent")
        d.tap("account.settings.quickQuestionAutoSend")
        // Each fallback value is the opposite of the expected one, so a key the switch never wrote
        // fails the check.
        assertFalse(context.getSharedPreferences("native_home", 0).getBoolean("show_recent_conversations", true))
        assertTrue(context.getSharedPreferences("native_app_settings", 0).getBoolean("chat.quick_question_auto_send", false))
        d.back()
        assertTrue("account.settings" in d.tags())
        // Language's back key returns to the account centre too; Settings opened from the sidebar returns to the home.
        d.tap("account.language")
        d.back()
        assertTrue("account.settings" in d.tags())
        d.back()
        d.waitFor(300)
        // Settings opened from the sidebar returns to the home tab on back, not to the account
        // centre.
        listOf("today.sidebar", "sidebar.settings").forEach { d.waitFor(500); d.tap(it) }
        d.waitFor(300)
        d.back()
        assertTrue("home.tab.Today" in d.tags())
    }

    @Test
    fun aboutShowsTheUpdateFromTheAppConfigAndOpensDocuments() {
        AccountRoutes.latestVersion = "100.3.0"
        val d = accountCentre()
        d.tap("account.about")
        assertTrue("about.update.available" in d.tags())
        d.tap("about.row.update")
        // newPages lists the links the app opened; the update row opens the download page.
        assertEquals("https://www.company.example/download", d.newPages().last().toString())
        d.tap("about.row.terms")
        assertTrue("page.about.document.terms" in d.tags())
    }

    @Test
    fun aForcedVersionBlocksTheAppWithTheUpdateDialog() {
        // With forceVersion set, the blocking dialog shows at launch and its action opens the same
        // download page.
        AccountRoutes.forceVersion = "101.0.0"
        val d = Device().launch()
        d.waitUntil("Update required")
        d.tap("app.update.forceAction")
        assertEquals("https://www.company.example/download", d.newPages().last().toString())
    }

    @Test
    fun feedbackChecksTheContactSendsAndUploadsTheLogs() {
        // Signed in before with a lapsed access token, so the app's token refresh leaves a log entry.
        val tokens = signedInWithEmail("fb@example.com")
        UserRoutes.expireAccessTokens()
        val d = accountCentre()
        d.tap("account.feedback")
        d.type("account.feedback.input", "The almanac page is slow")
        // A malformed contact only shows the error tag; the retyped address is the one the server
        // stores.
        d.type("account.feedback.contact", "not-an-address")
        d.tap("account.feedback.submit")
        assertTrue("account.feedback.contactError" in d.tags())
        d.type("account.feedback.contact", "me@example.com")
        d.tap("account.feedback.submit")
        d.waitUntil("Your feedback has been sent")
        assertEquals("me@example.com", AccountRoutes.feedback.getValue(tokens.userId).last()["contact"]!!.jsonPrimitive.content)
        d.tap("account.settings.uploadLogs")
        d.waitUntil("Logs uploaded")
        assertTrue(AccountRoutes.logs.last().toString().contains("exchange-token"))
        d.tap("account.feedback.home")
        assertTrue("home.tab.Today" in d.tags())
    }

    private fun signedInWithEmail(email: String): AccountTokens {
        StubServer.start()
        UserRoutes.addUser(email, "first-password")
        // Logs in with the password stored on the stub and persists the tokens, so the app starts
        // as this email user instead of u5.
        val tokens = runBlocking { AuthService(NetworkHelper(context)).loginWithCredentials(AuthChannel.Email, email, "first-password", true) }
        AccountStore(context).persist(SignedInAccount(tokens, firstChat = false))
        return tokens
    }

    private fun deletePage(): Device = accountCentre().apply {
        tap("account.security")
        waitFor(300)
        tap("account.settings.deleteAccount")
    }

    @Test
    fun deleteAccountWithTheMailedCodeThenTheDeletedDialogWhenSignedOut() {
        val tokens = signedInWithEmail("del@example.com")
        val d = deletePage()
        d.tap("account.delete.sendCode")
        // Picks a code that surely differs from the mailed one: 000000 unless that was sent,
        // otherwise 111111.
        d.type("account.delete.code", "000000".takeIf { it != d.sentCode("del@example.com") } ?: "111111")
        d.tap("account.delete.submit")
        d.waitUntil("The code is wrong or has expired.")
        d.type("account.delete.code", d.sentCode("del@example.com"))
        d.tap("account.delete.submit")
        d.waitUntil("Account deleted")
        assertTrue(tokens.userId in AccountRoutes.deletedUsers)
        // After the done tap the app is signed out: onboarding shows and the store holds no
        // account.
        d.tap("account.delete.done")
        d.waitUntil("I already have an account")
        assertEquals(null, AccountStore(context).load())
    }

    @Test
    fun aDroppedConnectionNamesTheDeletionStepThatFailed() {
        signedInWithEmail("del-net@example.com")
        val d = deletePage()
        StubServer.online = false
        // The try/finally brings the server back even if the tap throws, so only that one request
        // fails; the message names the step that failed.
        try { d.tap("account.delete.sendCode") } finally { StubServer.online = true }
        d.waitUntil("The code could not be sent.")
        d.tap("account.delete.sendCode")
        d.type("account.delete.code", d.sentCode("del-net@example.com"))
        StubServer.online = false
        try { d.tap("account.delete.submit") } finally { StubServer.online = true }
        d.waitUntil("The account could not be deleted.")
    }

    @Test
    fun aRenewingSubscriptionBlocksTheDeletionUntilItsRenewalIsCancelled() {
        val tokens = signedInWithEmail("sub@example.com")
        // Stripe has told the server this monthly order is paid.
        PaymentRoutes.orders[tokens.userId] = mutableListOf(buildJsonObject {
            put("id", "ord_del1"); put("productId", "member-monthly"); put("status", "PAID"); put("source", "STRIPE")
            put("createdAt", java.time.Instant.now().toString())
        })
        val d = deletePage()
        d.tap("account.delete.sendCode")
        d.waitUntil("Active subscription")
        d.tap("account.delete.dialog.subscription")
        d.tap("account.subscription.cancel")
        d.tap("account.subscription.cancel.confirm")
        d.waitUntil("Cancelled: it ends at the end of the period.")
        d.back()
        // After cancelling, the same path reaches the code step; "Resend" and a non-empty mailed
        // code show the code went out.
        listOf("account.security", "account.settings.deleteAccount", "account.delete.sendCode").forEach { d.waitFor(300); d.tap(it) }
        d.waitUntil("Resend")
        assertTrue(d.sentCode("sub@example.com").isNotEmpty())
    }

    @Test
    fun theSignedOutSettingsOpenAbout() {
        // Storing null removes the account, so the launch starts signed out on onboarding.
        AccountStore(context).persist(null)
        val d = Device().launch()
        d.waitUntil("I already have an account")
        d.tap("onboarding.settings")
        d.tap("onboarding.settings.about")
        assertTrue("page.about" in d.tags())
    }
}
