/*
 * A condition whose result depends on a threshold count and a mode read at construction.
 */
package analytics.event;

import android.content.Context;
import android.content.SharedPreferences;

import analytics.context.AppContextHolder;

public final class CounterCondition implements Condition {
    public int count;
    public final int mode;

    public CounterCondition(int mode) {
        this.mode = mode;
    }

    @Override public final boolean check() {
        boolean result = true;

        // In mode 0 the result is true whenever count is nonzero; no stored data is consulted.
        switch (mode) {
            case 0:
                boolean isNonZero = this.count != 0;
                result = isNonZero;
                break;
            default:
                try {
                    Context ctx = (Context) AppContextHolder.instance.context;
                    if (ctx != null) {
                        SharedPreferences prefs = PrefsHelper.getPreferences(ctx);
                        if (prefs != null) {
                            // Example: with count 3, a stored cl_count of 2 has not reached the
                            // threshold, so check returns true. A stored value of 3 or more makes
                            // it return false.
                            int currentCount = prefs.getInt("cl_count", 0);
                            boolean reached = false;
                            if (currentCount >= this.count) {
                                reached = true;
                            }
                            result = !reached;
                        }
                    }
                } catch (Throwable t) {
                    // A thrown exception gives true. A missing context or missing preferences also
                    // give true, because result keeps its initial value.
                    result = true;
                }
                break;
        }

        return result;
    }
}
