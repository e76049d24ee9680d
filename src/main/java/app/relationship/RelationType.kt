/*
 * Kinds of relationship a relation match is made for; key is the relationType value stored in a
 * record's data. (app.archive.RelationType is another thing: the chart's stem/branch relations.)
 */
package app.relationship

enum class RelationType(val key: String) {
    Partner("partner"),
    BusinessPartner("businessPartner"),
    Friend("friend"),
    Family("family"),
    LeaderSubordinate("leaderSubordinate"),
    Colleague("colleague"),
}
