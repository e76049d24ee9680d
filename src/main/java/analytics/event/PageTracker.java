/*
 * Times pages from start to end and queues each finished page as a JSON record in a static array
 * shared by all trackers. onPageStart stores a start time by page name. onPageEnd removes that
 * time and appends a record with the duration; once five or more records are pending, it triggers
 * a data flush and command 4099. flushRecords takes the whole queue under lock and sends it
 * through DeviceIdTarget with the PageIdentity id. In debug mode, a stack of page names checks
 * that starts and ends pair up, and messages are logged when they do not.
 */
package analytics.event;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Stack;

import org.json.JSONArray;
import org.json.JSONObject;

import analytics.command.CommandSender;
import app.scheduler.DebugFlags;
import analytics.device.DeviceIdTarget;
import analytics.log.Logger;
import analytics.monitor.MonitorHolder;
import analytics.monitor.TimeMonitor;
import analytics.sdk.CommandCodes;
import analytics.sdk.DataFlusher;

public class PageTracker {
    /**
     * Maps page name to start time in milliseconds. The map also serves as the lock for its own
     * updates.
     */
    public final HashMap startTimes;
    public final Stack pageStack;
    public final TimeMonitor timer;
    /**
     * The array is replaced, not cleared, on flush, and is always read and swapped under lock,
     * which is why the field is not final.
     */
    public static JSONArray pendingRecords;
    public static final Object lock;

    static {
    	pendingRecords = new JSONArray();
        lock = new Object();
    }

    public PageTracker() {
        this.startTimes = new HashMap();
        this.pageStack = new Stack();
        this.timer = MonitorHolder.instance;
    }

    /**
     * The array is serialized and swapped for a new one inside the lock. Records added during the
     * send go into the next batch, and none are sent twice.
     */
    public static void flushRecords(Context context) {
        if (context != null) {
            JSONObject batch = null;
            try {
                batch = new JSONObject();
                String recordsStr;
                synchronized (lock) {
                    recordsStr = pendingRecords.toString();
                    pendingRecords = new JSONArray();
                }

                if (recordsStr.length() > 0) {
                    JSONArray recordsArr = new JSONArray(recordsStr);
                    batch.put("", recordsArr);
                    if (batch.length() > 0) {
                        DeviceIdTarget holder = DeviceIdTarget.getInstance(context);
                        ListenerRegistrar.listener.getClass();
                        String exposureId = PageIdentity.getId();
                        holder.getClass();
                        JSONObject payload = batch;
                        int reportCode = 2;
                        // Records from all trackers go out in one batch with report code 2. Any
                        // failure drops the taken records, because the queue was already replaced.
                        DeviceIdTarget.send(exposureId, payload, reportCode);
                    }
                }
            } catch (Throwable t) {
            }
        }
    }

    /**
     * Written into each record's type field; subclasses can override it to mark their own records.
     */
    public int getPageType() {
        return 2;
    }

    public final void onPageStart(String pageName) {
        if (!TextUtils.isEmpty(pageName)) {
            if (DebugFlags.enabled) {
                int size = pageStack.size();
                if (size != 0) {
                    // The previous page is still on the stack, meaning it was started and not yet
                    // ended, so a pairing error is logged with its name.
                    String top = (String) pageStack.peek();
                    String[] args = new String[]{top};
                    String[] fmts = new String[]{""};
                    Logger.logMessage(AnalyticsMessages.ERR_PAGE_PAIRING_MSG, 0, fmts, args);
                }
            }

            // Throws NullPointerException when MonitorHolder held no monitor at construction time.
            timer.getClass();
            // wait until the monitor lock is free
            synchronized(TimeMonitor.LOCK) {}

            synchronized (startTimes) {
                long now = System.currentTimeMillis();
                // Starting the same name again overwrites its earlier time, so only the latest
                // start counts.
                startTimes.put(pageName, Long.valueOf(now));
                if (DebugFlags.enabled) {
                    pageStack.push(pageName);
                }
            }
        }
    }

    /**
     * Ends the page with the newest start time. Example: with starts {A: 1000, B: 2500}, B is
     * ended. When times are equal, the first entry the map yields wins, and an empty map ends
     * nothing.
     */
    public final void endLastPage() {
        String lastPage = null;
        long latestTime = 0;

        synchronized (startTimes) {
            Set entries = startTimes.entrySet();
            Iterator it = entries.iterator();
            while (it.hasNext()) {
                Map.Entry entry = (Map.Entry) it.next();
                long value = ((Long) entry.getValue()).longValue();
                if (value > latestTime) {
                    latestTime = value;
                    lastPage = (String) entry.getKey();
                }
            }
        }

        if (lastPage != null) {
            onPageEnd(lastPage);
        }
    }

    public final void onPageEnd(String pageName) {
        if (!TextUtils.isEmpty(pageName)) {
            // This check runs outside the lock. If another thread removes the name in between, get
            // returns null, startTime stays 0 and nothing is recorded.
            if (startTimes.containsKey(pageName)) {
                long startTime = 0;
                synchronized (startTimes) {
                    Long result = (Long) startTimes.get(pageName);
                    startTimes.remove(pageName);
                    if (result != null) {
                        startTime = result.longValue();
                    }
                }

                if (startTime != 0) {
                    if (DebugFlags.enabled) {
                        int size = pageStack.size();
                        if (size > 0) {
                            Object peek = pageStack.peek();
                            // The stack is popped only when this page is on top, so ending pages
                            // out of order leaves the stack unchanged.
                            if (pageName.equals(peek)) {
                                pageStack.pop();
                            }
                        }
                    }

                    // Example: a page started at 10000 ms and ended at 13500 ms gets a duration of
                    // 3500.
                    long duration = System.currentTimeMillis() - startTime;
                    synchronized (lock) {
                        try {
                            JSONObject record = new JSONObject();
                            record.put("page_name", pageName);
                            record.put("duration", duration);
                            record.put("page_start", startTime);
                            int type = getPageType();
                            record.put("type", type);
                            pendingRecords.put(record);

                            int rsize = pendingRecords.length();
                            // The check uses the total pending count, so every end made while five
                            // or more records are queued triggers again, until flushRecords
                            // empties the array.
                            if (rsize >= 5) {
                                Context ctx = AgentCore.getContext(null);
                                if (ctx != null) {
                                    DataFlusher.flush(ctx);
                                    CommandSender.send(ctx, 4099, CommandCodes.instance, null);
                                }
                            }
                        } catch (Throwable t) {
                        }
                    }

                    if (DebugFlags.enabled) {
                        int mismSize = pageStack.size();
                        // Any page still on the stack after this end means the calls were out of
                        // order; a mismatch is logged with the ended name.
                        if (mismSize != 0) {
                            String[] baseFmt = new String[]{""};
                            String[] pageArg = new String[]{pageName};
                            Logger.logMessage(AnalyticsMessages.ERR_PAGE_CALL_MISMATCH_MSG, 0, baseFmt, pageArg);
                        }
                    }
                }
            } else if (DebugFlags.enabled) {
                int missSize = pageStack.size();
                // A missing start is reported only when the stack is empty; otherwise this end
                // produces no log.
                if (missSize == 0) {
                    String[] baseFmt = new String[]{""};
                    String[] pageArg = new String[]{pageName};
                    Logger.logMessage(AnalyticsMessages.ERR_PAGE_START_MISSING_MSG, 0, baseFmt, pageArg);
                }
            }
        }
    }
}
