/*
 * The objects of a JSON array field: a missing or non-array field gives an empty list; an item
 * that is not an object throws, so a strict parser rejects the payload.
 */
package app.chatlist

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject

fun getArray(key: String, json: JsonObject): List<JsonObject> = (json[key] as? JsonArray).orEmpty().map { it.jsonObject }
