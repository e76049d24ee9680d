/*
 * Creates the shared cache store once, during class initialization, after copying a saved cache
 * domain from preferences into the store class.
 */
package analytics.event;

import android.content.Context;
import android.content.SharedPreferences;

import appcontext.AppContextHolder;
import cache.CacheStore;
import prefs.PreferencesLoader;

public abstract class CacheConfig {
    public static final CacheStore store;

    static {
        CacheStore cacheStore = new CacheStore(8);
        // 从sp中加载缓存域名
        SharedPreferences sp = PreferencesLoader.load((Context) AppContextHolder.holder.context);
        // When preferences cannot be loaded, the domain keeps whatever value it already had.
        if (sp != null) {
            CacheStore.cacheDomain = sp.getString("cache_domain", "");
        }
        store = cacheStore;
    }
}
