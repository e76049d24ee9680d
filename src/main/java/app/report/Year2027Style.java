/*
 * A ReportAction with value 200, shared as YEAR2027 and chosen by StyleApplier whenever deep is
 * true. All instances compare equal, hash to one constant and print as "Year2027".
 */
package app.report;

public final class Year2027Style extends ReportAction {
    public static final Year2027Style YEAR2027 = new Year2027Style(200);

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Year2027Style)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -1014753137;
    }

    @Override
    public final String toString() {
        return "Year2027";
    }

    public Year2027Style(int retries) {
        super(retries);
    }
}
