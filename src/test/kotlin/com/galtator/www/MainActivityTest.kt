/*
 * Robolectric tests of how MainActivity routes launch and new intents. A fresh launch shows
 * onboarding and registers one dynamic shortcut per AppShortcut, in the enum's order. Links with
 * the app's scheme go to the OAuth channel, to the payment channel only for the stripe-callback
 * path, or to the pending shortcut. A handled link is cleared from the activity's intent, while an
 * unhandled one stays in intent.data and leaves both channels null.
 */
package com.galtator.www

import android.content.Intent
import android.net.Uri
import androidx.core.content.pm.ShortcutManagerCompat
import app.ui.ShortcutIntents
import device.Device
import main.AppShortcut
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private fun view(link: String) = Intent(Intent.ACTION_VIEW, Uri.parse(link))

    @Test
    fun freshInstallStartsOnTheOnboardingStartPage() {
        val device = Device().launch()
        device.waitUntil("Get started")
        assertTrue(device.tags().containsAll(listOf("onboarding.start", "onboarding.login")))
        assertEquals(AppShortcut.entries.map { it.id }, ShortcutManagerCompat.dynamicShortcuts.map { it.id })
    }

    @Test
    fun oauthRedirectGoesToTheOauthChannel() {
        val device = Device().launch(view("exampleapp://oauth?code=1"))
        assertEquals(Uri.parse("exampleapp://oauth?code=1"), device.activity.oauthChannel.value)
        assertNull(device.activity.paymentChannel.value)
        assertNull(device.activity.intent.data)
    }

    @Test
    fun stripeCallbackGoesToThePaymentChannelAndOtherPaymentPathsAreLeftAlone() {
        val device = Device().launch(view("exampleapp://payment/other"))
        assertNull(device.activity.paymentChannel.value)
        assertEquals(Uri.parse("exampleapp://payment/other"), device.activity.intent.data)
        device.newIntent(view("exampleapp://payment/stripe-callback?session=s1"))
        assertEquals(Uri.parse("exampleapp://payment/stripe-callback?session=s1"), device.activity.paymentChannel.value)
        assertNull(device.activity.oauthChannel.value)
    }

    @Test
    fun launcherShortcutIsQueuedAndReported() {
        // pendingShortcut is shared state, so it is reset first; otherwise a shortcut queued by an
        // earlier test would satisfy or break this one.
        ShortcutIntents.pendingShortcut.value = null
        val device = Device().launch(view("exampleapp://shortcut/chat"))
        assertEquals(AppShortcut.Chat, ShortcutIntents.pendingShortcut.value)
        // The launcher is told the shortcut was used, by its id.
        assertTrue("chat" in ShortcutManagerCompat.usedIds)
        assertNull(device.activity.intent.data)
    }

    @Test
    fun unknownShortcutAndOtherSchemesAreLeftAlone() {
        ShortcutIntents.pendingShortcut.value = null
        val device = Device().launch(view("exampleapp://shortcut/none"))
        assertNull(ShortcutIntents.pendingShortcut.value)
        assertEquals(Uri.parse("exampleapp://shortcut/none"), device.activity.intent.data)
        // An https link with an oauth path is not taken as a redirect; only the app's own scheme
        // is routed.
        device.newIntent(view("https://example.org/oauth"))
        assertNull(device.activity.oauthChannel.value)
    }
}
