/*
 * A ReportAction with value 100, shared as DEEP. Every DeepStyle equals every other, whatever
 * value was given to its public constructor, with a fixed hash and the text "Deep".
 */
package app.report;

public final class DeepStyle extends ReportAction {
    public static final DeepStyle DEEP = new DeepStyle(100);

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DeepStyle)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -654655941;
    }

    @Override
    public final String toString() {
        return "Deep";
    }

    public DeepStyle(int retries) {
        super(retries);
    }
}
