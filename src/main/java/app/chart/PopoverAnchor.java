/*
 * Immutable pair of a horizontal position and an above flag, compared by value.
 */
package app.chart;

public final class PopoverAnchor {
    public final boolean above;
    public final int horizontalCenter;

    /**
     * The int argument becomes horizontalCenter and the boolean becomes above, which is the
     * reverse of the field order.
     */
    public PopoverAnchor(int horizontalCenter, boolean above) {
        this.above = above;
        this.horizontalCenter = horizontalCenter;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PopoverAnchor)) {
            return false;
        }
        PopoverAnchor popoverAnchor = (PopoverAnchor) obj;
        return this.above == popoverAnchor.above && this.horizontalCenter == popoverAnchor.horizontalCenter;
    }

    @Override
    public final int hashCode() {
        // Example: center 10 with above true gives 10 + 1231 * 31 = 38171, since
        // Boolean.hashCode(true) is 1231.
        return Integer.hashCode(this.horizontalCenter) + (Boolean.hashCode(this.above) * 31);
    }

    @Override
    public final String toString() {
        return "PopoverAnchor(above=" + this.above + ", horizontalCenter=" + this.horizontalCenter + ')';
    }
}
