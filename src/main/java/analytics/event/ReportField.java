/*
 * Defines the report fields as enum constants, each holding its lowercase key string, and a static
 * map that finds a constant from its key.
 */
package analytics.event;

import java.util.EnumSet;
import java.util.HashMap;

public enum ReportField {
    VERSION("version"),
     ADDRESS("address"),
     SIGNATURE("signature"),
     SERIAL_NUM("serial_num"),
     TS_SECS("ts_secs"),
     LENGTH("length"),
     ENTITY("entity"),
     GUID("guid"),
     CHECKSUM("checksum"),
     CODEX("codex");

    /**
     * Maps each key back to its constant
     */
    public static final HashMap keyLookup = new HashMap();

    static {
        // Filled once at enum initialization, so keyLookup.get("ts_secs") returns TS_SECS, typed
        // as Object.
        for (ReportField c : EnumSet.allOf(ReportField.class)) {
            keyLookup.put(c.key, c);
        }
    }

    public final String key;

    ReportField(String key) {
        this.key = key;
    }
}
