/*
 * Checks the home's membership invite. Each test seeds HomeRoutes with a user of tier FREE or PRO,
 * persists a signed-in account for that user and launches on the home. A free user sees
 * home.membership.upgrade, and tapping it opens the membership page. A pro user gets no invite
 * once the /rest/users/me call has returned the tier.
 */
package com.galtator.www.account

import app.ui.ShortcutIntents
import device.Device
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.UserRoutes
import server.HomeRoutes
import server.StubServer
import storage.AccountStore

@RunWith(RobolectricTestRunner::class)
class MembershipBannerTest {
    // The server holds the user's tier; the home's language post brings the user object back.
    private fun home(token: String, tier: String): Device {
        // The token becomes part of the user id, for example m-free gives u-m-free, so each test
        // has its own user.
        HomeRoutes.users["u-$token"] = buildJsonObject { put("tier", tier) }
        ShortcutIntents.pendingShortcut.value = null // a shortcut an earlier signed-out run left would open its page
        AccountStore(RuntimeEnvironment.getApplication()).persist(SignedInAccount(AccountTokens("u-$token", UserRoutes.tokenFor("u-$token"), "r1"), firstChat = false))
        // The extra 500 ms lets the user call return before the tags are read.
        return Device().launch().apply { waitUntil("Today"); waitFor(500) }
    }

    @Test
    fun aFreeUserIsInvitedToUpgradeAndTheInviteOpensMembership() {
        val d = home("m-free", "FREE")
        d.tap("home.membership.upgrade")
        d.waitUntil("Current plan: Free")
        assertFalse("home.tab.Today" in d.tags())
    }

    @Test
    fun aProUserIsNotInvited() {
        val d = home("m-pro", "PRO")
        assertTrue(StubServer.calls.any { it.path == "/rest/users/me" && UserRoutes.userOf(it.token) == "u-m-pro" })
        assertFalse("home.membership.upgrade" in d.tags())
    }
}
