/*
 * Process-wide string state in static fields, plus a lazily created instance. code_z turns
 * characters 1 to 8 of its input into a mirrored code.
 */
package app.storage;

import analytics.event.StringLookup;
import analytics.event.Registry;

import java.util.HashMap;

public final class StateHolder {
    public static final String code_y;
    public static String code_n;
    public static String code_x = "";
    public static String token = "";
    public static StateHolder instance = null;

    static {
        HashMap table = StringLookup.table;
        Registry.instance.getClass();
        // Same loading order as PrefsStore: touching StringLookup.table and Registry.instance
        // first makes both initialize before lookup.
        code_y = StringLookup.lookup("uspi");
    }

    /**
     * Creates the instance on the first call. The lock is taken only while instance is still null,
     * and the second check stops two racing threads from each creating one.
     */
    public static StateHolder getInstance() {
        if (instance == null) {
            synchronized (StateHolder.class) {
                if (instance == null) {
                    instance = new StateHolder();
                }
            }
        }
        return instance;
    }

    // Takes characters 1..8, replaces each nonzero digit d with 10 - d and appends the reversed result
    public static String code_z(String uPhone) {
        String validatedUPhone = "";
        try {
            // Input shorter than 9 characters throws here, and the catch returns "". For example,
            // "+12305678" keeps "12305678", maps it to "98705432", then appends the reverse to
            // give "9870543223450789".
            String subUPhone = uPhone.substring(1, 9);
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < subUPhone.length(); i++) {
                char charAt = subUPhone.charAt(i);
                if (Character.isDigit(charAt)) {
                    // Zero is kept as 0, since 10 - 0 would append the two characters "10".
                    if (Integer.parseInt(Character.toString(charAt)) == 0) {
                        builder.append(0);
                    } else {
                        builder.append(10 - Integer.parseInt(Character.toString(charAt)));
                    }
                } else {
                    // Non-digit characters are copied unchanged.
                    builder.append(charAt);
                }
            }
            validatedUPhone = builder.toString();
            return validatedUPhone + new StringBuilder(validatedUPhone).reverse().toString();
        } catch (Throwable t) {
            return validatedUPhone;
        }
    }
}
