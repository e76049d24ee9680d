/*
 * A value key pairing a numeric identity with a query. Two keys are equal only when both fields
 * are equal.
 */
package app.relationship

data class RelationshipCacheKey(
    val identity: Long,
    val query: RelationshipQuery,
)
