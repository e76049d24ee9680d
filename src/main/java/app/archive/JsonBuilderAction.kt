/*
 * Fills a kotlinx JSON builder from a map, where mode picks the builder type and how the values
 * are written.
 */
package app.archive

import kotlinx.serialization.json.JsonArrayBuilder
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

class JsonBuilderAction(
    val mode: Int,
    val values: Map<String, Any?>,
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (mode) {
            0 -> {
                // Mode 0 needs a JsonArrayBuilder and string keys. Each entry becomes an object,
                // and a null isCarePerson is written as JSON null.
                val arrayBuilder = p1 as JsonArrayBuilder
                for ((profileId, isCarePerson) in ub.j.y0(values).entries) {
                    arrayBuilder.add(
                        buildJsonObject {
                            put("profileId", profileId as String)
                            put("isCarePerson", isCarePerson as Boolean?)
                        },
                    )
                }
            }

            1 -> {
                val builder = p1 as JsonObjectBuilder
                for ((fieldName, fieldValue) in values.entries) {
                    // Any non-null value that isn't a String throws ClassCastException.
                    builder.put(fieldName, fieldValue as String?)
                }
            }

            else -> {
                val builder = p1 as JsonObjectBuilder
                for ((fieldName, fieldValue) in values.entries) {
                    // Only Boolean and String values are written. For example, a to true, b to 3
                    // and c to null yields {"a":true}.
                    when (fieldValue) {
                        is Boolean -> builder.put(fieldName, fieldValue)
                        is String -> builder.put(fieldName, fieldValue)
                    }
                }
            }
        }
    }
}
