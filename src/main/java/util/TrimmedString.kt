/*
 * A JSON object's string field with surrounding spaces removed; "" when missing or not a string.
 */
package util

import com.galtator.www.account.AccountPayloads
import kotlinx.serialization.json.JsonObject

fun trimmedString(key: String, json: JsonObject): String = AccountPayloads.getStringField(key, json).trim()
