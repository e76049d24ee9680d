/*
 * Runnable that performs one of four lifecycle or attribution jobs chosen by taskType, each using
 * target and a timestamp. Type 0 records a session pause, saves the session to shared preferences
 * and drops the network callback. Type 1 gathers install referrers from Meta, preinstall content
 * providers, Google Play and Samsung, then waits up to three seconds for the two asynchronous
 * sources and reports completion with the timestamp. Types 2 and 3 pass a resume or pause on to an
 * engagement tracker. The referrer fetches write their results into fields of the ReportDispatcher
 * passed as target.
 */
package app.singular;

import measurement.EngagementTracker;
import measurement.MeasurementHost;
import measurement.ScreenTracker;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import callback.GoogleReferrerListener;
import compat.ApiCompat;
import app.crypto.PolymorphicHolder;
import installreferrer.ReferrerConnection;
import listener.ConnectionListener;
import logging.Logger;
import referrer.GooglePlayReferrer;
import referrer.PreinstallReferrer;
import referrer.SamsungReferrer;
import state.InputState;
import util.LogHelper;

public final class ReferrerTask implements Runnable {
    /**
     * Selects the branch in run; 0 and 1 need the general constructor, and any value other than 0,
     * 1 and 2 takes the screen-tracker pause branch.
     */
    public final int taskType;
    /**
     * Pause time for type 0, the value passed to onReferrersFetched for type 1, and the resume or
     * pause time for the engagement tracker otherwise.
     */
    public final long timestamp;
    public final Object target;

