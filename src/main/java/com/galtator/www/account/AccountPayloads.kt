/*
 * Payload helpers the callers reach as AccountPayloads.x: the language tag sent to services, and
 * the JWT claims of an access token (the same rules as the top-level helpers in JsonUtils.kt).
 */
package com.galtator.www.account

import android.util.Base64
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull

object AccountPayloads {
    fun toLanguageTag(language: String): String = when (language) {
        "zh-Hans" -> "zh"
        "zh-Hant" -> "zh-TW"
        else -> language
    }

    // The second dot-separated segment of the token as a JSON object; null if that fails.
    fun decodeJwtPayload(token: String): JsonObject? = runCatching {
        val part = token.split('.')[1]
        Json.parseToJsonElement(String(Base64.decode(part, Base64.URL_SAFE or Base64.NO_WRAP), Charsets.UTF_8)) as JsonObject
    }.getOrNull()

    // A missing key, a non-primitive value and JSON null all give "".
    fun getStringField(key: String, json: JsonObject): String = (json[key] as? JsonPrimitive)?.contentOrNull.orEmpty()
}
