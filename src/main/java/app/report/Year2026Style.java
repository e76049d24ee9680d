/*
 * A ReportAction with value 200, shared as YEAR2026. All instances compare equal regardless of
 * their constructor value, hash to a constant one below Year2027Style's, and print as "Year2026".
 */
package app.report;

public final class Year2026Style extends ReportAction {
    public static final Year2026Style YEAR2026 = new Year2026Style(200);

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Year2026Style)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -1014753138;
    }

    @Override
    public final String toString() {
        return "Year2026";
    }

    public Year2026Style(int retries) {
        super(retries);
    }
}
