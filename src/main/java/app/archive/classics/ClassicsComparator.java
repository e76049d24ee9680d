/*
 * Comparator whose variant picks the rule: variant 0 works on String lengths and any other variant
 * works on ClassicMatch priority fields.
 */
package app.archive.classics;

import java.util.Comparator;

public final class ClassicsComparator implements Comparator {
    public final int variant;

    public ClassicsComparator(int variant) {
        this.variant = variant;
    }

    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        switch (this.variant) {
            case 0:
                // longer strings first
                return Integer.compare(((String) second).length(), ((String) first).length());
            default:
                // Priorities are passed in call order, unlike the swapped arguments above;
                // ClassicsReminderBuilder sorts its matches with variant 1.
                return Integer.compare(((ClassicMatch) first).getPriority(), ((ClassicMatch) second).getPriority());
        }
    }
}
