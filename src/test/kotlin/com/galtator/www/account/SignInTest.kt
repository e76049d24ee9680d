/*
 * Covers the sign-in flows on a Robolectric Device against StubServer users. These are: e-mail
 * code with captcha and a skipped password step, password sign-in after a wrong attempt, password
 * reset, provider sign-in through the browser, phone sign-in with a picked country, and sign-out.
 * Results are checked in the account read back from AccountStore and in StubServer.calls.
 * signedInBefore prepares a second-launch case by signing in through AuthService and persisting
 * the account. The restore, password and sign-out tests build on it.
 */
package com.galtator.www.account

import android.content.Context
import app.crashlytics.report.NetworkHelper
import device.Device
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.StubServer
import server.UserRoutes
import storage.AccountStore

@RunWith(RobolectricTestRunner::class)
class SignInTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val store = AccountStore(context)

    /** From the start page to the e-mail form, agreeing by the check box or through the panel. */
    private fun emailForm(byCheckBox: Boolean = true) = Device().launch().apply {
        tap("onboarding.login")
        // With the check box, agreement is given before e-mail is picked. Otherwise, picking
        // e-mail brings up the agreement panel, and its accept button is tapped afterwards.
        if (byCheckBox) tap("auth.agreement")
        tap("auth.option.email")
        if (!byCheckBox) tap("auth.agreement.accept")
        waitUntil("Sign in")
    }

    @Test
    fun codeSignInAfterAgreementAndCaptchaThenSkipPassword() {
        val device = emailForm(byCheckBox = false)
        device.type("auth.identifier", "ann@example.com")
        device.tap("auth.code.send")
        device.passCaptcha()
        device.waitUntil("The code has been sent.")
        assertTrue(device.has("Resend ("))
        device.type("auth.code", device.sentCode("ann@example.com"))
        device.tap("auth.submit")
        device.waitUntil("Set a password")
        // The account is already stored at the password step, with e-mail recorded as the channel
        // for setting the password.
        assertEquals(AuthChannel.Email, store.load()!!.passwordSetupChannel)
        device.tap("auth.setPassword.skip")
        // Skipping clears needsPassword in the stored account without sending any set-password
        // request, which the next line checks.
        assertEquals(false, store.load()!!.tokens.needsPassword)
        assertTrue(StubServer.calls.none { it.path == "/rest/users/set-password" })
    }

    @Test
    fun aNewUserEndsTheFirstChatByANewChatAndReachesTheTabs() {
        val device = newUserHome("fay@example.com")
        assertTrue("home.tab.Today" in device.tags())
        // firstChat stored as false shows that the first chat counts as ended.
        assertEquals(false, store.load()!!.firstChat)
        device.tap("tab.archives")
        assertTrue("home.tab.Archives" in device.tags())
    }

    @Test
    fun passwordSignInAndWrongPassword() {
        val user = UserRoutes.addUser("bob@example.com", "secret123")
        val device = emailForm()
        device.tap("auth.mode.password")
        // The mixed case and trailing space must still reach the user added in lower case, so the
        // identifier is normalised before sign-in.
        device.type("auth.identifier", "Bob@Example.com ")
        device.type("auth.password", "wrong-one")
        device.tap("auth.submit")
        device.waitUntil("The account or password is wrong.")
        // Only the password is typed again; the identifier stays on the form.
        device.type("auth.password", "secret123")
        device.tap("auth.submit")
        assertEquals(user.id, store.load()!!.tokens.userId)
    }

    @Test
    fun passwordResetWithCode() {
        val user = UserRoutes.addUser("cat@example.com", "old-password")
        val device = emailForm()
        device.tap("auth.mode.password")
        device.tap("auth.forgot")
        device.type("auth.reset.identifier", "cat@example.com")
        device.tap("auth.reset.code.send")
        device.passCaptcha()
        device.type("auth.reset.code", device.sentCode("cat@example.com"))
        device.type("auth.reset.password", "new-password")
        // The confirmation differs by one letter, which triggers the mismatch message before the
        // matching one is sent.
        device.type("auth.reset.confirmation", "new-passwort")
        device.tap("auth.reset.submit")
        device.waitUntil("The two passwords differ.")
        device.type("auth.reset.confirmation", "new-password")
        device.tap("auth.reset.submit")
        device.waitUntil("Sign in")
        // Reads the password now held for the user on the server side, so this checks that the
        // reset got there.
        assertEquals("new-password", user.password)
    }

    @Test
    fun googleSignInThroughTheBrowserAndTheCallbackLink() {
        val device = Device().launch()
        device.tap("onboarding.login")
        device.tap("auth.agreement")
        device.tap("auth.option.google")
        // Choosing the provider opens exactly one external page, on the provider's sign-in host.
        assertEquals("accounts.google.com", device.newPages().single().host)
        device.signInAtProvider("dee@example.com")
        device.waitUntil("Set a password")
        assertEquals("google", store.load()!!.oauth?.provider)
        // The account centre shows the provider's picture as the avatar.
        listOf("auth.setPassword.skip", "chat.menu", "sidebar.account").forEach { device.tap(it) }
        // Polls up to 20 times at 250 ms, about five seconds, because the picture may appear after
        // the page does.
        repeat(20) { if ("account.avatar.image" !in device.tags()) device.waitFor(250) }
        assertTrue("account.avatar.image" in device.tags())
    }

    @Test
    fun phonePasswordSignInWithAPickedCountry() {
        // The number is stored in international form while the test types the local number with
        // dashes after picking KR. Sign-in must therefore add the country code and drop the
        // leading 0 and the dashes.
        val user = UserRoutes.addUser("+821012345678", "secret123")
        val device = Device().launch()
        device.tap("onboarding.login")
        device.tap("auth.agreement")
        device.tap("auth.option.phone")
        device.tap("auth.country.open")
        device.type("auth.country.search", "Korea")
        device.tap("auth.country.KR")
        device.tap("auth.mode.password")
        device.type("auth.identifier", "010-1234-5678")
        device.type("auth.password", "secret123")
        device.tap("auth.submit")
        assertEquals(user.id, store.load()!!.tokens.userId)
    }

    /** A second launch with the account kept from the first, whose access token has lapsed meanwhile. */
    private fun signedInBefore(): SignedInAccount {
        // Started here because the account is made through AuthService before any Device launches.
        StubServer.start()
        UserRoutes.addUser("eve@example.com", "first-password")
        val tokens = runBlocking { AuthService(NetworkHelper(context)).loginWithCredentials(AuthChannel.Email, "eve@example.com", "first-password", true) }
        // needsPassword is set to true, so the next launch shows the set-password step.
        return SignedInAccount(tokens.copy(needsPassword = true)).also { store.persist(it) }
    }

    @Test
    fun restoredAccountSavesItsPasswordRefreshingTheLapsedToken() {
        signedInBefore()
        // Expiring the access tokens after sign-in makes the first set-password request meet a
        // lapsed token.
        UserRoutes.expireAccessTokens()
        val device = Device().launch()
        device.waitUntil("Set a password")
        device.type("auth.setPassword.password", "short")
        device.tap("auth.setPassword.save")
        // A password under 8 characters is refused on the page.
        assertTrue(device.has("At least 8 characters."))
        device.type("auth.setPassword.password", "second-password")
        device.tap("auth.setPassword.save")
        assertEquals(false, store.load()!!.tokens.needsPassword)
        // The last three such calls must be a save, a token exchange and the save again: the
        // lapsed token is refreshed and the save is retried.
        assertEquals(listOf("/rest/users/set-password", "/rest/users/exchange-token", "/rest/users/set-password"),
            StubServer.calls.map { it.path }.filter { it == "/rest/users/set-password" || it == "/rest/users/exchange-token" }.takeLast(3))
    }

    @Test
    fun signOutFromTheAccountCentre() {
        // Persisted with needsPassword and firstChat both false, so the launch goes straight to
        // the home.
        val account = signedInBefore().let { SignedInAccount(it.tokens.copy(needsPassword = false), firstChat = false) }
        store.persist(account)
        val device = Device().launch()
        // Each step waits 500 ms before its tap, so the next page has appeared.
        listOf("today.sidebar", "sidebar.account", "account.signOut", "account.logout.confirm").forEach {
            device.waitFor(500)
            device.tap(it)
        }
        device.waitUntil("I already have an account")
        assertNull(store.load())
        // The server is told with the account's token (the request may land after the page changes).
        val loggedOut = { StubServer.calls.any { it.path == "/rest/users/logout" && it.token == account.tokens.access } }
        // Polls up to 60 times at 250 ms, about 15 seconds.
        repeat(60) { if (!loggedOut()) device.waitFor(250) }
        assertTrue(loggedOut())
        // A fresh launch also lands on the start page, so the cleared account stays cleared.
        Device().launch().waitUntil("I already have an account")
    }

    @Test
    fun restoreErrorOffersRetry() {
        // An int stored under account cannot be read as an account, which makes restore fail and
        // show its error.
        context.getSharedPreferences("account_session", 0).edit().putInt("account", 1).commit()
        val device = Device().launch()
        device.waitUntil("The account could not be read from this device.")
        // Clearing the preferences before retry lets the second restore find nothing and go on to
        // the start page.
        context.getSharedPreferences("account_session", 0).edit().clear().commit()
        device.tap("auth.retry")
        device.waitUntil("I already have an account")
    }
}
