/*
 * Profile that wraps a single final ProfileTab, with equals, hashCode and toString all built on
 * that tab.
 */
package app.image;

public final class ProfileWrapper implements Profile {
    public final ProfileTab tab;

    public ProfileWrapper(ProfileTab tab) {
        this.tab = tab;
    }

    @Override
    public final boolean equals(Object other) {
        boolean result;
        if (this == other) {
            result = true;
        } else {
            if (!(other instanceof ProfileWrapper)) {
                result = false;
            } else {
                ProfileWrapper obj = (ProfileWrapper) other;
                // Compares tabs by reference, so two wrappers are equal only when they hold the
                // same tab instance or both hold null.
                if (tab != obj.tab) {
                    result = false;
                } else {
                    result = true;
                }
            }
        }
        return result;
    }

    @Override
    public final int hashCode() {
        // Throws NullPointerException when tab is null.
        return tab.hashCode();
    }

    @Override
    public final String toString() {
        return "Profile(tab=" + tab + ")";
    }
}
