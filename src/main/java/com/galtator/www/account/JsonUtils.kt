/*
 * Helpers for the account API's JSON. Typed field getters return null or an empty string instead
 * of throwing when a key is missing or has the wrong type. Builders produce the verification-code
 * and birth-chart request bodies. checkResponse and parseRetryAfter read a success flag from
 * either data.result or a boolean data, and both report failure by throwing ApiException.
 */
package com.galtator.www.account

import android.util.Base64
import app.onboarding.BirthDraft
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject

object AccountPayloads {
val emptyJson = JsonObject(emptyMap())

// Login and verification-code endpoints.
val authPaths =
    setOf(
        "/rest/users/login-password",
        "/rest/users/login-sms-code",
        "/rest/users/login-email-code",
        "/rest/users/send-sms-code",
        "/rest/users/send-email-code",
        "/rest/users/exchange-token"
    )

fun JsonObject.getObjectField(key: String): JsonObject? {
    return get(key) as? JsonObject
}

/**
 * A missing key, a non-primitive value and JSON null all give "", so callers cannot tell an absent
 * field from an empty one.
 */
fun JsonObject.getStringField(key: String): String {
    return (get(key) as? JsonPrimitive)?.contentOrNull.orEmpty()
}

fun JsonObject.getBooleanField(key: String): Boolean? {
    return (get(key) as? JsonPrimitive)?.booleanOrNull
}

fun JsonObject.getIntField(key: String): Int? {
    return (get(key) as? JsonPrimitive)?.intOrNull
}

/**
 * The first key is whatever string route holds, so the target's field name changes with the route
 * and is not fixed here.
 */
fun AuthChannel.buildVerifyBody(target: String, captcha: String?, purpose: AuthStep): JsonObject {
    return buildJsonObject {
        put(route, target)
        put("purpose", purpose.name)
        put("captcha", captcha)
    }
}

fun BirthDraft.buildBirthChartBody(): JsonObject {
    val solarTime = toSolar()
    return buildJsonObject {
        putJsonObject("solarTime") {
            put("year", solarTime.year)
            put("month", solarTime.month)
            put("day", solarTime.day)
            put("hour", solarTime.hour)
            put("minute", solarTime.minute)
        }
        // Any gender other than 0 or 1 throws IllegalArgumentException inside the builder, so no
        // body is returned; toSolar() has already run by then.
        require(gender == 0 || gender == 1) { "Failed requirement." }
        put("gender", gender)
        // These flags are constant and do not depend on the draft.
        put("sect", 1)
        put("forceStandardTime", false)
        put("autoSouth", false)
        put("useTrueSolarTerm", true)
        // A blank nickname or location is left out of the body rather than sent as "". Surrounding
        // spaces are stripped, so "  Ann " is sent as "Ann".
        val trimmedNickname = nickname.trim().takeIf { it.isNotEmpty() }
        if (trimmedNickname != null) {
            put("nickname", trimmedNickname)
        }
        val trimmedLocation = location.trim().takeIf { it.isNotEmpty() }
        if (trimmedLocation != null) {
            put("location", trimmedLocation)
        }
    }
}

// Fails only when the envelope explicitly reports false, either as data.result or as data itself.
fun checkResponse(envelope: JsonObject) {
    val dataObj = envelope.getObjectField("data")
    // A missing data, a data object without result, or a non-boolean data all pass; {"data":{}}
    // does not throw.
    if (dataObj?.getBooleanField("result") == false ||
        (envelope["data"] as? JsonPrimitive)?.booleanOrNull == false
    ) {
        throw ApiException()
    }
}

// Returns data.retryAfter (default 60), clamped to the range 60..86400.
fun parseRetryAfter(envelope: JsonObject, rateLimited: Boolean): Long {
    val dataObj = envelope.getObjectField("data")
    // The result field takes priority. The primitive fallback only matters when data is not an
    // object, since an object data makes the cast give null.
    val success = dataObj?.getBooleanField("result")
        ?: (envelope["data"] as? JsonPrimitive)?.booleanOrNull
    // When rateLimited is set, success must be an explicit true: {"data":{}} throws. Without
    // rateLimited, the same envelope returns 60.
    if (success == false || (rateLimited && success != true)) throw ApiException()
    // retryAfter 30 becomes 60, 100000 becomes 86400, and a missing or non-integer value gives 60.
    return (dataObj?.getIntField("retryAfter") ?: 60).toLong().coerceIn(60, 86_400)
}

// Decodes the second dot-separated segment of the token as a JSON object; null if that fails.
fun decodeJwtPayload(token: String): JsonObject? {
    // A token with fewer than two segments, invalid Base64, invalid JSON or a JSON non-object all
    // end up as null through runCatching.
    return runCatching {
        val part = token.split('.')[1]
        Json.parseToJsonElement(
            String(Base64.decode(part, Base64.URL_SAFE or Base64.NO_WRAP), Charsets.UTF_8)
        ) as JsonObject
    }.getOrNull()
}

/**
 * Only the two script tags are rewritten; any other value, such as "en", is returned unchanged.
 */
fun toLanguageTag(language: String): String = when (language) {
    "zh-Hans" -> "zh"
    "zh-Hant" -> "zh-TW"
    else -> language
}

// The key-first forms most callers use.
fun getObjectField(key: String, json: JsonObject): JsonObject? = json.getObjectField(key)
fun getStringField(key: String, json: JsonObject): String = json.getStringField(key)
fun getBooleanField(key: String, json: JsonObject): Boolean? = json.getBooleanField(key)
fun getIntField(key: String, json: JsonObject): Int? = json.getIntField(key)
// The short names the asset lists call them by.
fun stringField(key: String, json: JsonObject): String = json.getStringField(key)
fun objectField(key: String, json: JsonObject): JsonObject? = json.getObjectField(key)
fun intField(key: String, json: JsonObject): Int? = json.getIntField(key)
fun booleanField(key: String, json: JsonObject): Boolean? = json.getBooleanField(key)
fun languageTag(language: String): String = toLanguageTag(language)
// The array under key, or an empty list when the key is missing or not an array.
fun getObjectList(key: String, json: JsonObject): ArrayList<JsonElement> = ArrayList(json[key] as? JsonArray ?: emptyList())
}
