/*
 * Checks that the React Native module built by ModuleHost passes calls through to the Umeng stubs
 * MobclickAgent and UMConfigure, and that its session follows the host's lifecycle. The promises
 * are read back through PromiseResult.
 */
package com.garrilin

import com.facebook.react.bridge.ReadableMap
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import device.Device
import device.ModuleHost
import expo.modules.kotlin.PromiseResult
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RNGarriLinSdkModuleTest {
    @Test
    fun reactMethodsReachUmengAndTheSessionFollowsTheHost() {
        val (context, sdk) = ModuleHost.reactModule(Device().launch())
        // Clears events recorded during the launch, so only the module's own events are checked.
        MobclickAgent.events.clear()
        val init = PromiseResult()
        sdk.initWithAppKey("rn-key", null, ModuleHost.promise(init))
        assertEquals(true, init.value)
        assertEquals("default", UMConfigure.channel)
        // Initialising already records a resume for the current activity.
        assertEquals(listOf("resume:MainActivity"), MobclickAgent.events)
        sdk.onEventWithCounter("buy", ReadableMap(mapOf("plan" to "pro", "n" to 3)), 2)
        // The ReadableMap's number 3 arrives as the string "3.0", and the counter 2 is added under
        // "__ct__".
        assertEquals("buy" to mapOf("plan" to "pro", "n" to "3.0", "__ct__" to 2), MobclickAgent.objectEvents.last())
        sdk.profileSignInWithProvider("wechat", "u9")
        assertEquals("wechat" to "u9", MobclickAgent.profileProvider to MobclickAgent.profileId)
        val session = PromiseResult()
        sdk.getSessionId(ModuleHost.promise(session))
        assertEquals("SESSION_ID_ERROR", session.code)
        context.onHostPause()
        context.onHostDestroy()
        // Pause is recorded; destroy adds no event.
        assertEquals(listOf("resume:MainActivity", "pause:MainActivity"), MobclickAgent.events)
    }
}
