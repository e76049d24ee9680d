/*
 * Pairs a relationship query with the page loaded for it.
 */
package app.relationship

data class LoadedRelationships(
    val query: RelationshipQuery,
    val page: RelationshipPage,
)
