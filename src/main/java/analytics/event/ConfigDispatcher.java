/*
 * Fans a received configuration out to every registered callback while holding the shared lock
 * during the whole loop.
 */
package analytics.event;

import java.util.ArrayList;

import org.json.JSONObject;

import logging.Logger;

public abstract class ConfigDispatcher {
    public static final Object lock = new Object();
    public static final ArrayList listeners = new ArrayList();
    public static final ArrayList pending = new ArrayList();
    public static ConfigListener listener;

    public static void notifyConfigReady(JSONObject config) {

        synchronized (lock) {
            // 分发
            int size = listeners.size();
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    ConfigCallback cb = (ConfigCallback) listeners.get(i);
                    // A null config is logged once per callback and nothing is dispatched, while
                    // an empty listener list produces neither logs nor dispatches.
                    if (config != null) {
                        Logger.error("MobclickRT", "[ncc]: onConfigReady:" + config);
                        // Each callback gets its own dispatch, carrying its own context and the
                        // same config.
                        ReportDispatcher.dispatch(cb.context, 201, ManagerHolder.instance, config, 3000L);
                    } else Logger.error("MobclickRT", "[ncc]: onConfigReady: empty config!");
                }
            }
        }
    }
}
