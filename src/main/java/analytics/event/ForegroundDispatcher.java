/*
 * Reacts to the app entering the foreground by marking InnerTask as foreground. In work mode 1 it
 * also dispatches the pending task as report 203. The static processing flag, guarded by
 * stateLock, stops a second foreground event from dispatching while one is in progress, and lock
 * guards the read of pendingTask. Work mode -1 is switched to 1 on the first foreground event,
 * without any dispatch.
 */
package analytics.event;

import android.content.Context;

import analytics.context.AppContextHolder;
import analytics.log.Logger;

public final class ForegroundDispatcher {
    public final InnerTask manager;

    public ForegroundDispatcher(InnerTask manager) {
        this.manager = manager;
    }

    /**
     * Called when app switches to foreground.
     */
    public final void onForeground() {
        // Throws NullPointerException when manager is null, before any state changes.
        this.manager.getClass();
        InnerTask.inForeground = true;
        Logger.debug("MobclickRT", "[ncc]: App switched to foreground");

        if (InnerTask.workMode == 1) {
            Context ctx = (Context) AppContextHolder.instance.context;
            if (ctx != null) {
                synchronized (InnerTask.lock) {
                    if (InnerTask.pendingTask != null) {
                        synchronized (InnerTask.stateLock) {
                            if (InnerTask.processing) {
                                Logger.debug("MobclickRT", "[ncc]: Foreground processing is already in progress, ignore new foreground event");
                                // Returning here releases both locks and leaves processing set by
                                // the earlier event.
                                return;
                            }
                            InnerTask.processing = true;
                        }

                        // processing stays true after this dispatch; this method does not clear it
                        // on this path.
                        ReportDispatcher.dispatch(ctx, 203, ManagerHolder.instance, InnerTask.pendingTask);
                    } else {
                        synchronized (InnerTask.stateLock) {
                            InnerTask.processing = false;
                        }
                    }
                }
            } else {
                synchronized (InnerTask.stateLock) {
                    InnerTask.processing = false;
                }
            }
        } else if (InnerTask.workMode == -1) {
            InnerTask.workMode = 1;
            Logger.debug("MobclickRT", "[ncc]: Work mode set to foreground dispatch");
        }
    }
}
