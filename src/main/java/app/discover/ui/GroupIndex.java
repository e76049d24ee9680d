/*
 * GroupKey identified by an integer index. Two instances are equal exactly when their indices
 * match, and the hash is Integer.hashCode of the index, which is the index itself.
 */
package app.discover.ui;

public final class GroupIndex implements GroupKey {
    public final int index;

    public GroupIndex(int index) {
        this.index = index;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof GroupIndex) && this.index == ((GroupIndex) obj).index;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.index);
    }

    @Override
    public final String toString() {
        // The text is built by o0_2.k from the index and the two literal pieces around it.
        return com.google.android.gms.internal.measurement.o0_2.k(this.index, "Group(index=", ")");
    }
}
