/*
 * Captures SystemClock.uptimeMillis once, at class initialization, as a fixed start time exposed
 * through static fields.
 */
package app.ui;

public final class AppClock {
    public static final AppClock INSTANCE;
    public static final long startTimeMillis;
    public static volatile boolean ready;

    static {
        AppClock clock = new AppClock();
        INSTANCE = clock;
        long now = android.os.SystemClock.uptimeMillis();
        startTimeMillis = now;
    }
}
