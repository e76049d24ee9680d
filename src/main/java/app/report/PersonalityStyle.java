/*
 * A ReportAction with value 0, shared as PERSONALITY. All PersonalityStyle instances compare
 * equal, whatever value the public constructor got, hash to one constant and print as
 * "Personality".
 */
package app.report;

public final class PersonalityStyle extends ReportAction {
    public static final PersonalityStyle PERSONALITY = new PersonalityStyle(0);

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PersonalityStyle)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 1960886847;
    }

    @Override
    public final String toString() {
        return "Personality";
    }

    public PersonalityStyle(int retries) {
        super(retries);
    }
}
