/*
 * Value holder for a shortcuts list, a groups list and a schema version. Equality, hashing and the
 * text form are all derived from these three fields.
 */
package app.discover.ui;

import java.util.List;

public final class DiscoverConfig {
    public final int schemaVersion;
    public final List<DiscoverQuickAction> shortcuts;
    public final List<DiscoverSkillGroup> groups;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Shortcuts are compared first and groups second. Both lists must be non-null, because
        // equals and hashCode call methods on them.
        if (!(obj instanceof DiscoverConfig) || !this.shortcuts.equals(((DiscoverConfig) obj).shortcuts)) {
            return false;
        }
        DiscoverConfig other = (DiscoverConfig) obj;
        return this.groups.equals(other.groups) && this.schemaVersion == other.schemaVersion;
    }

    @Override
    public final int hashCode() {
        // Computes (shortcuts hash * 31 + groups hash) * 31 + schemaVersion. For example, hashes 1
        // and 2 with version 3 give (31 + 2) * 31 + 3 = 1026.
        return Integer.hashCode(this.schemaVersion) + ((this.groups.hashCode() + (this.shortcuts.hashCode() * 31)) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("DiscoverConfig(shortcuts=");
        sb.append(this.shortcuts);
        sb.append(", groups=");
        sb.append(this.groups);
        sb.append(", schemaVersion=");
        return sb.append(this.schemaVersion).append(")").toString();
    }

    public DiscoverConfig(List<DiscoverQuickAction> shortcuts, List<DiscoverSkillGroup> groups, int schemaVersion) {
        this.shortcuts = shortcuts;
        this.groups = groups;
        this.schemaVersion = schemaVersion;
    }
}
