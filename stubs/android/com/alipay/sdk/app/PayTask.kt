/* Stand-in for the Alipay SDK (a vendor SDK outside Maven Central; the payment happens in the Alipay app,
 * which is outside): payV2 answers as a payment the user left unpaid, resultStatus 6001 (cancelled),
 * and keeps each order string in `orders`; EnvUtils keeps the chosen environment. */
package com.alipay.sdk.app

import android.app.Activity

class PayTask(private val activity: Activity) {
    val version: String get() = "15.8.17"

    fun payV2(orderInfo: String, showPayLoading: Boolean): Map<String, String> {
        orders += orderInfo
        return mapOf("resultStatus" to "6001", "result" to "", "memo" to "User cancelled (${EnvUtils.env})")
    }

    fun dismissLoading() {}

    companion object {
        val orders = mutableListOf<String>()
    }
}

object EnvUtils {
    enum class EnvEnum { ONLINE, SANDBOX }
    var env = EnvEnum.ONLINE
        private set
    @JvmStatic fun setEnv(value: EnvEnum) { env = value }
    @JvmStatic fun isSandBox(): Boolean = env == EnvEnum.SANDBOX
}
