/* Stand-in for Umeng's common SDK configuration (a vendor SDK outside Maven Central): keeps the
 * app key and channel it is pre-initialised and initialised with. */
package com.umeng.commonsdk

import android.content.Context

object UMConfigure {
    const val DEVICE_TYPE_PHONE = 1
    var preInitKey: String? = null
    var appKey: String? = null
    var channel: String? = null
    var deviceType = 0

    private var logEnabled = false
    var encryptEnabled = false
        private set
    @JvmStatic fun setLogEnabled(enabled: Boolean) { logEnabled = enabled }
    @JvmStatic fun isDebugLog(): Boolean = logEnabled
    @JvmStatic fun setEncryptEnabled(enabled: Boolean) { encryptEnabled = enabled }
    /** The install's device id: made once and kept in the app's preferences. */
    @JvmStatic fun getUMIDString(context: Context): String {
        val prefs = context.getSharedPreferences("umeng_stand_in", Context.MODE_PRIVATE)
        return prefs.getString("umid", null) ?: java.util.UUID.randomUUID().toString().also { prefs.edit().putString("umid", it).apply() }
    }
    @JvmStatic fun preInit(context: Context, appkey: String, channel: String) { preInitKey = appkey; this.channel = channel }
    @JvmStatic fun init(context: Context, appkey: String, channel: String, deviceType: Int, pushSecret: String?) {
        appKey = appkey; this.channel = channel; this.deviceType = deviceType
    }
}
