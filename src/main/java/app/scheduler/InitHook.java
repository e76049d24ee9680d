/*
 * Looks up initAndSendInternal(Context) on InitSender once, at class load, and keeps the class and
 * the method in static fields.
 */
package app.scheduler;

import android.content.Context;

import java.lang.reflect.Method;

public abstract class InitHook {

    public static final Class<?> hostClass;

    public static final Method initMethod;

    // Resolves the internal init method reflectively; stays null if the lookup fails.
    static {
        Class<?> host = null;
        Method method = null;
        try {
            Class<?> clazz = InitSender.class;
            host = clazz;

            Class<?>[] PARAM_TYPES = {Context.class};

            // getDeclaredMethod matches only methods declared on InitSender itself, non-public
            // ones included, with exactly one Context parameter; hostClass is already set if this
            // throws.
            Method resolved = clazz.getDeclaredMethod("initAndSendInternal", PARAM_TYPES);

            if (resolved != null)
                method = resolved;

        } catch (Throwable e) { /* ignore */ }
        hostClass = host;
        initMethod = method;
    }
}
