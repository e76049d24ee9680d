/*
 * Takes messages that the page posts on the native port. It drops any message that is over 16,384
 * characters or is not a JSON object. The "horizontalRegions" action is handled here: its width
 * and boxes are stored on the GuidanceWebView for touch hit-testing. Every other action goes, with
 * its value, to messageListener.
 */
package app.guidance

import android.graphics.RectF
import android.webkit.WebMessage
import android.webkit.WebMessagePort
import com.galtator.www.account.AccountPayloads
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlin.math.abs

internal class GuidanceMessageCallback(
    private val webView: GuidanceWebView,
) : WebMessagePort.WebMessageCallback() {
    override fun onMessage(port: WebMessagePort, message: WebMessage) {
        val data = message.data?.takeIf { it.length <= 16_384 } ?: return
        val root = runCatching { Json.parseToJsonElement(data) as? JsonObject }.getOrNull() ?: return
        val name = AccountPayloads.stringField("action", root)
        if (name == "horizontalRegions") {
            val value = root["value"] as? JsonObject
            // A missing or unparsable width becomes 0f, which turns off region hit-testing in
            // onTouchEvent.
            webView.documentWidth = (value?.get("width") as? JsonPrimitive)?.content?.toFloatOrNull() ?: 0f
            // Each box is [left, top, right, bottom]; anything else or non-finite is skipped.
            webView.horizontalRegions = (value?.get("boxes") as? JsonArray)?.map { box ->
                (box as? JsonArray)?.mapNotNull { (it as? JsonPrimitive)?.content?.toFloatOrNull() }
                    ?.takeIf { it.size == 4 && it.all { part -> abs(part) <= Float.MAX_VALUE } }
                    ?.let { RectF(it[0], it[1], it[2], it[3]) }
            }?.filterNotNull() ?: emptyList()
            return
        }
        // Other actions are dropped silently when no listener is set.
        webView.messageListener?.invoke(name, root["value"])
    }
}
