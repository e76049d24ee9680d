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
        val modules = ModuleHost.modules(Device().launch())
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
    }
}
