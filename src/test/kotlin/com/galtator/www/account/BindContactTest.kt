/*
 * Runs two end-to-end flows on the account security page for a user registered on StubServer:
 * binding an e-mail address to a phone-only account, and changing the password with a mailed code.
 * Each test first logs in through AuthService against the server. It then persists the tokens with
 * AccountStore, so the launched device starts signed in, and reaches the page through the sidebar.
 * Results are checked on screen and also by logging in again. A second login that returns the same
 * user id shows the server stored the new contact or password on the existing account.
 */
package com.galtator.www.account

import app.crashlytics.report.NetworkHelper
import device.Device
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.HomeRoutes
import server.StubServer
import server.UserRoutes
import storage.AccountStore

@RunWith(RobolectricTestRunner::class)
class BindContactTest {
    @Test
    fun aPhoneAccountBindsAnEmailWithTheMailedCodeAndSignsInWithIt() {
        val context = RuntimeEnvironment.getApplication()
        StubServer.start()
        // The account has only a phone number, so the security page offers to bind an e-mail but
        // not a phone.
        UserRoutes.addUser("+8613800138000", "first-password")
        val auth = AuthService(NetworkHelper(context))
        val tokens = runBlocking { auth.loginWithCredentials(AuthChannel.Phone, "+8613800138000", "first-password", true) }
        AccountStore(context).persist(SignedInAccount(tokens, firstChat = false))
        val d = Device().launch()
        // Each tap waits 500 ms first, so the previous screen has time to show the next tag.
        listOf("today.sidebar", "sidebar.account", "account.security").forEach { d.waitFor(500); d.tap(it) }
        d.waitUntil("Bind e-mail")
        assertFalse("account.settings.bindPhone" in d.tags())
        d.tap("account.settings.bindEmail")
        d.type("account.bind.identifier", "bound@example.com")
        d.tap("account.bind.code.send")
        // The code is only sent once the captcha after the send tap is passed.
        d.passCaptcha()
        // Types a code that is sure to differ from the mailed one: 000000, or 111111 if 000000
        // happens to be the sent code. This makes the first submit fail.
        d.type("account.bind.code", "000000".takeIf { it != d.sentCode("bound@example.com") } ?: "111111")
        d.tap("account.bind.submit")
        d.waitUntil("The e-mail address could not be bound.")
        // Now the mailed code itself, which the second submit accepts.
        d.type("account.bind.code", d.sentCode("bound@example.com"))
        d.tap("account.bind.submit")
        d.waitUntil("The e-mail address is bound.")
        assertFalse("account.settings.bindEmail" in d.tags())
        assertEquals("bound@example.com", HomeRoutes.users.getValue(tokens.userId)["email"]!!.jsonPrimitive.content)
        // A login through the e-mail channel with the original password that returns the same user
        // id shows the address joined the existing account.
        val again = runBlocking { auth.loginWithCredentials(AuthChannel.Email, "bound@example.com", "first-password", true) }
        assertEquals(tokens.userId, again.userId)
        // The delete-account row is still offered after binding.
        assertTrue("account.settings.deleteAccount" in d.tags())
    }

    @Test
    fun thePasswordRowChangesThePasswordWithTheCodeSentToTheVerifiedContact() {
        val context = RuntimeEnvironment.getApplication()
        StubServer.start()
        // This user is registered by e-mail, so that is the verified contact the reset code goes
        // to.
        UserRoutes.addUser("pw@example.com", "first-password")
        val auth = AuthService(NetworkHelper(context))
        val tokens = runBlocking { auth.loginWithCredentials(AuthChannel.Email, "pw@example.com", "first-password", true) }
        AccountStore(context).persist(SignedInAccount(tokens, firstChat = false))
        val d = Device().launch()
        listOf("today.sidebar", "sidebar.account", "account.security", "account.settings.changePassword").forEach { d.waitFor(500); d.tap(it) }
        // The reset page shows the contact the code will be sent to.
        d.waitUntil("pw@example.com")
        d.tap("auth.reset.code.send")
        d.passCaptcha()
        d.type("auth.reset.code", d.sentCode("pw@example.com"))
        d.type("auth.reset.password", "second-password")
        d.type("auth.reset.confirmation", "second-password")
        d.tap("auth.reset.submit")
        // Success returns to the security page. An e-mail-only account still shows the Bind phone
        // row there.
        d.waitUntil("Bind phone")
        // Only the new password is given, so a match proves the server changed it.
        val again = runBlocking { auth.loginWithCredentials(AuthChannel.Email, "pw@example.com", "second-password", true) }
        assertEquals(tokens.userId, again.userId)
    }
}
