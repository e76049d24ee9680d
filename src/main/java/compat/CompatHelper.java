/*
 * Static pass-throughs to newer platform APIs: typed Bundle reads, AccessibilityNodeInfo queries,
 * back-callback registration and a shortcut builder setting. The back-callback pair works on the
 * host's current OnBackInvokedDispatcher and does nothing when the callback is null or no
 * dispatcher is found. Register and unregister can therefore be called without checks, but they
 * must receive the same callback object.
 */
package compat;

import android.content.pm.ShortcutInfo;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.accessibility.AccessibilityNodeInfo;
import android.window.OnBackInvokedDispatcher;

import i.BackCallback;

import java.io.Serializable;
import java.util.ArrayList;

import r3.ComponentHost;

public abstract class CompatHelper {
    /**
     * Passes the expected class so the platform checks the stored value's type during the read.
     */
    public static Object getParcelable(Bundle bundle, String key, Class clazz) {
        return bundle.getParcelable(key, clazz);
    }

    public static Object[] getParcelableArray(Bundle bundle, String key, Class clazz) {
        return bundle.getParcelableArray(key, clazz);
    }

    public static ArrayList getParcelableArrayList(Bundle bundle, String key, Class clazz) {
        return bundle.getParcelableArrayList(key, clazz);
    }

    public static Serializable getSerializable(Bundle bundle, String key, Class clazz) {
        return bundle.getSerializable(key, clazz);
    }

    public static SparseArray getSparseParcelableArray(Bundle bundle, String key, Class clazz) {
        return bundle.getSparseParcelableArray(key, clazz);
    }

    public static String getUniqueId(AccessibilityNodeInfo node) {
        return node.getUniqueId();
    }

    public static boolean isTextSelectable(AccessibilityNodeInfo node) {
        return node.isTextSelectable();
    }

    /**
     * Uses a fixed priority of 1000000; the dispatcher invokes callbacks of higher priority before
     * lower ones.
     */
    public static final void registerBackCallback(ComponentHost componentHost, BackCallback backCallback) {
        if (backCallback != null) {
            OnBackInvokedDispatcher findOnBackInvokedDispatcher = componentHost.findOnBackInvokedDispatcher();
            if (findOnBackInvokedDispatcher != null) {
                findOnBackInvokedDispatcher.registerOnBackInvokedCallback(1000000, backCallback);
            }
        }
    }

    public static final void unregisterBackCallback(ComponentHost componentHost, BackCallback backCallback) {
        if (backCallback != null) {
            OnBackInvokedDispatcher findOnBackInvokedDispatcher = componentHost.findOnBackInvokedDispatcher();
            if (findOnBackInvokedDispatcher != null) {
                findOnBackInvokedDispatcher.unregisterOnBackInvokedCallback(backCallback);
            }
        }
    }

    /**
     * Passes an empty mask, so no surface flag is set on the builder.
     */
    public static void setExcludedFromSurfaces(ShortcutInfo.Builder builder) {
        builder.setExcludedFromSurfaces(0);
    }
}
