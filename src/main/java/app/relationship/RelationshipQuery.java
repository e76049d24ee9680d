/*
 * Immutable pair of a relation-type filter and a sort direction, usable as a value key because
 * equals, hashCode and toString depend only on those two fields.
 */
package app.relationship;

public final class RelationshipQuery {

    public final RelationType filter;
    public final boolean ascending;

    public RelationshipQuery(RelationType relationType, boolean ascending) {
        this.filter = relationType;
        this.ascending = ascending;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RelationshipQuery)) {
            return false;
        }
        RelationshipQuery relationshipQuery = (RelationshipQuery) obj;
        // The filter is compared with !=, so two queries match only when they hold the same
        // RelationType instance or both hold null.
        if (this.filter != relationshipQuery.filter) {
            return false;
        }
        return this.ascending == relationshipQuery.ascending;
    }

    public final int hashCode() {
        RelationType relationType = this.filter;
        // A null filter counts as 0, so filter null with ascending false gives 0 * 31 +
        // Boolean.hashCode(false) = 1237.
        return Boolean.hashCode(this.ascending) + ((relationType == null ? 0 : relationType.hashCode()) * 31);
    }

    public final String toString() {
        return "RelationshipQuery(filter=" + this.filter + ", ascending=" + this.ascending + ")";
    }
}
