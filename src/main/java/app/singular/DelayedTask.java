/*
 * Runnable that holds a target, a payload and a delay and, when run, does one of four things
 * chosen by taskType. It can resume a session and start network monitoring, log a screen and queue
 * a service task, or run its payload and reschedule itself. Any other type records the payload in
 * an event log. Target and payload must have the types that run casts them to for the chosen
 * branch.
 */
package app.singular;

import measurement.MeasurementHost;
import measurement.ScreenInfo;
import measurement.ScreenTracker;
import measurement.ServiceClient;
import measurement.ServiceTask;

import com.google.android.gms.internal.measurement.E6_2;
import com.google.android.gms.internal.measurement.y6_2;
import com.google.common.util.concurrent.d0_2;

import java.util.Objects;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import events.EventSource;

public final class DelayedTask implements Runnable {
    /**
     * Selects the branch in run; any value other than 0, 1 and 2 takes the event log branch.
     */
    public final int taskType;
    public final Object payload;
    /**
     * Its meaning depends on the branch: it goes to startNewSession or logScreen, is the
     * reschedule interval in minutes, or is recorded with the event.
     */
    public final long delay;
    public final Object target;

    public DelayedTask(Object target, Object payload, long delay, int taskType) {
        this.taskType = taskType;
        this.target = target;
        this.payload = payload;
        this.delay = delay;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.taskType) {
            case 0:
                Session session = (Session) this.target;
                // The payload must be a non-null Boolean, since a null fails on unboxing; when it
                // is false the existing session is kept and only marked started.
                if ((Boolean) this.payload) {
                    session.startNewSession(this.delay);
                }
                session.started = true;
                ReportDispatcher reportDispatcher = session.dispatcher;
                NetworkMonitor.registerNetworkChangeListener(reportDispatcher.context, reportDispatcher.eventQueue);
                return;
            case 1:
                ScreenTracker screenTracker = (ScreenTracker) this.target;
                screenTracker.logScreen((ScreenInfo) this.payload, false, this.delay);
                screenTracker.pendingScreen = null;
                ServiceClient serviceClient = ((MeasurementHost) screenTracker.host).getServiceClient();
                serviceClient.checkOnWorkerThread();
                serviceClient.checkInitialized();
                serviceClient.enqueue(new ServiceTask(serviceClient, null));
                return;
            case 2:
                ((y6_2) this.payload).run();
                // Schedule this task again after the delay, in minutes
                TimeUnit timeUnit = TimeUnit.MINUTES;
                com.google.common.util.concurrent.Y_2 executor = (com.google.common.util.concurrent.Y_2) this.target;
                // Wraps this same instance, so each run schedules the next one; if the payload's
                // run throws, this point is never reached and the repetition stops.
                d0_2 task = new d0_2(Executors.callable(this, null));
                ScheduledFuture<?> future = executor.b.schedule(task, this.delay, timeUnit);
                com.google.common.util.concurrent.W_2 scheduledTask = new com.google.common.util.concurrent.W_2(task, future);
                scheduledTask.addListener(new y6_2(scheduledTask, 1), com.google.common.util.concurrent.E_2.INSTANCE);
                return;
            default:
                EventSource eventSource = (EventSource) this.target;
                // Records the payload string with the delay, then finishes the log under this
                // source's toString text.
                eventSource.mEventLog.record((String) this.payload, this.delay);
                eventSource.mEventLog.finish(eventSource.toString());
                return;
        }
    }

    public DelayedTask(ScreenTracker screenTracker, ScreenInfo screenInfo, long delay) {
        this.taskType = 1;
        this.payload = screenInfo;
        this.delay = delay;
        Objects.requireNonNull(screenTracker);
        this.target = screenTracker;
    }

    public DelayedTask(E6_2 owner, y6_2 task, com.google.common.util.concurrent.U_2 executor, long delay) {
        this.taskType = 2;
        TimeUnit timeUnit = TimeUnit.MINUTES;
        this.payload = task;
        this.target = executor;
        this.delay = delay;
    }
}
