/*
 * Fills parts of a JSON filter for a content query: kind 0 adds an equality match on the filter's
 * status, and any other kind adds a two-key sort.
 */
package app.discover.ui

import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

class JsonFilterBuilder(
  val filter: MyContentFilter,
  val kind: Int,
) : (Any?) -> Unit { override fun invoke(p1: Any?) {
  when (kind) {
    0 -> (p1 as kotlinx.serialization.json.JsonObjectBuilder).put("\$eq", filter.status)
    else -> {
      p1 as kotlinx.serialization.json.JsonArrayBuilder
      // Both keys share one direction, 1 when oldestFirst and -1 otherwise, so id orders rows that
      // have equal createdAt.
      val sortDirection = if (filter.oldestFirst) 1 else -1
      p1.add(buildJsonObject {
        put("field", "createdAt")
        put("order", sortDirection)
      })
      p1.add(buildJsonObject {
        put("field", "id")
        put("order", sortDirection)
      })
    }
  }
}}
