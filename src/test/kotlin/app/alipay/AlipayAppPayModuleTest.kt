/*
 * Drives the AlipayAppPay module through ModuleHost on a launched Device and checks availability,
 * sandbox switching and what pay answers. The order matters: sandbox is set before paying, and the
 * current activity is cleared last, since isAvailable and pay are then checked against a missing
 * activity.
 */
package app.alipay

import com.alipay.sdk.app.EnvUtils
import com.alipay.sdk.app.PayTask
import device.Device
import device.ModuleHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AlipayAppPayModuleTest {
    @Test
    fun payAnswersTheUnpaidResultAndItsErrorCodes() {
        val module = ModuleHost.modules(Device().launch()).single { it.definition().name == "AlipayAppPay" }
        assertEquals(true, ModuleHost.call(module, "isAvailable").value)
        ModuleHost.call(module, "setSandbox", true)
        assertTrue(EnvUtils.isSandBox())
        // A blank order string is answered with the empty-order code.
        assertEquals("ERR_ALIPAY_APP_PAY_EMPTY_ORDER", ModuleHost.call(module, "pay", " ").code)
        val paid = ModuleHost.call(module, "pay", "order-1").value as Map<*, *>
        assertEquals("6001", paid["resultStatus"])
        // PayTask keeps the order strings it is given, so the last one shows what pay forwarded.
        assertEquals("order-1", PayTask.orders.last())
        module.appContext.currentActivity = null
        assertEquals(false, ModuleHost.call(module, "isAvailable").value)
        assertEquals("ERR_ALIPAY_APP_PAY_MISSING_ACTIVITY", ModuleHost.call(module, "pay", "order-2").code)
    }
}
