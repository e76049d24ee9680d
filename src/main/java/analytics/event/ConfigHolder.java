/*
 * Creates the shared ConfigStore once, when the class is first used, and fills its settings from a
 * JSON string held in the stored preferences.
 */
package analytics.event;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONObject;

import analytics.settings.ConfigStore;
import analytics.storage.PreferencesLoader;

public abstract class ConfigHolder {
    public static final ConfigStore config;

    static {
        ConfigStore store = new ConfigStore(9, false);
        store.settings = null;
        try {
            Context context = ConfigStore.context;
            String string = PreferencesLoader.getPreferences(context).getString("", null);
            if (!TextUtils.isEmpty(string)) {
                store.settings = new JSONObject(string);
            }
            // onLoaded runs only after both the read and the parse succeed; a parse error skips
            // it.
            store.onLoaded();
        } catch (Throwable e) {
            // a missing or malformed stored config leaves the store empty
        }
        // config is assigned even when loading failed, so it is never null.
        config = store;
    }
}
