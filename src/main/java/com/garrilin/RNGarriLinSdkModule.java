package com.garrilin;

import agent.AppConfig;
import agent.CommandCodes;
import agent.DataFlusher;
import agent.PageSequenceManager;

import analytics.event.AnalyticsMessages;
import event.EventRecord;
import event.EventRecorder;

import config.SdkConfigure;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import logging.Logger;

import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;

import dispatch.CommandSender;

import crypto.EncryptConfig;

import debug.DebugLogger;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import util.ProcessUtils;

/**
 * Bridges JS calls to the analytics agent. The three flags make sure a session resume or pause is
 * reported once per host transition, and only after initWithAppKey has run.
 */
public class RNGarriLinSdkModule extends ReactContextBaseJavaModule implements LifecycleEventListener {
  private static final String TAG = "RNGarriLinSdk";
  private final ReactApplicationContext reactContext;
  private boolean isInitialized = false;
  private boolean isHostResumed = false;
  private boolean hasActiveSession = false;

  public RNGarriLinSdkModule(ReactApplicationContext reactContext) {
    super(reactContext);
    this.reactContext = reactContext;
    this.reactContext.addLifecycleEventListener(this);
  }

  @Override
  public String getName() {
    return TAG;
  }

  /**
   * Never returns null; null attributes give an empty map. Numbers go through getDouble, so 3
   * becomes "3.0". Null, map and array values are dropped.
   */
  private Map<String, String> convertReadableMapToStringMap(ReadableMap attributes) {
    Map<String, String> map = new HashMap<>();
    if (attributes != null) {
      ReadableMapKeySetIterator iterator = attributes.keySetIterator();
      while (iterator.hasNextKey()) {
        String key = iterator.nextKey();
        switch (attributes.getType(key)) {
          case Boolean:
            map.put(key, String.valueOf(attributes.getBoolean(key)));
            break;
          case Number:
            map.put(key, String.valueOf(attributes.getDouble(key)));
            break;
          case String:
            map.put(key, attributes.getString(key));
            break;
          default:
            break;
        }
      }
    }
    return map;
  }

  /**
   * Prefers the attached Activity so its class name can be used for activity marks.
   */
  private Context getCurrentActivityContext() {
    Activity activity = getCurrentActivity();
    if (activity != null) {
      return activity;
    }
    return reactContext;
  }

  private void reportSessionResume() {
    Context context = getCurrentActivityContext();
    if (context == null) {
      Logger.log(AnalyticsMessages.ERR_ON_RESUME_NULL_MSG, 0, null, null);
    } else if (SdkConfigure.appLifecycleMode != 1) {
      // Set once from the first context seen here. The page and sign-off methods read this field
      // and do not set it.
      if (PageSequenceManager.appContext == null) {
        PageSequenceManager.appContext = context.getApplicationContext();
      }

      if (!ProcessUtils.isMainProcess(PageSequenceManager.appContext)) {
        DebugLogger.warn("onResume can not be called in child process");
      } else {
        // getCurrentActivityContext falls back to the application React context when no Activity
        // is attached; this only warns in debuggable mode.
        if (SdkConfigure.isDebuggable && !(context instanceof Activity)) {
          Logger.log(AnalyticsMessages.ERR_ON_RESUME_NOT_ACTIVITY_MSG, 2, null, null);
        }

        PageSequenceManager manager = AppConfig.mobclickAgent;

        try {
          // The agent is initialised lazily on whichever report comes first.
          if (!manager.isStarted || !manager.isHooked) {
            manager.init(context);
          }

          if (SdkConfigure.appLifecycleMode != 4) {
            manager.activityTracker.markStart(context.getClass().getName());
          }

          PageSequenceManager.onSessionResume();
        } catch (Throwable e) {
          DebugLogger.error("Exception occurred in Mobclick.onResume(). ", e);
        }
      }
    }
    // Set even when reporting was skipped (no context, mode 1, child process), so a later sync
    // does not retry until a pause clears it.
    hasActiveSession = true;
    Log.d(TAG, "UMeng analytics session resumed");
  }

