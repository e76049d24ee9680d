/* The companion of RelationType; nothing calls members on it. */
package app.archive;

public final class RelationTypeCompanion {
}
