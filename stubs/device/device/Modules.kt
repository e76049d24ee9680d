/*
 * The JS modules example: there is no JavaScript runtime here, so this plays the host's part. It
 * launches MainActivity, hands each native module the activity as Expo's AppContext does, loads the
 * module's definition and calls its functions by name as JavaScript would, printing what each call
 * answered. Run it with
 *   mvn -q test -Dtest=Modules -Dsurefire.failIfNoSpecifiedTests=false
 * Its name fits none of surefire's test patterns, so a plain `mvn test` leaves it out.
 */
package device

import app.alipay.AlipayAppPayModule
import app.places.GooglePlacesModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableMap
import com.garrilin.RNGarriLinSdkModule
import expo.modules.kotlin.PromiseResult
import expo.modules.kotlin.modules.Module
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

object ModuleHost {
    /** The Expo modules of the app, each attached to [device]'s activity. */
    fun modules(device: Device): List<Module> =
        listOf(AlipayAppPayModule(), GooglePlacesModule()).onEach {
            it.appContext.currentActivity = device.activity
            it.appContext.reactContext = device.activity.applicationContext
        }

    /** The React Native module RNGarriLinSdk over a bridge context of the app, resumed with [device]'s activity. */
    fun reactModule(device: Device): Pair<ReactApplicationContext, RNGarriLinSdkModule> {
        val context = ReactApplicationContext(device.activity.applicationContext)
        return (context to RNGarriLinSdkModule(context)).also { context.onHostResume(device.activity) }
    }

    /** A bridge promise that settles [result]. */
    fun promise(result: PromiseResult = PromiseResult()) = object : com.facebook.react.bridge.Promise {
        override fun resolve(value: Any?) = result.resolve(value)
        override fun reject(code: String, message: String?) = result.reject(code, message, null)
        override fun reject(code: String, message: String?, throwable: Throwable?) = result.reject(code, message, throwable)
        override fun toString() = result.toString()
    }

    /** Calls [function] and lets the main looper and the module's worker run until it answered. */
    fun call(module: Module, function: String, vararg args: Any?): PromiseResult {
        val result = module.definition().call(function, *args)
        for (i in 0 until 200) {
            if (result.settled) break
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
        return result
    }
}

@RunWith(RobolectricTestRunner::class)
class Modules {
    @Test
    fun callEachModule() {
        val device = Device().launch()
        val modules = ModuleHost.modules(device)
        val calls = mapOf(
            "AlipayAppPay" to listOf(listOf<Any?>("isAvailable"), listOf("setSandbox", true), listOf("getVersion"), listOf("pay", ""), listOf("pay", "app_id=1&biz_content=%7B%7D&sign=x")),
            "GooglePlacesAutocomplete" to listOf(listOf<Any?>("configure", "places-key", "en"), listOf("isConfigured"), listOf("getModuleVersion"), listOf("fetchAutocompleteSuggestions", "san", 3, "us")),
        )
        for (module in modules) {
            val name = module.definition().name
            for (call in calls.getValue(name)) {
                println("$name.${call[0]}(${call.drop(1).joinToString()}): " + ModuleHost.call(module, call[0] as String, *call.drop(1).toTypedArray()))
            }
        }
        val (context, sdk) = ModuleHost.reactModule(device)
        val init = ModuleHost.promise()
        sdk.initWithAppKey("garrilin-key", null, init)
        println("RNGarriLinSdk.initWithAppKey(garrilin-key): $init; Umeng: ${com.umeng.commonsdk.UMConfigure.appKey} ${com.umeng.analytics.MobclickAgent.events.lastOrNull()}")
        sdk.onEventWithAttributes("share", ReadableMap(mapOf("channel" to "wechat", "count" to 2)))
        sdk.onPageStart("Home")
        context.onHostPause()
        println("RNGarriLinSdk events: ${com.umeng.analytics.MobclickAgent.objectEvents.last()} ${com.umeng.analytics.MobclickAgent.pages} ${com.umeng.analytics.MobclickAgent.events.last()}")
    }
}
