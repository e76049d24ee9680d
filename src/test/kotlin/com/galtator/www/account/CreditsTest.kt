/*
 * Covers account-centre pages for credit history, redeem codes, exchanging credit for chats,
 * invites and subscriptions, each run against server routes seeded for its own user id.
 * accountCentre persists a signed-in account for the given user, launches a Device and opens the
 * account page through the sidebar. It returns once Credits shows. Tests first remove earlier
 * entries for their ids from HomeRoutes.users and PaymentRoutes.history, so balances and rows
 * start from what the test adds. Offline mode and owned store purchases are reset in finally
 * blocks, so a failing test does not affect the others.
 */
package com.galtator.www.account

import app.ui.ShortcutIntents
import device.Device
import android.content.Intent
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.robolectric.Shadows.shadowOf
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.HomeRoutes
import server.PaymentRoutes
import server.StubServer
import server.UserRoutes
import storage.AccountStore

@RunWith(RobolectricTestRunner::class)
class CreditsTest {
    // The account centre of a user the server holds, through the sidebar's account row.
    private fun accountCentre(user: String): Device {
        // Cleared so that a shortcut left by an earlier run does not open another page instead of
        // home.
        ShortcutIntents.pendingShortcut.value = null
        AccountStore(RuntimeEnvironment.getApplication()).persist(SignedInAccount(AccountTokens(user, UserRoutes.tokenFor(user), "r1"), firstChat = false))
        return Device().launch().apply {
            waitUntil("Today")
            tap("today.sidebar")
            tap("sidebar.account")
            waitUntil("Credits")
        }
    }

    @Test
    fun theCreditHistoryListsTheServersRecordsNewestFirst() {
        HomeRoutes.users.remove("u-credits")
        PaymentRoutes.history.remove("u-credits")
        // Income of 100 and then a spend of 30, so the spend is the newer record.
        PaymentRoutes.addCredit("u-credits", 100, "PAYMENT")
        PaymentRoutes.addCredit("u-credits", -30, "CREATE_REPORT")
        val d = accountCentre("u-credits")
        d.tap("Credits")
        d.waitUntil("Purchase")
        val rows = d.texts()
        // The newer spend (Report) is listed above the older purchase.
        assertTrue(rows.indexOf("Report") < rows.indexOf("Purchase"))
        // Amounts show their sign: -30 for the spend, +100 for the purchase.
        assertEquals(listOf("-30", "+100"), rows.filter { it == "-30" || it == "+100" })
    }

    @Test
    fun aCreditPageThatFailedToLoadIsAskedForAgain() {
        PaymentRoutes.history.remove("u-credits-retry")
        PaymentRoutes.addCredit("u-credits-retry", 100, "PAYMENT")
        val d = accountCentre("u-credits-retry")
        StubServer.online = false
        // The first load fails while offline; once the server is back, the page asks again and
        // shows the record.
        try { d.tap("Credits") } finally { StubServer.online = true }
        d.waitUntil("Purchase")
    }

    @Test
    fun anEmptyRedeemCodeIsNotSent() {
        val d = accountCentre("u-redeem-empty")
        d.tap("account.benefits")
        d.tap("account.benefits.redeem")
        // Submitting with no code typed must not reach the server, so no invalid-code message
        // appears.
        d.tap("account.redeem.sheet.submit")
        assertFalse(d.has("This code is not valid."))
    }

    @Test
    fun aRedeemedCodeGivesCreditThatBuysChatsOnceAndNotBeyondTheBalance() {
        HomeRoutes.users.remove("u-benefits")
        val d = accountCentre("u-benefits")
        d.tap("account.benefits")
        d.tap("account.benefits.redeem")
        d.type("account.redeem.code", "WELCOME2026")
        d.tap("account.redeem.sheet.submit")
        d.waitUntil("The code was redeemed.")
        d.tap("OK")
        d.tap("account.benefits.exchange")
        // Redeeming the code gave a balance of 50.
        d.waitUntil("Your credit: 50")
        d.type("account.exchange.amount", "3")
        d.tap("account.exchange.sheet.submit")
        d.waitUntil("Added 3 chats to your quota.")
        // Three chats cost 30 credit, 10 each, leaving 50 − 30 = 20.
        assertEquals("20", HomeRoutes.user("u-benefits")["credit"].toString())
        assertEquals("3", HomeRoutes.user("u-benefits")["paidChatQuota"].toString())
        d.tap("OK")
        d.tap("account.benefits.exchange")
        d.type("account.exchange.amount", "5")
        d.tap("account.exchange.sheet.submit")
        // Five more chats would need 50 credit while only 20 is left, so the exchange is refused.
        d.waitUntil("Not enough credit.")
        d.back()
        d.tap("account.benefits.redeem")
        d.type("account.redeem.code", "WELCOME2026")
        d.tap("account.redeem.sheet.submit")
        // Redeeming the same code a second time is refused.
        d.waitUntil("This code has already been used.")
    }

