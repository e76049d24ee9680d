/*
 * The JSON reads the report repository names: a string field trimmed.
 */
package app.json

import com.galtator.www.account.AccountPayloads.getStringField
import kotlinx.serialization.json.JsonObject

/** The field key of json as trimmed text; a missing or non-string field gives "". */
fun parseAndTrim(key: String, json: JsonObject): String = getStringField(key, json).trim()
