/*
 * Forwards a reported JSON string as dispatch code 107, choosing the route by kind. Kind 0 goes
 * through ReportDispatcher with the shared InnerTask; any other value goes through
 * EventDispatcher2 with DispatchKeys.
 */
package analytics.event;

import android.content.Context;

import analytics.context.AppContextHolder;
import analytics.dispatch.DispatchKeys;
import analytics.dispatch.EventDispatcher2;
import analytics.storage.ReportListener;

public final class EventSender implements ReportListener {
    public final int kind;

    public EventSender(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onReport(String eventName, String jsonData) {
        switch (kind) {
            case 0: {
                // The context is read from AppContextHolder on every report rather than stored in
                // the sender.
                Context ctx = (Context) AppContextHolder.instance.context;
                InnerTask task = ManagerHolder.instance;
                ReportDispatcher.dispatch(ctx, 107, task, jsonData);
                break;
            }
            default: {
                Context ctx = (Context) AppContextHolder.instance.context;
                EventDispatcher2.dispatch(ctx, 107, DispatchKeys.instance, jsonData);
                break;
            }
        }
    }
}
