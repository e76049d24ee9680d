/* Stand-in for the Singular attribution SDK (a vendor SDK outside Maven Central): keeps the config
 * it is started with, the custom user id and the events it is sent, in memory. */
package com.singular.sdk

import android.content.Context
import android.content.Intent

fun interface SingularLinkHandler { fun onResolved(params: SingularLinkParams) }

class SingularLinkParams(val deeplink: String?, val passthrough: String?, val isDeferred: Boolean)

interface SDIDAccessorHandler {
    fun didSetSdid(result: String)
    fun sdidReceived(result: String)
}

fun interface SingularDeviceAttributionHandler { fun onDeviceAttributionInfoReceived(attributes: Map<String, Any?>) }

class SingularConfig(val apiKey: String, val secret: String) {
    var customUserId: String? = null
    var linkIntent: Intent? = null
    var linkHandler: SingularLinkHandler? = null
    var sdidHandler: SDIDAccessorHandler? = null
    var attributionHandler: SingularDeviceAttributionHandler? = null

    fun withCustomUserId(id: String?) = apply { customUserId = id }
    fun withSingularLink(intent: Intent?, handler: SingularLinkHandler) = apply { linkIntent = intent; linkHandler = handler }
    fun withSdidAccessorHandler(handler: SDIDAccessorHandler) = apply { sdidHandler = handler }
    fun withSingularDeviceAttribution(handler: SingularDeviceAttributionHandler) = apply { attributionHandler = handler }
}

object Singular {
    var config: SingularConfig? = null
    var currentCustomUserId: String? = null
    val events = mutableListOf<Pair<String, List<Any?>>>()

    /**
     * Init only keeps the config and always answers true; none of its link, SDID or attribution
     * handlers is ever called here, while Singular's SDK calls the link handler when it resolves a
     * link.
     */
    @JvmStatic fun init(context: Context, config: SingularConfig): Boolean {
        this.config = config
        currentCustomUserId = config.customUserId
        return true
    }
    @JvmStatic fun event(name: String): Boolean = events.add(name to emptyList())
    @JvmStatic fun event(name: String, vararg args: Any?): Boolean = events.add(name to args.toList())
    @JvmStatic fun setCustomUserId(id: String) { currentCustomUserId = id }
    @JvmStatic fun unsetCustomUserId() { currentCustomUserId = null }
}
