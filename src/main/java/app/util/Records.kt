/*
 * Reads of a server reply that the report repository names: a record's id and a search's results.
 */
package app.util

import com.galtator.www.account.ApiException
import com.galtator.www.account.IdValidator
import com.galtator.www.account.AccountPayloads.getStringField
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject

/** The record's "id"; a missing or malformed id throws. */
fun JsonObject.getRecordId(): String = getStringField("id", this).takeIf(IdValidator::isValid) ?: throw ApiException()

/** The objects under "results"; a missing array or a non-object item throws. */
fun JsonObject.getResultsList(): List<JsonObject> =
    (this["results"] as? JsonArray ?: throw ApiException()).map { it as? JsonObject ?: throw ApiException() }
