/*
 * Bridges JavaScript calls from a React Native app to the Umeng analytics SDK, covering
 * initialization, user sign-in, custom events, manual page tracking and debug switches. The module
 * also listens to host lifecycle callbacks and reports Umeng sessions itself. Three flags are
 * shared between initWithAppKey and the lifecycle callbacks, so a session is resumed only after
 * init has run while the host is in the foreground, and it is paused at most once for each resume.
 */
package com.garrilin;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class RNGarriLinSdkModule extends ReactContextBaseJavaModule implements LifecycleEventListener {
  private static final String TAG = "RNGarriLinSdk";
  private final ReactApplicationContext reactContext;
  /**
   * Set once by initWithAppKey and never cleared; until then lifecycle callbacks report no
   * sessions to Umeng.
   */
  private boolean isInitialized = false;
  /**
   * Tracks whether the host is in the foreground, so an init that arrives while the app is already
   * visible can still start a session.
   */
  private boolean isHostResumed = false;
  /**
   * Keeps MobclickAgent.onResume and onPause paired, so at most one resume is outstanding before
   * the next pause.
   */
  private boolean hasActiveSession = false;

  public RNGarriLinSdkModule(ReactApplicationContext reactContext) {
    super(reactContext);
    this.reactContext = reactContext;
    // Registering here lets the onHost* callbacks below drive session reporting; invalidate
    // removes the listener.
    this.reactContext.addLifecycleEventListener(this);
  }

  @Override
  public String getName() {
    return TAG;
  }

  /**
   * Keeps only boolean, number and string values and skips any other type. Numbers pass through
   * getDouble, so a JS value of 3 becomes "3.0". A null map gives an empty map.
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
   * Prefers the foreground Activity and falls back to the application context when none is
   * attached, for example while the app is in the background.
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
    // The Umeng agent reports the session (Umeng's MobclickAgent.onResume, inlined here before).
    if (context != null) {
      MobclickAgent.onResume(context);
    }
    hasActiveSession = true;
    Log.d(TAG, "UMeng analytics session resumed");
  }

  private void reportSessionPause() {
    Context context = getCurrentActivityContext();
    // The Umeng agent reports the session (Umeng's MobclickAgent.onPause, inlined here before).
    if (context != null) {
      MobclickAgent.onPause(context);
    }
    hasActiveSession = false;
    Log.d(TAG, "UMeng analytics session paused");
  }

  /**
   * Sole place a session starts. Example: the host resumes before JavaScript calls initWithAppKey,
   * so onHostResume does nothing; init then calls this with both flags true and the session
   * starts.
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

      // A null channel becomes "default" before it reaches either configure call.
      if (channel == null) {
        channel = "default";
      }

      // preInit runs on every call, but the guarded init runs only on the first call, so repeated
      // JS calls do not reinitialize and still resolve true.
      UMConfigure.preInit(context, appKey, channel);

      if (!isInitialized) {
        UMConfigure.init(context, appKey, channel, UMConfigure.DEVICE_TYPE_PHONE, "");
        // Pages are reported by JavaScript through onPageStart/onPageEnd.
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.MANUAL);
        isInitialized = true;
      }

      // Covers the case where the host was already resumed before init finished.
      syncSessionState();

      promise.resolve(true);
    } catch (Exception e) {
      promise.reject("INIT_ERROR", e.getMessage(), e);
    }
  }

  @ReactMethod
  public void profileSignIn(String uid) {
    MobclickAgent.onProfileSignIn(uid);
  }

  @ReactMethod
  public void profileSignInWithProvider(String provider,String uid) {
    MobclickAgent.onProfileSignIn(provider, uid);
  }

  @ReactMethod
  public void profileSignOff() {
    MobclickAgent.onProfileSignOff();
  }

  @ReactMethod
  public void getDeviceId(Promise promise) {
    try {
      // Resolves null instead of rejecting when the module has no context.
      promise.resolve(reactContext != null ? UMConfigure.getUMIDString(reactContext.getApplicationContext()) : null);
    } catch (Exception e) {
      promise.reject("DEVICE_ID_ERROR", e.getMessage(), e);
    }
  }

  @ReactMethod
  public void getSessionId(Promise promise) {
    // Always rejects; no Android session id is returned.
    promise.reject("SESSION_ID_ERROR", "getSessionID is deprecated on Android");
  }

  /**
   * Beyond UMConfigure logging, sets debug switches in the optional push, social and crash modules
   * through reflection. A module whose class or method is not found is skipped, so apps without
   * those modules run this call unchanged.
   */
  @ReactMethod
  public void setLogEnabled(boolean enable) {
    try {
      UMConfigure.setLogEnabled(enable);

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
          // Opened with setAccessible because the no-argument constructor may not be public.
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
      // Push debug mode is set only when both the instance and the method were obtained.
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
          Field debugField = configCls.getField("DEBUG");
          // For a static field, Field.set ignores its first argument. Any failure, such as a
          // missing field, is swallowed.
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
          // The null receiver makes this a static call to setDebug.
          setDebugMethod.invoke(null, crashArgs);
        } catch (IllegalArgumentException | IllegalAccessException | InvocationTargetException ignored) {
        }
      }
    } catch (Exception e) {
      // Failures are logged only while Umeng debug logging is on, and never reach JavaScript.
      if (UMConfigure.isDebugLog()) {
        Log.e("UMConfigure", "set log enabled e is " + e);
      }
    } catch (Throwable e) {
      if (UMConfigure.isDebugLog()) {
        Log.e("UMConfigure", "set log enabled e is " + e);
      }
    }
  }

  @ReactMethod
  public void setEncryptEnabled(boolean encrypt) {
    UMConfigure.setEncryptEnabled(encrypt);
  }

  @ReactMethod
  public void onEvent(String eventId) {
    MobclickAgent.onEvent(reactContext, eventId);
  }

  @ReactMethod
  public void onEventWithLabel(String eventId, String label) {
    // A null or empty label sends no event and only logs a warning.
    if (TextUtils.isEmpty(label)) {
      Log.w(TAG, "onEventWithLabel: the label is empty");
    } else {
      MobclickAgent.onEvent(reactContext, eventId, label);
    }
  }

  @ReactMethod
  public void onEventWithAttributes(String eventId, ReadableMap attributes) {
    Map<String, String> attributeMap = convertReadableMapToStringMap(attributes);
    MobclickAgent.onEvent(reactContext, eventId, attributeMap);
  }

  @ReactMethod
  public void onEventWithCounter(String eventId, ReadableMap attributes, int counter) {
    Map<String, String> map = convertReadableMapToStringMap(attributes);
    ReactApplicationContext context = reactContext;
    HashMap<String, Object> counterMap;
    if (map == null) {
      counterMap = new HashMap<>();
    } else {
      counterMap = new HashMap<>(map);
    }
    counterMap.put("__ct__", counter);
    MobclickAgent.onEventObject(context, eventId, counterMap);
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
    // A null or empty page name is ignored with a warning. This matters because pages are tracked
    // in manual mode and start/end calls are matched by name.
    if (TextUtils.isEmpty(pageName)) {
      Log.w(TAG, "onPageStart: the page name is empty");
    } else {
      MobclickAgent.onPageStart(pageName);
    }
  }

  @ReactMethod
  public void onPageEnd(String pageName) {
    if (TextUtils.isEmpty(pageName)) {
      Log.w(TAG, "onPageEnd: the page name is empty");
    } else {
      MobclickAgent.onPageEnd(pageName);
    }
  }

  @ReactMethod
  public void logPageView(String pageName, int duration) {
    HashMap<String, String> map = new HashMap<>();
    map.put("page_name", pageName);
    map.put("duration", String.valueOf(duration));
    MobclickAgent.onEvent(reactContext, "page_view", map);
  }

  @Override
  public void onHostResume() {
    // Records the foreground state before syncing, so an init that runs later can start the
    // session.
    isHostResumed = true;
    syncSessionState();
  }

  @Override
  public void onHostPause() {
    isHostResumed = false;
    // Pauses only a session that was actually resumed, which keeps the resume/pause pairs balanced
    // when init never ran.
    if (isInitialized && hasActiveSession) {
      reportSessionPause();
    }
  }

  @Override
  public void onHostDestroy() {
    // Closes any open session on destroy without changing isHostResumed.
    if (isInitialized && hasActiveSession) {
      reportSessionPause();
    }
  }

  @Override
  public void invalidate() {
    // Unregisters this module so lifecycle callbacks stop reaching it once it has been torn down.
    reactContext.removeLifecycleEventListener(this);
    super.invalidate();
  }
}