    public ReferrerTask(Object target, int taskType, long timestamp) {
        this.taskType = taskType;
        this.target = target;
        this.timestamp = timestamp;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int type = this.taskType;
        long time = this.timestamp;
        Object target = this.target;
        switch (type) {
            case 0:
                Session session = (Session) target;
                ReportDispatcher reportDispatcher = session.dispatcher;
                // Set before saving, so the stored lastSessionPauseTime is this pause and not the
                // previous one.
                session.lastPauseTime = time;
                try {
                    SharedPreferences.Editor edit = reportDispatcher.context.getSharedPreferences("singular-pref-session", 0).edit();
                    edit.putLong("id", session.id);
                    edit.putLong("lastSessionPauseTime", session.lastPauseTime);
                    edit.putLong("seq", session.seq);
                    // commit writes synchronously on this thread; any failure, including getting
                    // the preferences, is only logged and the pause still goes on.
                    edit.commit();
                } catch (Throwable th) {
                    String message = StringUtils.getStackTraceString(th);
                    if (Logger.isLoggable(6)) {
                        String threadName = "" + Thread.currentThread().getName();
                        Log.e("Singular", "Session [" + threadName + "] - " + message);
                    }
                }
                // Cleared even when saving failed; the start branch of DelayedTask sets it back to
                // true.
                session.started = false;
                SessionTracker.getInstance().onPause();
                Application application = reportDispatcher.context;
                Logger networkLogger = NetworkMonitor.logger;
                // Unregistering happens only when a connectivity manager exists and a callback is
                // stored, and the static field is cleared after any attempt, even a failed one, so
                // the next registration starts from null.
                ConnectivityManager connectivityManager = NetworkMonitor.getConnectivityManager(application);
                if (connectivityManager != null) {
                    ConnectivityManager.NetworkCallback networkCallback = NetworkMonitor.networkCallback;
                    if (networkCallback != null) {
                        try {
                            connectivityManager.unregisterNetworkCallback(networkCallback);
                            networkLogger.debug("NetworkMonitor: unregisterNetworkChangeListener() - NetworkCallback unregistered");
                        } catch (Throwable th2) {
                            LogHelper.logWithCause(th2, new StringBuilder("NetworkMonitor: Error unregistering NetworkCallback: "), networkLogger);
                        }
                        NetworkMonitor.networkCallback = null;
                    } else {
                        networkLogger.debug("NetworkMonitor: NetworkCallback not registered, skipping unregister");
                    }
                } else {
                    networkLogger.debug("NetworkMonitor: BroadcastReceiver not registered, skipping unregister");
                }
                ReportDispatcher.instance.config.resumed = false;
                return;
            case 1:
                ReportDispatcher reportDispatcher2 = (ReportDispatcher) target;
                Application application2 = reportDispatcher2.context;
                // With no shared instance this branch does nothing and onReferrersFetched is never
                // called; with collection disabled it is called at once, with nothing fetched.
                if (ReportDispatcher.instance != null) {
                    if (reportDispatcher2.collectReferrers) {
                        // Meta (Facebook / Instagram) install referrer
                        Logger metaLogger = MetaReferrer.logger;
                        // A null context skips the Meta and preinstall lookups, makes the Google
                        // attempt fail with a logged exception and makes the Samsung side deliver
                        // null.
                        if (application2 == null) {
                            metaLogger.error("fetchReferrer: context is null, cannot fetch Meta referrer");
                            reportDispatcher2.metaReferrer = null;
                        } else {
                            // The Meta provider path ends with this app ID, so no query is made
                            // without one.
                            String facebookAppId = ReportDispatcher.instance.config.facebookAppId;
                            if (StringUtils.isEmpty(facebookAppId)) {
                                metaLogger.debug("fetchReferrer: Facebook App ID is null or empty, skipping Meta referrer fetch");
                                reportDispatcher2.metaReferrer = null;
                            } else {
                                Cursor cursor = null;
                                try {
                                    String[] projection = {"install_referrer", "is_ct", "actual_timestamp"};
                                    Uri uri = null;
                                    // The Facebook provider is tried first; the Instagram one is
                                    // used only when the Facebook provider does not resolve.
                                    if (application2.getPackageManager().resolveContentProvider("com.facebook.katana.provider.InstallReferrerProvider", 0) != null) {
                                        uri = Uri.parse("content://com.facebook.katana.provider.InstallReferrerProvider/" + facebookAppId);
                                    } else if (application2.getPackageManager().resolveContentProvider("com.instagram.contentprovider.InstallReferrerProvider", 0) != null) {
                                        uri = Uri.parse("content://com.instagram.contentprovider.InstallReferrerProvider/" + facebookAppId);
                                    }
                                    if (uri == null) {
                                        metaLogger.debug("fetchReferrer: neither Facebook nor Instagram content provider found");
                                        reportDispatcher2.metaReferrer = null;
                                    } else {
                                        // Only the first row of the result is read.
                                        cursor = application2.getContentResolver().query(uri, projection, null, null, null);
                                        if (cursor == null) {
                                            metaLogger.debug("fetchReferrer: cursor is null, no Meta referrer data available");
                                            reportDispatcher2.metaReferrer = null;
                                        } else if (!cursor.moveToFirst()) {
                                            cursor.close();
                                            metaLogger.debug("fetchReferrer: cursor is empty, no Meta referrer data available");
                                            reportDispatcher2.metaReferrer = null;
                                        } else {
                                            int referrerIndex = cursor.getColumnIndex("install_referrer");
                                            int timestampIndex = cursor.getColumnIndex("actual_timestamp");
                                            int isCtIndex = cursor.getColumnIndex("is_ct");
                                            // Each column counts only when present and stored as a
                                            // string, otherwise the referrer is null and both
                                            // numbers are -1. For example, actual_timestamp
                                            // "12345" becomes 12345, while a non-numeric or
                                            // out-of-int-range string throws NumberFormatException
                                            // and the catch below leaves metaReferrer null.
                                            String installReferrer = referrerIndex != -1 && cursor.getType(referrerIndex) == Cursor.FIELD_TYPE_STRING
                                                    ? cursor.getString(referrerIndex) : null;
                                            int actualTimestamp = timestampIndex != -1 && cursor.getType(timestampIndex) == Cursor.FIELD_TYPE_STRING
                                                    ? Integer.parseInt(cursor.getString(timestampIndex)) : -1;
                                            int isCt = isCtIndex != -1 && cursor.getType(isCtIndex) == Cursor.FIELD_TYPE_STRING
                                                    ? Integer.parseInt(cursor.getString(isCtIndex)) : -1;
                                            // The map always holds all three keys, with null or -1
                                            // for values that were missing.
                                            HashMap<String, Object> referrerData = new HashMap<>();
                                            referrerData.put("facebook_install_referrer", installReferrer);
                                            referrerData.put("facebook_actual_timestamp", actualTimestamp);
                                            referrerData.put("facebook_is_ct", isCt);
                                            reportDispatcher2.metaReferrer = referrerData;
                                        }
                                    }
                                } catch (Exception e) {
                                    // Any failure here leaves metaReferrer null; the finally block
                                    // then closes the cursor if one was opened.
                                    metaLogger.error("Failed to fetch Meta/Facebook referrer: " + StringUtils.getStackTraceString(e));
                                    reportDispatcher2.metaReferrer = null;
                                } finally {
                                    if (cursor != null) {
                                        cursor.close();
                                    }
                                }
                            }
                        }
                        // Preinstall referrer from content providers of apps allowed to install packages
                        if (application2 != null) {
                            HashMap<String, String> referrerMap = new HashMap<>();
                            Logger preinstallLogger = PreinstallReferrer.logger;
                            String payload = null;
                            try {
                                // Finds content providers that answer the preinstall intent
                                // action; from API level 33 the flags come from
                                // ApiCompat.matchAllFlags, and earlier levels pass an int flag.
                                List<ResolveInfo> providers = Build.VERSION.SDK_INT >= 33
                                        ? application2.getPackageManager().queryIntentContentProviders(new Intent("com.singular.preinstall.READ_PERMISSION_SINGULAR"), ApiCompat.matchAllFlags())
                                        : application2.getPackageManager().queryIntentContentProviders(new Intent("com.singular.preinstall.READ_PERMISSION_SINGULAR"), 131072);
                                ArrayList<String> payloads = new ArrayList<>();
                                for (ResolveInfo info : providers) {
                                    // Only providers whose package holds the install-packages
                                    // permission are read, and empty payloads are dropped.
                                    if (application2.getPackageManager().checkPermission("android.permission.INSTALL_PACKAGES", info.providerInfo.packageName) == 0) {
                                        String value = PreinstallReferrer.readPayload(application2, info);
                                        if (!StringUtils.isEmpty(value)) {
                                            payloads.add(value);
                                        }
                                    }
                                }
                                if (!payloads.isEmpty()) {
                                    preinstallLogger.debug("Payload read successfully from URI: " + payloads);
                                    // The first collected payload wins: for two providers
                                    // returning "a" and "b", "a" is used and "b" only appears in
                                    // the log line above.
                                    payload = payloads.get(0);
                                }
                            } catch (Throwable th3) {
                                // A failure anywhere in the search, including in readPayload,
                                // drops the payloads gathered so far, because payload is only
                                // assigned after the loop finishes.
                                LogHelper.logWithCause(th3, new StringBuilder("Failed to read content provider intent action: "), preinstallLogger);
                            }
                            if (payload == null) {
                                preinstallLogger.debug("No payloads found in content providers.");
                            }
                            // preinstallReferrer is only assigned when a payload was found, so any
                            // earlier value stays otherwise; the map round-trip stores and reads
                            // back the same string.
                            if (payload != null) {
                                referrerMap.put("dt_referrer", payload);
                                if (referrerMap.containsKey("dt_referrer")) {
                                    reportDispatcher2.preinstallReferrer = referrerMap.get("dt_referrer").toString();
                                }
                            }
                        }
                        // Taken before any asynchronous referrer request starts and handed to the
                        // Google listener.
                        long now = StringUtils.clock.now();
                        // Released once by the Google and once by the Samsung referrer callback
                        CountDownLatch countDownLatch = new CountDownLatch(2);
                        GoogleReferrerListener googleListener = new GoogleReferrerListener(reportDispatcher2, countDownLatch, now);
                        try {
                            // A null context is rejected here and only logged, so no Google
                            // connection is attempted.
                            if (application2 == null) {
                                throw new IllegalArgumentException("Please provide a valid Context.");
                            }
                            ReferrerConnection connection = new ReferrerConnection(application2);
                            connection.connect(new ConnectionListener(22, connection, googleListener, application2));
                        } catch (Throwable th4) {
                            LogHelper.logWithCause(th4, new StringBuilder("google: failed to get referrer value - "), GooglePlayReferrer.logger);
                        }
                        // The Samsung result reaches the dispatcher through resultHolder, which
                        // wraps an InputState sharing the same latch as the Google listener.
                        InputState inputState = new InputState(reportDispatcher2, countDownLatch, false);
                        PolymorphicHolder resultHolder = new PolymorphicHolder(inputState, 7);
                        SamsungReferrer samsungReferrer = new SamsungReferrer(application2, resultHolder);
                        Logger samsungLogger = SamsungReferrer.logger;
                        // Every path below that cannot start a Samsung connection delivers null,
                        // so the Samsung side still produces a result.
                        if (application2 == null) {
                            samsungLogger.error("context can not be null");
                            resultHolder.deliver(null);
                        } else {
                            Object client;
                            try {
                                Class<?>[] parameterTypes = {Context.class};
                                Object[] arguments = {application2};
                                // Looks up the Samsung client class by name and calls
                                // newBuilder(context) and then build() through reflection, so this
                                // code runs without that library present; if the class is absent,
                                // forName throws and client becomes null.
                                client = Reflection.invokeMethod(
                                        Reflection.invokeStaticMethod(Class.forName("com.samsung.android.sdk.sinstallreferrer.api.InstallReferrerClient"),
                                                "newBuilder", null, parameterTypes, arguments),
                                        "build", null);
                            } catch (Throwable th5) {
                                samsungLogger.errorf("could not create install referrer client %s", th5.getMessage());
                                samsungLogger.error("createInstallReferrerClient: returning null, failed to create install referrer client for package: com.samsung.android.sdk.sinstallreferrer.api");
                                client = null;
                            }
                            samsungReferrer.client = client;
                            if (client == null) {
                                samsungLogger.error("startConnection: referrer client is null, cannot start connection");
                                resultHolder.deliver(null);
                            } else {
                                Class<?> listenerClass;
                                try {
                                    listenerClass = Class.forName("com.samsung.android.sdk.sinstallreferrer.api.InstallReferrerStateListener");
                                } catch (Exception e2) {
                                    samsungLogger.errorf("getInstallReferrerStateListenerClass %s", e2.getMessage());
                                    samsungLogger.error("getInstallReferrerStateListenerClass: returning null, failed to get listener class for package: com.samsung.android.sdk.sinstallreferrer.api");
                                    listenerClass = null;
                                }
                                if (listenerClass == null) {
                                    samsungLogger.error("startConnection: listener class is null, cannot create listener proxy");
                                    resultHolder.deliver(null);
                                } else {
                                    Object listenerProxy = null;
                                    try {
                                        // samsungReferrer is the proxy's invocation handler, so
                                        // calls made on the listener interface are routed to it.
                                        listenerProxy = Proxy.newProxyInstance(listenerClass.getClassLoader(), new Class[]{listenerClass}, samsungReferrer);
                                    } catch (Exception e) {
                                        samsungLogger.errorf("InstallReferrer proxy exception %s", e.getMessage());
                                    }
                                    if (listenerProxy == null) {
                                        samsungLogger.error("startConnection: listener proxy is null, cannot start connection");
                                        resultHolder.deliver(null);
                                    } else {
                                        try {
                                            // Nothing is delivered here on success; any result has
                                            // to come through the proxy's handler.
                                            Reflection.invokeMethod(samsungReferrer.client, "startConnection", new Class[]{listenerClass}, listenerProxy);
                                        } catch (Exception e3) {
                                            samsungLogger.errorf("startConnection error %s", e3.getMessage());
                                            resultHolder.deliver(null);
                                        }
                                    }
                                }
                            }
                        }
                        try {
                            // Blocks this thread until both counts are released or three seconds
                            // pass, whichever is first; the boolean result is ignored, so a
                            // timeout carries on the same way as success.
                            countDownLatch.await(3L, TimeUnit.SECONDS);
                        } catch (InterruptedException e4) {
                            String message = "InterruptedException while waiting for install referrer: " + StringUtils.getStackTraceString(e4);
                            if (Logger.isLoggable(3)) {
                                String threadName = "" + Thread.currentThread().getName();
                                Log.d("Singular", "Instance [" + threadName + "] - " + message);
                            }
                        }
                        // Called after the wait whether or not both referrers arrived.
                        ReportDispatcher.onReferrersFetched(time);
                    } else {
                        ReportDispatcher.onReferrersFetched(time);
                    }
                }
                return;
            case 2:
                ((EngagementTracker) target).onResume(time);
                return;
            default:
                // Any taskType above 2 lands here, including the value 3 set by the screen tracker
                // constructor.
                ScreenTracker screenTracker = (ScreenTracker) target;
                EngagementTracker engagementTracker = ((MeasurementHost) screenTracker.host).engagementTracker;
                MeasurementHost.ensureInitialized(engagementTracker);
                engagementTracker.onPause(time);
                screenTracker.pendingScreen = null;
                return;
        }
    }

    /**
     * Builds a type 2 task that resumes the tracker at the timestamp; a null tracker fails here
     * rather than when the task runs.
     */
    public ReferrerTask(EngagementTracker engagementTracker, long timestamp) {
        this.taskType = 2;
        this.timestamp = timestamp;
        Objects.requireNonNull(engagementTracker);
        this.target = engagementTracker;
    }

    /**
     * Builds a type 3 task, which the default branch of run handles; a null tracker fails here
     * rather than when the task runs.
     */
    public ReferrerTask(ScreenTracker screenTracker, long timestamp) {
        this.taskType = 3;
        this.timestamp = timestamp;
        Objects.requireNonNull(screenTracker);
        this.target = screenTracker;
    }
}
