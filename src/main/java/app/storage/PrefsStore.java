/*
 * Static helpers over Android SharedPreferences. init records the application context once and
 * refreshes packageName. getPrefs then opens the file named prefsPrefix followed by that package
 * name, so it returns null until init has seen a non-null context. getPref, putPref and clearPrefs
 * instead take a context and file name on each call and open that file in mode 0.
 */
package app.storage;

import analytics.event.StringLookup;
import analytics.event.Registry;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

public final class PrefsStore {
    public static final String prefsPrefix;
    public static Context appContext = null;
    public static String packageName = null;

    static {
        // Reading these statics makes StringLookup and Registry initialize before lookup runs;
        // getClass throws NullPointerException if Registry.instance is null.
        HashMap table = StringLookup.table;
        Registry.instance.getClass();
        prefsPrefix = StringLookup.lookup("user");
    }

    /**
     * The first non-null context's application context is kept for good, and later contexts are
     * ignored. A null context with nothing stored leaves both fields null but still returns the
     * shared instance.
     */
    public static synchronized PrefsStore init(Context c) {
        if (appContext == null && c != null){
            appContext = c.getApplicationContext();
        }
        if (appContext!= null){
            packageName = appContext.getPackageName();
        }
        return InstanceHolder.instance;
    }

    /**
     * mContext must be non-null here, unlike in getPref and putPref; commit writes synchronously
     * on the calling thread.
     */
    public static void clearPrefs(Context mContext, String sName) {
        SharedPreferences sharedPreferences = mContext.getApplicationContext().getSharedPreferences(sName, 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove("debugkey");
        editor.remove("period");
        editor.remove("startTime");
        editor.clear();
        editor.commit();
    }


    public static String getPref(Context mContext, String sName, String key) {
        if (mContext == null){
            // A null context, a missing key and a stored empty string all return "", so callers
            // cannot tell them apart.
            return "";
        }
        SharedPreferences sharedPreferences = mContext.getApplicationContext().getSharedPreferences(sName, 0);
        if (sharedPreferences != null) {
            return sharedPreferences.getString(key, "");
        }
        return "";
    }

    public static SharedPreferences getPrefs(){
        if (appContext == null){
            return null;
        }
        return appContext.getSharedPreferences(prefsPrefix + packageName, 0);
    }

    public static void putPref(Context mContext, String sName, String key, String value) {
        if (mContext == null){
            // A null context is ignored silently, and commit's boolean result is discarded, so a
            // failed write is not reported.
            return;
        }
        SharedPreferences sharedPreferences = mContext.getApplicationContext().getSharedPreferences(sName, 0);
        if (sharedPreferences == null){
            return;
        }
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if (editor != null) {
            editor.putString(key, value);
            editor.commit();
        }
    }
}
