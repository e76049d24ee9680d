/*
 * Persists a signed-in account that still carries onboarding answers as a PendingProfile, then
 * launches with no taps. After one second, ProfileRoutes must hold exactly one profile for the
 * user, built from those answers. The stored account must no longer carry the pending answers.
 */
package com.galtator.www.account

import org.robolectric.RuntimeEnvironment
import device.Device
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.UserRoutes
import server.ProfileRoutes
import storage.AccountStore

@RunWith(RobolectricTestRunner::class)
class PendingProfileTest {
    @Test
    fun onboardingAnswersBecomeAProfileOnTheServerAfterSignIn() {
        val answers = buildJsonObject { put("nickname", "Ann"); put("gender", 1) }
        AccountStore(RuntimeEnvironment.getApplication()).persist(SignedInAccount(AccountTokens("u-pending", UserRoutes.tokenFor("u-pending"), "r-pending"), PendingProfile(answers)))
        val d = Device().launch()
        d.waitFor(1000)
        // single() fails if the profile was created twice or not at all.
        val created = ProfileRoutes.profiles.getValue("u-pending").single()
        assertEquals("Ann", created["nickname"]?.jsonPrimitive?.content)
        assertEquals(null, d.activity.let { AccountStore(it).load()?.pending })
    }
}
