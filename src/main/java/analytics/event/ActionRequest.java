/*
 * Builds the JSON for a named action only when none of its conditions holds. Conditions are
 * checked in list order, and the first whose check returns true ends the walk with a null result.
 */
package analytics.event;

import java.util.ArrayList;

import org.json.JSONObject;

public final class ActionRequest {
    public ArrayList conditions;
    public String actionName;

    public final String getActionName() {
        return actionName;
    }

    public final JSONObject toJson() {
        JSONObject ret = null;
        try {
            String name = actionName;
            ArrayList conds = conditions;
            // A null conditions list throws here, and the catch returns null.
            int count = conds.size();

            if (count == 0) {
                ret = new JSONObject();
                ret.put("actionName", name);
                ret.put("delay", 0L);
                return ret;
            }

            // Example: with three conditions returning false, false, true, the loop stops at index
            // 2 and returns null. With all three false, it produces actionName with delay 0.
            int i = 0;
            for (;;) {
                if (i >= count) {
                    ret = new JSONObject();
                    ret.put("actionName", name);
                    ret.put("delay", 0L);
                    return ret;
                }
                Condition cond = (Condition) conds.get(i);
                boolean ok = cond.check();
                if (ok) {
                    return ret;
                }
                i += 1;
            }
        } catch (Throwable e) {
            return ret;
        }
    }
}
