/*
 * Kinds of relationship a relation match is made for; key is the relationType value stored in a
 * record's data, titleRes the report title, maxCount the most people one match takes, and roles
 * the roles each person must get (none: the people are sent as plain profile ids).
 * (app.archive.RelationType is another thing: the chart's stem/branch relations.)
 */
package app.relationship

import com.galtator.www.R

enum class RelationType(val key: String, val titleRes: Int, val maxCount: Int, val roles: List<RelationshipRole> = emptyList()) {
    Partner("partner", R.string.relation_report_title_lover, 2),
    BusinessPartner("businessPartner", R.string.relation_report_title_business_partner, 5),
    Friend("friend", R.string.relation_report_title_friend, 5),
    Family("family", R.string.relation_report_title_family, 6),
    LeaderSubordinate("leaderSubordinate", R.string.relation_report_title_leader_subordinate, 2, listOf(RelationshipRole.Leader, RelationshipRole.Subordinate)),
    Colleague("colleague", R.string.relation_report_title_colleague, 5),
}

/** A person's role in a match whose type has roles; label is the value sent and the tag suffix. */
enum class RelationshipRole(val label: String, val titleRes: Int) {
    Leader("leader", R.string.relation_role_leader),
    Subordinate("subordinate", R.string.relation_role_subordinate),
}
