/*
 * Runs on an uncaught exception to close open page timers, stop activity lifecycle tracking and
 * save session and page records. It then hands the exception to the handler it replaced. The
 * cleanup runs only in the main process and only when AppConfig.appContext is set; in a child
 * process it just logs a warning. Any Exception during cleanup is logged when debug logging is on
 * and then swallowed, so the chaining step still runs.
 */
package analytics.event;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import app.scheduler.DebugFlags;
import analytics.debug.DebugLogger;
import analytics.sdk.AppConfig;
import analytics.sdk.SdkConstants;
import analytics.storage.PreferencesLoader;
import analytics.util.ProcessUtils;

/**
 * Crash exception handler.
 * Implements the UncaughtExceptionHandler interface to flush
 * analytics state on a crash before chaining to the previous handler.
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {

    // Reference to the main config
    public AppConfig config;

    // Previous handler to chain to
    public Thread.UncaughtExceptionHandler defaultHandler;

    @Override
    public final void uncaughtException(Thread t, Throwable e) {
        String TAG = SdkConstants.TAG;

        AppConfig cfg = this.config;
        // pageIdentity is read before the try block. A null config therefore throws here, outside
        // the catch, and the previous handler is never called.
        PageIdentity pageIdentity = cfg.pageIdentity;

        try {
            Context appCtx = AppConfig.appContext;
            if (appCtx != null) {
                boolean mainProcess = ProcessUtils.isMainProcess(appCtx);
                if (!mainProcess) {
                    DebugLogger.warn("onAppCrash can not be called in child process");
                } else {
                    // End the most recent page
                    PageTracker pageTracker = cfg.pageTracker;
                    if (pageTracker != null) {
                        pageTracker.endLastPage();
                    }

                    DefaultConfig.onAppExit(AppConfig.appContext);

                    // End the most recent timed page
                    PageTracker trackerB = cfg.timeTracker;
                    if (trackerB != null) {
                        trackerB.endLastPage();
                    }

                    // Stop lifecycle callbacks
                    DefaultConfig defaultConfig = cfg.defaultConfig;
                    if (defaultConfig != null) {
                        defaultConfig.onPause(null);
                        // registered is cleared and application is set to null, so a second pass
                        // skips the unregister call.
                        defaultConfig.registered = false;
                        Application app = DefaultConfig.application;
                        if (app != null) {
                            app.unregisterActivityLifecycleCallbacks(defaultConfig.lifecycleCallbacks);
                            DefaultConfig.application = null;
                        }
                    }

                    if (pageIdentity != null) {
                        // The end time is saved only when the config has a PageIdentity, but the
                        // save itself is static and uses the app context.
                        PageIdentity.saveEndTime(AppConfig.appContext, System.currentTimeMillis());
                    }

                    // Save session state
                    SessionState saveSession = SessionState.getInstance(AppConfig.appContext);
                    saveSession.save();

                    // Sends the page records still queued, because the size-five threshold in
                    // PageTracker may not have been reached before the crash.
                    PageTracker.flushRecords(AppConfig.appContext);

                    if (DebugFlags.mode == 1) {
                        DefaultConfig.flushPending(AppConfig.appContext);
                    }

                    Context prefCtx = AppConfig.appContext;
                    SharedPreferences prefs = PreferencesLoader.getPreferences(prefCtx);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.commit();
                }
            }
        } catch (Exception ex) {
            if (DebugLogger.enabled) {
                DebugLogger.error("Exception in onAppCrash", ex);
            }
        }

        Thread.UncaughtExceptionHandler defaultH = this.defaultHandler;
        if (defaultH != null) {
            Thread.UncaughtExceptionHandler currentDefault = Thread.getDefaultUncaughtExceptionHandler();
            // The saved handler is called only when it is not the current process-wide default
            // handler. A null saved handler means nothing further runs.
            if (defaultH != currentDefault) {
                defaultH.uncaughtException(t, e);
            }
        }
    }
}
