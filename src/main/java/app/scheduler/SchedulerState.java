/*
 * Holds process-wide scheduler state in static fields: an executor that stays null until assigned,
 * a key from StringLookup, a listener list, counters, an enabled flag and a StartupTask built with
 * 2.
 */
package app.scheduler;

import app.singular.StartupTask;

import analytics.event.StringLookup;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ScheduledExecutorService;

public abstract class SchedulerState {

    public static ScheduledExecutorService scheduler;

    public static final String key;

    public static final CopyOnWriteArrayList listeners;

    public static int count = 0;

    public static boolean enabled = false;

    public static int generation = 0;

    public static final StartupTask gate;

    static {
        key = StringLookup.lookup("dtfn");

        // A CopyOnWriteArrayList iterates over a snapshot, so listeners can be added or removed
        // while the list is being iterated.
        listeners = new CopyOnWriteArrayList<>();

        gate = new StartupTask(2);
    }
}
