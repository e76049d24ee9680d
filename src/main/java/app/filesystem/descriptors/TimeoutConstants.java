/*
 * Holds a long computed once at class load by DurationKt.f with the millisecond unit.
 */
package app.filesystem.descriptors;

import kotlin.time.Duration;
import kotlin.time.DurationKt;
import kotlin.time.DurationUnit;

public abstract class TimeoutConstants {
    public static final long timeoutMillis;

    static {
        Duration.Companion companion = Duration.b;
        timeoutMillis = DurationKt.f(DurationUnit.MILLISECONDS);
    }
}
