/*
 * Builds the shared SessionState once, with empty defaults and a fresh lock. It then restores the
 * start time and two stored counters from preferences.
 */
package analytics.event;

import android.content.SharedPreferences;

import org.json.JSONArray;

import analytics.session.SessionData;
import analytics.storage.PreferencesLoader;

public abstract class SessionHolder {
    public static final SessionState sessionState;

    static {
        SessionState state = new SessionState();
        state.sessionData = null;
        state.currentSession = null;
        state.lastSession = null;
        state.sessionExtra = null;
        state.events = new JSONArray();
        state.storedCount = 0;
        state.storedIndex = 0;
        state.startTime = 0L;
        state.active = false;
        state.finished = false;
        state.lock = new Object();
        try {
            // A failure at any read, including an unusable SessionState.appContext, keeps the
            // values read so far and the remaining defaults.
            SharedPreferences preferences = PreferencesLoader.getPreferences(SessionState.appContext);
            state.startTime = preferences.getLong("thtstart", 0L);
            state.storedCount = preferences.getInt("", 0);
            state.storedIndex = preferences.getInt("", 0);
            // sessionData is created last, so it stays null whenever any earlier read failed.
            state.sessionData = new SessionData();
        } catch (Throwable e) {
            // keep the defaults when the stored values cannot be read
        }
        sessionState = state;
    }
}
