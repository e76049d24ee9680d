/*
 * Holds one page of relationship records and a nullable offset for the next page.
 */
package app.relationship

import com.galtator.www.relationship.RelationshipRecord

data class RelationshipPage(
    val rows: List<RelationshipRecord>,
    val nextOffset: Int?
)