    @Test
    fun theInvitePageShowsTheCodeItsStatsAndSharesTheInviteLink() {
        // One invited friend and 20 credit from invites should show as the stats 1 and 20.
        PaymentRoutes.invitedBy["u-friend"] = "u-inviter"
        PaymentRoutes.history.remove("u-inviter")
        PaymentRoutes.addCredit("u-inviter", 20, "INVITE")
        val d = accountCentre("u-inviter")
        d.tap("account.benefits")
        d.tap("account.benefits.invite")
        val code = PaymentRoutes.inviteCode("u-inviter")
        d.waitUntil(code)
        assertTrue(d.texts().containsAll(listOf("1", "20")))
        d.tap("invite.share")
        // The share button starts a chooser whose wrapped intent carries the link as text.
        val shared = shadowOf(d.activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The link carries the user's invite code as its inviteCode parameter.
        assertEquals("https://app.invite.example?inviteCode=$code", shared.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun aWebsiteSubscriptionIsListedAndItsRenewalCancelled() {
        // Stripe has told the server this monthly order is paid.
        PaymentRoutes.orders["u-sub"] = mutableListOf(buildJsonObject {
            put("id", "ord_sub1"); put("productId", "member-monthly"); put("status", "PAID"); put("source", "STRIPE")
            put("createdAt", java.time.Instant.now().toString())
        })
        val d = accountCentre("u-sub")
        d.tap("account.subscriptions")
        d.waitUntil("Renews automatically")
        assertTrue(d.has("Website"))
        d.tap("account.subscription.cancel")
        d.tap("account.subscription.cancel.confirm")
        d.waitUntil("Cancelled: it ends at the end of the period.")
        // The server records the cancellation under the order id with the prefix sub_.
        assertTrue("sub_ord_sub1" in PaymentRoutes.cancelled)
        // Once cancelled, the cancel button is no longer offered.
        assertFalse("account.subscription.cancel" in d.tags())
        // Spending lists the order, then its credits row opens the credit history.
        d.back()
        d.tap("account.spending")
        d.tap("account.spending.orders")
        d.waitUntil("member-monthly")
        assertTrue("account.orders.ord_sub1" in d.tags() && d.has("PAID"))
        d.back()
        d.tap("account.spending.credits")
        // The credits row in spending leads to the credit history page.
        assertTrue("page.account.credits" in d.tags())
    }

    @Test
    fun restoreFindsNeitherAStorePurchaseNorAPendingCheckout() {
        val d = accountCentre("u-restore")
        d.tap("account.subscriptions")
        d.tap("account.subscription.restore")
        // With no owned store purchase and no pending order, restore reports that there is nothing
        // to restore.
        d.waitUntil("There is no purchase to restore.")
    }

    @Test
    fun aPlayPurchaseIsRestoredAsTheSubscriptionGoogleReports() {
        HomeRoutes.users.remove("u-play")
        // The device's store account owns the purchase, and Google has reported it to the server.
        val purchase = Purchase(listOf("member-annual"), "play-token-1")
        BillingClient.ownedPurchases.add(purchase)
        PaymentRoutes.playSubscriptions["u-play"] = buildJsonObject {
            put("subscriptionId", "GPA.1"); put("productId", "member-annual")
            // The expiry is a year ahead, so the subscription is active.
            put("expirationTime", java.time.Instant.now().plusSeconds(86_400L * 365).toString())
        }
        try {
            val d = accountCentre("u-play")
            d.tap("account.subscriptions")
            d.tap("account.subscription.restore")
            d.waitUntil("Payment confirmed. Thank you!")
            d.waitUntil("Google Play")
            assertTrue("account.subscription.google" in d.tags())
            // After restore, the server has raised the user's tier to PRO.
            assertEquals("PRO", HomeRoutes.user("u-play").getValue("tier").jsonPrimitive.content)
        } finally {
            // ownedPurchases is shared, so the purchase is removed even if the test fails;
            // otherwise the restore test would find it.
            BillingClient.ownedPurchases.remove(purchase)
        }
    }
}