  private void reportSessionPause() {
    Context context = getCurrentActivityContext();
    if (context == null) {
      Logger.log(AnalyticsMessages.ERR_ON_PAUSE_NULL_MSG, 0, null, null);
    } else if (SdkConfigure.appLifecycleMode != 1) {
      if (PageSequenceManager.appContext == null) {
        PageSequenceManager.appContext = context.getApplicationContext();
      }

      if (!ProcessUtils.isMainProcess(PageSequenceManager.appContext)) {
        DebugLogger.warn("onPause can not be called in child process");
      } else {
        if (SdkConfigure.isDebuggable && !(context instanceof Activity)) {
          Logger.log(AnalyticsMessages.ERR_ON_PAUSE_NOT_ACTIVITY_MSG, 2, null, null);
        }

        PageSequenceManager manager = AppConfig.mobclickAgent;

        try {
          if (!manager.isStarted || !manager.isHooked) {
            manager.init(context);
          }

          if (SdkConfigure.appLifecycleMode != 4) {
            manager.activityTracker.markEnd(context.getClass().getName());
          }

          PageSequenceManager.onSessionPause();
        } catch (Throwable e) {
          if (DebugLogger.enabled) {
            DebugLogger.error("Exception occurred in Mobclick.onRause(). ", e);
          }
        }
      }
    }
    hasActiveSession = false;
    Log.d(TAG, "UMeng analytics session paused");
  }

  /**
   * Covers both orders: init before the host resumes, and the host resuming before init. The
   * hasActiveSession check keeps a second call from reporting a second resume.
   */
  private void syncSessionState() {
    if (isInitialized && isHostResumed && !hasActiveSession) {
      reportSessionResume();
    }
  }

  @ReactMethod
  public void initWithAppKey(String appKey, String channel, Promise promise) {
    try {
      Context context = reactContext.getApplicationContext();

      // Only null is replaced; an empty channel string is passed through.
      if (channel == null) {
        channel = "default";
      }

      // Other writers and readers of sdkLoadStep are expected to hold the same lock.
      synchronized (SdkConfigure.lock) {
        SdkConfigure.sdkLoadStep = 1;
      }

      // preInit runs on every call, but init runs only on the first. A later call with another key
      // or channel only reaches preInit.
      SdkConfigure.preInit(context, appKey, channel);

      if (!isInitialized) {
        SdkConfigure.init(context, appKey, channel);
        // Mode 2 passes the "!= 1" check in the session reporters, the "!= 4" check for activity
        // marks and the "!= 3" check for page marks, so all tracking runs after init.
        SdkConfigure.appLifecycleMode = 2;
        isInitialized = true;
      }

      syncSessionState();

      promise.resolve(true);
    } catch (Exception e) {
      promise.reject("INIT_ERROR", e.getMessage(), e);
    }
  }

  @ReactMethod
  public void profileSignIn(String uid) {
    // "_adhoc" is used as the provider when none is given.
    CommandCodes.profileSignIn("_adhoc",uid);
  }

  @ReactMethod
  public void profileSignInWithProvider(String provider,String uid) {
    CommandCodes.profileSignIn(provider,uid);
  }

  @ReactMethod
  public void profileSignOff() {
    try {
      // Does nothing until a session report has set appContext. Each send is preceded by a flush,
      // and both sends share one body with one timestamp.
      if (PageSequenceManager.appContext != null) {
        if (!ProcessUtils.isMainProcess(PageSequenceManager.appContext)) {
          DebugLogger.warn("onProfileSignOff can not be called in child process");
        } else {
          long ts = System.currentTimeMillis();
          JSONObject body = new JSONObject();
          body.put("ts", ts);
          DataFlusher.flush(PageSequenceManager.appContext);
          CommandSender.send(PageSequenceManager.appContext, 4102, CommandCodes.dataFlusher, body);
          DataFlusher.flush(PageSequenceManager.appContext);
          CommandSender.send(PageSequenceManager.appContext, 4356, CommandCodes.dataFlusher, body);
        }
      }
    } catch (Throwable t) {
      if (DebugLogger.enabled) {
        DebugLogger.error(" Excepthon  in  onProfileSignOff", t);
      }
    }
  }

  @ReactMethod
  public void getDeviceId(Promise promise) {
    try {
      promise.resolve(reactContext != null ? ProcessUtils.getDeviceId(reactContext.getApplicationContext()) : null);
    } catch (Exception e) {
      promise.reject("DEVICE_ID_ERROR", e.getMessage(), e);
    }
  }

  @ReactMethod
  public void getSessionId(Promise promise) {
    // Always rejects, so JS callers must handle the rejection.
    promise.reject("SESSION_ID_ERROR", "getSessionID is deprecated on Android");
  }

