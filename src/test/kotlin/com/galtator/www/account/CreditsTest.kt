package com.galtator.www.account

import app.ui.ShortcutIntents
import device.Device
import org.junit.Assert.assertEquals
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
class CreditsTest {
    // The account centre of a user the server holds, through the sidebar's account row.
    private fun accountCentre(user: String): Device {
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
        PaymentRoutes.addCredit("u-credits", 100, "PAYMENT")
        PaymentRoutes.addCredit("u-credits", -30, "CREATE_REPORT")
        val d = accountCentre("u-credits")
        d.tap("Credits")
        d.waitUntil("Purchase")
        val rows = d.texts()
        assertTrue(rows.indexOf("Report") < rows.indexOf("Purchase"))
        assertEquals(listOf("-30", "+100"), rows.filter { it == "-30" || it == "+100" })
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
        d.waitUntil("Your credit: 50")
        d.type("account.exchange.amount", "3")
        d.tap("account.exchange.sheet.submit")
        d.waitUntil("Added 3 chats to your quota.")
        assertEquals("20.0", HomeRoutes.user("u-benefits")["credit"].toString())
        assertEquals("3", HomeRoutes.user("u-benefits")["paidChatQuota"].toString())
        d.tap("OK")
        d.tap("account.benefits.exchange")
        d.type("account.exchange.amount", "5")
        d.tap("account.exchange.sheet.submit")
        d.waitUntil("Not enough credit.")
        d.back()
        d.tap("account.benefits.redeem")
        d.type("account.redeem.code", "WELCOME2026")
        d.tap("account.redeem.sheet.submit")
        d.waitUntil("This code has already been used.")
    }
}
