/*
 * Starts Singular attribution once analytics starts, keeps the intent that opened the app until
 * then, and holds the sdid, attribution and deep-link data Singular reports (SingularSnapshot).
 * Sign-in requests carry that data under "singular" through mergeMetadata.
 */
package app.analytics

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.core.content.edit
import com.singular.sdk.SDIDAccessorHandler
import com.singular.sdk.Singular
import com.singular.sdk.SingularConfig
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject

object SingularAttribution {
    @Volatile var initialized = false
    @JvmField @Volatile var customUserId: String? = null
    @Volatile var appContext: Context? = null
    @Volatile var snapshot = SingularSnapshot(null, null, null)
    @Volatile private var pendingIntent: Intent? = null

    /** Before start the intent waits for it; afterwards a new intent is passed to Singular at once. */
    fun processIntent(activity: Activity, intent: Intent?) {
        if (AnalyticsManager.isDisabled()) return
        if (initialized) start(activity.applicationContext, intent) else pendingIntent = intent
    }

    fun start(context: Context, intent: Intent?) {
        val app = context.applicationContext
        appContext = app
        val link = intent ?: pendingIntent
        pendingIntent = null
        if (initialized && link == null) return
        val config = SingularConfig("YOUR_SINGULAR_API_KEY", "YOUR_SINGULAR_SECRET")
            .withSingularLink(link) { params ->
                snapshot = snapshot.copy(deepLink = mapOf("deeplink" to params.deeplink, "passthrough" to params.passthrough, "is_deferred" to params.isDeferred))
            }
            .withSdidAccessorHandler(object : SDIDAccessorHandler {
                override fun didSetSdid(result: String) { snapshot = snapshot.copy(sdid = result) }
                override fun sdidReceived(result: String) { snapshot = snapshot.copy(sdid = result) }
            })
            .withSingularDeviceAttribution { attributes -> snapshot = snapshot.copy(attribution = attributes) }
        customUserId?.let { config.withCustomUserId(it) }
        try {
            if (Singular.init(app, config)) initialized = true
        } catch (e: Throwable) {}
    }

    fun setCustomUserId(id: String?) {
        try {
            if (id == null) Singular.unsetCustomUserId() else Singular.setCustomUserId(id)
        } catch (e: Throwable) {}
    }

    /** Gives Singular a short time to report before a sign-in request is built. */
    suspend fun awaitAttribution() = DelayPoller.waitUntilDeadline()

    fun singularPayload(): JsonObject? {
        val current = snapshot
        if (current.sdid == null && current.attribution == null && current.deepLink == null) return null
        return buildJsonObject {
            current.sdid?.let { put("sdid", JsonPrimitive(it)) }
            current.attribution?.let { put("attribution", toJson(it)) }
            current.deepLink?.let { put("deeplink", toJson(it)) }
        }
    }

    fun mergeMetadata(body: JsonObject): JsonObject {
        val payload = singularPayload() ?: return body
        return JsonObject(body + ("singular" to payload))
    }

    /** Records which user the current attribution was sent with. */
    fun saveSyncedAttribution(context: Context, userId: String) {
        context.getSharedPreferences("native_analytics", Context.MODE_PRIVATE).edit {
            putString("singular.synced_user", userId)
            putString("singular.synced_sdid", snapshot.sdid)
        }
    }

    private fun toJson(values: Map<String, Any?>) =
        JsonObject(values.filterValues { it != null }.mapValues { JsonPrimitive(it.value.toString()) })
}