  @ReactMethod
  public void setLogEnabled(boolean enable) {
    try {
      SdkConfigure.isDebuggable = enable;
      DebugLogger.enabled = enable;

      // Each optional class is looked up by name. If one is absent or fails, it is skipped without
      // affecting the others.
      Class<?> pushAgentCls = null;
      try {
        pushAgentCls = Class.forName("com.umeng.message.PushAgent");
      } catch (ClassNotFoundException ignored) {
        pushAgentCls = null;
      }

      Object pushAgentInstance = null;
      if (pushAgentCls != null) {
        Constructor<?> constructor = null;
        try {
          constructor = pushAgentCls.getDeclaredConstructor();
        } catch (NoSuchMethodException ignored) {
          constructor = null;
        }

        if (constructor != null) {
          constructor.setAccessible(true);
          try {
            pushAgentInstance = constructor.newInstance();
          } catch (IllegalArgumentException | InstantiationException | IllegalAccessException | InvocationTargetException ignored) {
            pushAgentInstance = null;
          }
        }
      }

      Method pushDebugMethod = null;
      if (pushAgentCls != null) {
        try {
          pushDebugMethod = pushAgentCls.getDeclaredMethod("setDebugMode", boolean.class);
        } catch (NoSuchMethodException ignored) {
          pushDebugMethod = null;
        }

        if (pushDebugMethod != null) {
          pushDebugMethod.setAccessible(true);
        }
      }

      Object[] pushArgs = {enable};
      // Needs both a no-arg instance and the method; if either is missing, push debug mode is left
      // unchanged.
      if (pushDebugMethod != null && pushAgentInstance != null) {
        try {
          pushDebugMethod.invoke(pushAgentInstance, pushArgs);
        } catch (IllegalArgumentException | IllegalAccessException | InvocationTargetException ignored) {
        }
      }

      Class<?> configCls = null;
      try {
        configCls = Class.forName("com.umeng.socialize.Config");
      } catch (ClassNotFoundException ignored) {
        configCls = null;
      }

      if (configCls != null) {
        try {
          // The field is static, so the receiver passed to set is ignored.
          Field debugField = configCls.getField("DEBUG");
          debugField.set("DEBUG", enable);
        } catch (Exception ignored) {
        }
      }

      Class<?> umCrashCls = null;
      try {
        umCrashCls = Class.forName("com.umeng.umcrash.UMCrash");
      } catch (ClassNotFoundException ignored) {
        umCrashCls = null;
      }

      Method setDebugMethod = null;
      if (umCrashCls != null) {
        try {
          setDebugMethod = umCrashCls.getDeclaredMethod("setDebug", boolean.class);
        } catch (NoSuchMethodException ignored) {
          setDebugMethod = null;
        }

        if (setDebugMethod != null) {
          setDebugMethod.setAccessible(true);
        }
      }

      Object[] crashArgs = {enable};
      if (setDebugMethod != null) {
        try {
          // Static method, so the receiver is null.
          setDebugMethod.invoke(null, crashArgs);
        } catch (IllegalArgumentException | IllegalAccessException | InvocationTargetException ignored) {
        }
      }
    } catch (Exception e) {
      if (SdkConfigure.isDebuggable) {
        Log.e("UMConfigure", "set log enabled e is " + e);
      }
    } catch (Throwable e) {
      if (SdkConfigure.isDebuggable) {
        Log.e("UMConfigure", "set log enabled e is " + e);
      }
    }
  }

  @ReactMethod
  public void setEncryptEnabled(boolean encrypt) {
    EncryptConfig.encrypt = encrypt;
  }

  @ReactMethod
  public void onEvent(String eventId) {
    ReactApplicationContext context = reactContext;
    // Recording failures are swallowed so the agent call below still runs.
    try {
      EventRecord record = new EventRecord();
      record.type = 1;
      record.eventId = eventId;
      EventRecorder.record(context, record);
    } catch (Throwable t) {
    }
    AppConfig.mobclickAgent.onEvent(context, eventId, null);
  }

  @ReactMethod
  public void onEventWithLabel(String eventId, String label) {
    ReactApplicationContext context = reactContext;
    try {
      EventRecord record = new EventRecord();
      record.type = 2;
      record.eventId = eventId;
      record.label = label;
      EventRecorder.record(context, record);
    } catch (Throwable t) {
    }
    // An empty or null label is still recorded above, but it is not sent to the agent.
    if (TextUtils.isEmpty(label)) {
      Logger.log(AnalyticsMessages.ERR_EVENT_LABEL_EMPTY_MSG, 0, null, null);
    } else {
      AppConfig.mobclickAgent.onEvent(context, eventId, label);
    }
  }

