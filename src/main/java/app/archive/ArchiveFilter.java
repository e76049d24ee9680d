/*
 * Three filter choices; declaration order fixes their ordinals at 0, 1 and 2.
 */
package app.archive;

public enum ArchiveFilter {
    All,
    Favorites,
    Personal;

    ArchiveFilter() {
    }

    // The search body's filter type is the ordinal.
    public int getValue() {
        return ordinal();
    }
}
