/*
 * Value type pairing a list of items with an expiresAt long, compared and hashed on both fields.
 */
package app.image;

import java.util.ArrayList;
import java.util.List;

public final class RecommendationSet {
    public final long expiresAt;
    public final ArrayList items;

    public RecommendationSet(long expiresAt, ArrayList items) {
        this.items = items;
        this.expiresAt = expiresAt;
    }

    public final long getExpiresAt() {
        return expiresAt;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this object's equality and
     * hash.
     */
    public final List getItems() {
        return items;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else {
            if (other instanceof RecommendationSet) {
                RecommendationSet obj = (RecommendationSet) other;
                // ArrayList.equals compares element by element in order, so the same items in a
                // different order are unequal.
                if (items.equals(obj.items)) {
                    if (expiresAt == obj.expiresAt) {
                        return true;
                    }
                }
            }
            return false;
        }
    }

    @Override
    public final int hashCode() {
        int h = items.hashCode();
        // Example: an empty list hashes to 1, giving 31, and expiresAt 0 adds Long.hashCode(0),
        // which is 0, for a total of 31.
        int result = h * 31;
        return Long.hashCode(expiresAt) + result;
    }

    @Override
    public final String toString() {
        return "RecommendationSet(items=" + items + ", expiresAt=" + expiresAt + ")";
    }
}
