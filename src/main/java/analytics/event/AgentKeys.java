package analytics.event;

import java.util.HashMap;

public abstract class AgentKeys {
    public static final String uaKey;

    static {
        // Make sure the lookup classes are initialised before resolving keys
        HashMap cache = StringLookup.cache;
        StringKeys.instance.getClass();
        // DatabaseHolder also uses this key as both the database name and the source of its path.
        uaKey = StringLookup.lookup("ua");
    }
}
