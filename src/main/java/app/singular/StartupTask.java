/*
 * Runnable whose taskType picks one job. It can queue an event carrying the custom user ID and app
 * details, refresh the tracked app details, wind down a shared scheduler, do nothing, or load
 * emoji support. The first two read the shared ReportDispatcher.instance, which must already
 * exist. The scheduler branch works on static SchedulerState fields and counts every call.
 */
package app.singular;

import android.os.Trace;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;

import control.StopSignal;
import emoji.EmojiSupport;
import app.scheduler.SchedulerState;
import worker.Worker;

public final class StartupTask implements Runnable {
    /**
     * Selects the job in run; any value other than 0 to 3 takes the emoji branch.
     */
    public final int taskType;

    public StartupTask(int taskType) {
        this.taskType = taskType;
    }

    private final void clearState() {
    }

    @Override // java.lang.Runnable
    public final void run() {
        boolean configured = false;
        switch (this.taskType) {
            case 0:
                // Stamped with the current clock time before the parameters are gathered.
                CustomUserIdEvent customUserIdEvent = new CustomUserIdEvent(StringUtils.clock.now());
                ReportDispatcher reportDispatcher = ReportDispatcher.instance;
                DefaultEventType defaultEventType = new DefaultEventType();
                defaultEventType.addConfig(reportDispatcher.config);
                defaultEventType.addInstanceParams(reportDispatcher, false);
                TrackEvent trackEvent = reportDispatcher.trackEvent;
                defaultEventType.addParam("sdk", trackEvent.sdkVersion);
                defaultEventType.addParam("av", trackEvent.appVersion);
                defaultEventType.addParam("n", trackEvent.appName);
                // "1" / "0" when the value is overridden or known, otherwise "-1"
                defaultEventType.addParam("dnt", trackEvent.dntOverride ? trackEvent.dntEnabled ? "1" : "0" : trackEvent.dntKnown ? trackEvent.dntEnabled ? "1" : "0" : "-1");
                defaultEventType.addParam("custom_user_id", trackEvent.customUserId);
                customUserIdEvent.putAll(defaultEventType);
                ReportDispatcher.instance.eventQueue.enqueue(customUserIdEvent);
                return;
            case 1:
                ReportDispatcher reportDispatcher2 = ReportDispatcher.instance;
                reportDispatcher2.trackEvent.refresh(reportDispatcher2.context);
                return;
            case 2:
                try {
                    // Stops when no work is active or after ten earlier attempts. With activeCount
                    // stuck at 3, the runs that see stopAttempts 0 through 9 do nothing, and the
                    // eleventh run sees 10 and stops.
                    if (SchedulerState.activeCount == 0 || SchedulerState.stopAttempts >= 10) {
                        if (!SchedulerState.stopped) {
                            // Set before taking the lock, so later qualifying runs skip the worker
                            // stop sequence; exceptions while stopping workers are swallowed.
                            SchedulerState.stopped = true;
                            synchronized (SchedulerState.class) {
                                try {
                                    StopSignal.setStopped(true);
                                    CopyOnWriteArrayList workers = SchedulerState.workers;
                                    if (workers != null && workers.size() > 0) {
                                        for (Worker worker : (CopyOnWriteArrayList<Worker>) workers) {
                                            worker.stop();
                                        }
                                    }
                                } catch (Exception ignored) {
                                }
                            }
                        }
                        ExecutorService executor = SchedulerState.executor;
                        // Checked on every qualifying run; clearing the field means each executor
                        // is shut down only once.
                        if (executor != null) {
                            executor.shutdown();
                            SchedulerState.executor = null;
                        }
                    }
                    // Counted on every run that does not throw, including ones that stop.
                    SchedulerState.stopAttempts++;
                    return;
                } catch (Exception unused) {
                    return;
                }
            case 3:
                return;
            default:
                try {
                    // The finally block ends the trace section on every exit, including the early
                    // returns and any exception from loading.
                    Trace.beginSection("EmojiCompat.EmojiCompatInitializer.run");
                    if (EmojiSupport.isConfigured()) {
                        configured = true;
                    }
                    if (configured) {
                        EmojiSupport.getInstance().load();
                        return;
                    }
                    return;
                } finally {
                    Trace.endSection();
                }
        }
    }
}