  @ReactMethod
  public void onEventWithAttributes(String eventId, ReadableMap attributes) {
    Map<String, String> attributeMap = convertReadableMapToStringMap(attributes);
    CommandCodes.logEvent(reactContext, eventId, attributeMap);
  }

  @ReactMethod
  public void onEventWithCounter(String eventId, ReadableMap attributes, int counter) {
    Map<String, String> map = convertReadableMapToStringMap(attributes);
    ReactApplicationContext context = reactContext;
    try {
      EventRecord record = new EventRecord();
      HashMap<String, String> recordAttributes;
      if (map != null) {
        recordAttributes = new HashMap<>();
        for (String key : map.keySet()) {
          recordAttributes.put(key, map.get(key));
        }
      } else {
        recordAttributes = null;
      }
      record.type = 3;
      record.eventId = eventId;
      record.attributes = recordAttributes;
      EventRecorder.record(context, record);
    } catch (Throwable t) {
    }
    HashMap<String, Object> counterMap;
    if (map == null) {
      counterMap = new HashMap<>();
    } else {
      counterMap = new HashMap<>(map);
    }
    // The counter is stored as an Integer next to the string attributes. An attribute named
    // "__ct__" is overwritten.
    counterMap.put("__ct__", counter);
    AppConfig.mobclickAgent.onEventWithMap(context, eventId, counterMap);
  }

  @ReactMethod
  public void onEventDuration(String eventId, int durationMillis) {
  }

  @ReactMethod
  public void onEventStart(String eventId) {
  }

  @ReactMethod
  public void onEventEnd(String eventId) {
  }

  @ReactMethod
  public void onPageStart(String pageName) {
    if (TextUtils.isEmpty(pageName)) {
      Logger.log(AnalyticsMessages.ERR_PAGE_START_NULL_MSG, 0, null, null);
    } else {
      PageSequenceManager sessionTracker = AppConfig.mobclickAgent;
      if (!ProcessUtils.isMainProcess(PageSequenceManager.appContext)) {
        DebugLogger.warn("onPageStart can not be called in child process");
      } else {
        try {
          // Page marks are skipped only in mode 3.
          if (SdkConfigure.appLifecycleMode != 3) {
            sessionTracker.pageTracker.markStart(pageName);
          }
        } catch (Throwable t) {
        }
      }
    }
  }

  @ReactMethod
  public void onPageEnd(String pageName) {
    if (TextUtils.isEmpty(pageName)) {
      Logger.log(AnalyticsMessages.ERR_PAGE_END_NULL_MSG, 0, null, null);
    } else {
      PageSequenceManager sessionTracker = AppConfig.mobclickAgent;
      if (!ProcessUtils.isMainProcess(PageSequenceManager.appContext)) {
        DebugLogger.warn("onPageEnd can not be called in child process");
      } else {
        try {
          if (SdkConfigure.appLifecycleMode != 3) {
            sessionTracker.pageTracker.markEnd(pageName);
          }
        } catch (Throwable t) {
        }
      }
    }
  }

  @ReactMethod
  public void logPageView(String pageName, int duration) {
    HashMap<String, String> map = new HashMap<>();
    map.put("page_name", pageName);
    // The duration is sent as the decimal string of the int, e.g. 1500 becomes "1500".
    map.put("duration", String.valueOf(duration));
    CommandCodes.logEvent(reactContext, "page_view", map);
  }

  @Override
  public void onHostResume() {
    isHostResumed = true;
    syncSessionState();
  }

  @Override
  public void onHostPause() {
    isHostResumed = false;
    // A pause is only reported for a session that was reported as resumed. This also makes
    // onHostDestroy after onHostPause a no-op.
    if (isInitialized && hasActiveSession) {
      reportSessionPause();
    }
  }

  @Override
  public void onHostDestroy() {
    if (isInitialized && hasActiveSession) {
      reportSessionPause();
    }
  }

  @Override
  public void invalidate() {
    // Unregisters before the base invalidation so no lifecycle callback reaches an invalidated
    // module.
    reactContext.removeLifecycleEventListener(this);
    super.invalidate();
  }
}
