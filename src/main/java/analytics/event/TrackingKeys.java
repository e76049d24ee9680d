/*
 * Resolves two parameter keys through StringLookup when the class loads, and holds fixed name
 * lists for deep-link and tracking parameters.
 */
package analytics.event;

import java.util.HashMap;

public abstract class TrackingKeys {
    public static final String blParamKey;
    public static final String wlParamKey;

    public static final String[] deepLinkParams;
    public static final String[] trackingParams;

    static {
        // Make sure the lookup classes are initialised before resolving keys
        HashMap cache = StringLookup.cache;
        StringKeys.instance.getClass();
        // Both keys are resolved once, here, and keep those values for as long as the class stays
        // loaded.
        blParamKey = StringLookup.lookup("bl");
        wlParamKey = StringLookup.lookup("wl");
        deepLinkParams = new String[] {"_$!deep_link", "_$!link"};
        trackingParams = new String[] {"id", "ts", "du", "$st_fl", "ds", "pn", "_$sp"};
    }
}
