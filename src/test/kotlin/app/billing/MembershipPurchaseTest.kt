/*
 * Covers buying membership through a Stripe checkout; membership() resets a user to free, signs
 * them in and opens the membership page from the home banner. The paid test marks the user's
 * server orders PAID by hand before returning from checkout, then expects Pro on screen and in
 * HomeRoutes. The unpaid test returns without payment and then cancels, and the tier must stay
 * FREE.
 */
package app.billing

import app.ui.ShortcutIntents
import com.galtator.www.account.AccountTokens
import com.galtator.www.account.SignedInAccount
import device.Device
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.HomeRoutes
import server.PaymentRoutes
import server.UserRoutes
import storage.AccountStore

@RunWith(RobolectricTestRunner::class)
class MembershipPurchaseTest {
    // A free user's home, then the membership page through the banner.
    private fun membership(user: String): Device {
        HomeRoutes.users.remove(user)
        // The shared pending shortcut is reset so that a value left by another test cannot
        // redirect the launch.
        ShortcutIntents.pendingShortcut.value = null
        AccountStore(RuntimeEnvironment.getApplication()).persist(SignedInAccount(AccountTokens(user, UserRoutes.tokenFor(user), "r1"), firstChat = false))
        return Device().launch().apply {
            waitUntil("Today")
            waitFor(500)
            tap("home.membership.upgrade")
            waitUntil("Current plan: Free")
        }
    }

    @Test
    fun aStripeCheckoutThatStripePaidMakesTheUserAMember() {
        val d = membership("u-buyer")
        d.tap("payment.plan.member-monthly")
        d.tap("payment.pay")
        // Paying opens exactly one outside page, the Stripe checkout URL.
        assertTrue(d.newPages().single().toString().startsWith("https://checkout.stripe.com/"))
        // Stripe tells the server the order is paid (the stand-in's page takes no payment).
        PaymentRoutes.orders.getValue("u-buyer").replaceAll { JsonObject(it + ("status" to JsonPrimitive("PAID"))) }
        // The success return makes the app ask the server about the order; Pro shows only because
        // the order is now PAID.
        d.returnFromCheckout("success")
        d.waitUntil("Payment confirmed")
        d.waitUntil("Current plan: Pro")
        assertEquals(JsonPrimitive("PRO"), HomeRoutes.users.getValue("u-buyer")["tier"])
        d.back()
        d.waitUntil("Today")
        // Back on Today, the member no longer sees the upgrade banner.
        assertFalse("home.membership.upgrade" in d.tags())
    }

    @Test
    fun anUnpaidCheckoutStaysPendingAndACancelledOneGrantsNothing() {
        val d = membership("u-unpaid")
        d.tap("payment.pay")
        d.returnFromCheckout("success")
        // The server is asked for about eight seconds; the order stays unpaid, so the attempt stays pending.
        d.waitFor(9000)
        // The pay button comes back beside the pending notice, so another attempt can be made.
        assertTrue("Pay" in d.texts() && d.has("The payment is not confirmed yet"))
        d.returnFromCheckout("cancel")
        d.waitUntil("The payment was cancelled")
        assertEquals("FREE", (HomeRoutes.user("u-unpaid")["tier"] as JsonPrimitive).content)
    }
}
