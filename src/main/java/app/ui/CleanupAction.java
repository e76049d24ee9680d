/*
 * Deferred undo step run by release(): the kind fixed at construction selects one branch, and
 * target and extra supply the objects it works on, such as a manager and its listener, a registry
 * and its callback, or a state holder and the value it held. Each branch casts both objects to its
 * own types, so the three constructor arguments must be chosen together. Several branches clear
 * shared state only if it still holds the exact value captured in extra, so a newer value set in
 * the meantime survives.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.view.accessibility.AccessibilityManager;

import androidx.lifecycle.LifecycleOwner;

import app.window.WindowObserver;
import app.backpress.BackCallback;
import app.backpress.BackEventListener;

import com.galtator.www.account.AssetExportFile;
import com.galtator.www.account.ComposeStateHolder;
import com.galtator.www.account.PopupAnchorState;

import d.ListenerRegistry;
import d0.ViewRefHolder;
import d1.MutableState;
import d1.MutableState2;
import d1.Releasable;
import g4.ViewCompat;
import g4.ViewCompatImpl;
import h0.ProgressHolder;
import app.compose.ScreenState;
import app.compose.ToolbarActions;
import app.onboarding.PlaceSearchService;
import app.onboarding.SelectionSheetParams;
import app.onboarding.StateHolder;
import m0.CallbackList;
import r2.ConfigurationListener;
import r2.MemoryListener;
import v.AnimationClock;
import v.Entry;
import v.Frame;
import v.SliderHost;
import v.SliderState;
import v.ValueHolder;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function1;

public final class CleanupAction implements Releasable {
    /**
     * Kinds 0 to 16 have their own branch; any other value, including a negative one, reaches the
     * default branch, which treats target as a LifecycleOwner.
     */
    public final int kind;
    public final Object target;
    public final Object extra;

    public CleanupAction(int kind, Object target, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void release() {
        switch (this.kind) {
            case 0:
                AccessibilityManager manager = (AccessibilityManager) this.target;
                // A null manager is skipped rather than dereferenced.
                if (manager != null) {
                    manager.removeTouchExplorationStateChangeListener((TouchExplorationListener) this.extra);
                    return;
                }
                return;
            case 1:
                ListenerRegistry registry = (ListenerRegistry) this.target;
                registry.remove((BackCallback) this.extra);
                return;
            case 2:
                ListenerRegistry registry2 = (ListenerRegistry) this.target;
                registry2.remove((BackEventListener) this.extra);
                return;
            case 3:
                AtomicBoolean atomicBoolean = (AtomicBoolean) this.target;
                // The flag is cleared first. Then the parent directory of the exported file is
                // passed to FilesKt.F0; a null state value, file or parent ends the step without
                // that call.
                atomicBoolean.set(false);
                AssetExportFile assetExportFile = (AssetExportFile) ((MutableState) this.extra).getValue();
                if (assetExportFile != null) {
                    File file = assetExportFile.file;
                    if (file != null) {
                        File parentFile = file.getParentFile();
                        if (parentFile != null) {
                            FilesKt.F0(parentFile);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 4:
                ComposeStateHolder composeStateHolder = (ComposeStateHolder) this.target;
                MutableState2 anchorState = composeStateHolder.state;
                // Uses a reference comparison: the anchor is cleared only if this exact
                // PopupAnchorState is still current, so one that replaced it is left in place.
                if ((PopupAnchorState) anchorState.getValue() == (PopupAnchorState) this.extra) {
                    anchorState.setValue(null);
                    return;
                }
                return;
            case 5:
                ViewRefHolder viewRefHolder = (ViewRefHolder) this.target;
                View capturedView = (View) this.extra;
                // Reference count: for example, 2 drops to 1 and nothing else happens, while 1
                // drops to 0 and the view's accessibility delegate, insets listener and
                // attach-state listener are removed together.
                int i = viewRefHolder.refCount;
                viewRefHolder.refCount = i - 1;
                if (i - 1 == 0) {
                    ViewCompatImpl.setAccessibilityDelegate(capturedView, null);
                    ViewCompat.setOnApplyWindowInsetsListener(capturedView, null);
                    capturedView.removeOnAttachStateChangeListener(viewRefHolder.listener);
                    return;
                }
                return;
            case 6:
                ProgressHolder progressHolder = (ProgressHolder) this.target;
                progressHolder.collector.remove(this.extra);
                return;
            case 7:
                ToolbarActions toolbarActions = (ToolbarActions) this.target;
                // The toolbar actions are reset before the screen state's parent link is cleared.
                toolbarActions.reset();
                ((ScreenState) this.extra).parent = null;
                return;
            case 8:
                // The session token is cleared only while the Boolean state reads true; when it
                // reads false, the token is kept.
                if (((Boolean) ((MutableState) this.extra).getValue()).booleanValue()) {
                    PlaceSearchService placeSearchService = (PlaceSearchService) this.target;
                    placeSearchService.sessionToken = null;
                    return;
                }
                return;
            case 9:
                StateHolder stateHolder = (StateHolder) this.target;
                MutableState2 sheetState = stateHolder.value;
                // Applies the same identity check as kind 4 to the selection sheet state.
                if ((SelectionSheetParams) sheetState.getValue() == (SelectionSheetParams) this.extra) {
                    sheetState.setValue(null);
                    return;
                }
                return;
            case 10:
                CallbackList callbackList = (CallbackList) this.target;
                callbackList.callbacks.remove((Function1) this.extra);
                return;
            case 11:
                Context context = (Context) this.target;
                // Removal goes through the application context, so the listener must have been
                // registered there to be found; kind 12 does the same for the memory listener.
                context.getApplicationContext().unregisterComponentCallbacks((ConfigurationListener) this.extra);
                return;
            case 12:
                Context context2 = (Context) this.target;
                context2.getApplicationContext().unregisterComponentCallbacks((MemoryListener) this.extra);
                return;
            case 13:
                SliderHost sliderHost = (SliderHost) this.target;
                SliderState sliderState = (SliderState) this.extra;
                sliderHost.states.remove(sliderState);
                return;
            case 14:
                AnimationClock animationClock = (AnimationClock) this.target;
                // Removes the clock held in extra from the target clock's subscribers.
                AnimationClock subscriber = (AnimationClock) this.extra;
                animationClock.subscribers.remove(subscriber);
                return;
            case 15:
                AnimationClock pendingClock = (AnimationClock) this.target;
                // The entry is read from the holder when release runs, not when the action was
                // built; a null entry leaves the pending frames unchanged.
                Entry entry = (Entry) ((ValueHolder) this.extra).state.getValue();
                if (entry != null) {
                    Frame frame = entry.frame;
                    pendingClock.pending.remove(frame);
                    return;
                }
                return;
            case 16:
                AnimationClock frameClock = (AnimationClock) this.target;
                Frame pendingFrame = (Frame) this.extra;
                // Unlike kind 15, the frame to drop was captured directly at construction.
                frameClock.pending.remove(pendingFrame);
                return;
            default:
                LifecycleOwner lifecycleOwner = (LifecycleOwner) this.target;
                lifecycleOwner.getLifecycle().b((WindowObserver) this.extra);
                return;
        }
    }
}
