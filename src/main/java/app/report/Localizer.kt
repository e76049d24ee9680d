/*
 * Looks up translated strings in a nested JSON tree, fills {{name}} placeholders and strips markup
 * tags from the result.
 */
package app.report

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull

class Localizer(language: String, private val root: JsonObject) {
    fun getString(key: String, vararg pairs: Pair<String, Any>): String {
        // Walks the dot-separated key through nested JSON objects.
        val parts = key.split('.')
        var current: JsonElement? = root
        for (part in parts) {
            current = (current as? JsonObject)?.get(part) ?: return ""
        }
        // A missing path, a non-primitive value or JSON null yields an empty string.
        var result: String = (current as? JsonPrimitive)?.contentOrNull ?: ""
        for ((placeholder, value) in pairs) {
            val token = "{{$placeholder}}"
            result = result.replace(token, value.toString())
        }
        // Runs after substitution, so tags inside inserted values are removed too: "Hi {{n}}" with
        // n set to "<b>Ann</b>" gives "Hi Ann".
        result = result.replace(Regex("<[^>]+>"), "")
        return result
    }
}
