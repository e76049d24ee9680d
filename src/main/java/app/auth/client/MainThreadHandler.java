/*
 * Process-wide singleton created once in the static initializer from a HandlerWrapper and the main
 * Looper; the constructor keeps only the handler, not the Looper.
 */
package app.auth.client;

import android.os.Looper;

import support.HandlerWrapper;

public final class MainThreadHandler {
    public static final MainThreadHandler INSTANCE;
    public final HandlerWrapper handler;

    static {
        HandlerWrapper h = new HandlerWrapper(13);
        Looper masterLooper = Looper.getMainLooper();
        INSTANCE = new MainThreadHandler(h, masterLooper);
    }

    public MainThreadHandler(HandlerWrapper handler, Looper master) {
        this.handler = handler;
    }
}
