/*
 * Runs one of fifteen teardown routines, chosen by a fixed integer, against a single target object
 * captured at construction, through the Releasable interface. The constructor stores the target
 * and the selector. release() switches on the selector, casts the target to the type that branch
 * expects, and then cancels, unregisters, destroys, clears or dismisses it. If the selector is
 * paired with a target of the wrong type, the ClassCastException comes only when release() runs,
 * not when the object is built.
 */
package app.dispatch;

import android.view.ActionMode;
import android.webkit.WebView;

import app.actions.ActionHandle;
import app.activity.BackPressHolder;
import app.archive.WebViewFetcher;
import app.chat.ChatConfig;
import app.chat.Stateful;
import app.coroutines.Task;
import app.material.ChatOwner;
import app.material.PopupHolder;
import app.menu.ContextMenuHost;
import app.platform.AnimationParams;
import app.progress.ProgressHandle;
import app.result.ActivityLauncher;
import app.runtime.Releasable;
import app.selection.SelectionHolder;
import app.selection.SelectionItem;
import app.tasks.Subscription;
import app.text.FlagHolder;
import app.text.ListenerHolder;
import app.text.TaskHolder;
import app.window.PopupDialog;
import app.window.PopupLayout;

import kotlin.jvm.functions.Function1;

public final class ReleaseTask implements Releasable {
    public final int $layer;
    public final Object $target;

    public ReleaseTask(Object target, int layer) {
        this.$layer = layer;
        this.$target = target;
    }

    @Override
    public final void release() {
        // Any selector outside 0 to 13, negative values included, falls through to the default
        // popup branch.
        switch (this.$layer) {
            case 0:
                Task task = ((ChatOwner) this.$target).task;
                if (task != null) {
                    task.cancel(null);
                    return;
                }
                return;
            case 1:
                BackPressHolder backPressHolder = (BackPressHolder) this.$target;
                ActivityLauncher activityLauncher = backPressHolder.launcher;
                // A missing launcher is thrown as an error rather than skipped, so this branch
                // must only run after the launcher field has been set.
                if (activityLauncher == null) {
                    throw new IllegalStateException("Launcher has not been initialized");
                }
                activityLauncher.unregister();
                return;
            case 2:
                WebViewFetcher webViewFetcher = (WebViewFetcher) this.$target;
                // The error flag is raised before the WebView is stopped and destroyed, and the
                // field is nulled afterwards, so a second release finds no WebView and only resets
                // the two flags.
                webViewFetcher.hasError = true;
                WebView webView = webViewFetcher.webView;
                if (webView != null) {
                    webView.stopLoading();
                }
                WebView webView2 = webViewFetcher.webView;
                if (webView2 != null) {
                    webView2.destroy();
                }
                webViewFetcher.webView = null;
                webViewFetcher.pageLoaded = false;
                return;
            case 3:
                ((Function1) this.$target).invoke(Boolean.FALSE);
                return;
            case 4:
                ((ListenerHolder) this.$target).listener = null;
                return;
            case 5:
                TaskHolder taskHolder = (TaskHolder) this.$target;
                // The subscription is deactivated and then the reference is dropped, so a repeated
                // release does nothing to the subscription.
                Subscription subscription = taskHolder.subscription;
                if (subscription != null) {
                    subscription.active = false;
                }
                taskHolder.subscription = null;
                return;
            case 6:
                ((FlagHolder) this.$target).disposed = true;
                return;
            case 7:
                ((ChatConfig) this.$target).dispose();
                return;
            case 8:
                ContextMenuHost contextMenuHost = (ContextMenuHost) this.$target;
                // The progress handle itself is not null-checked, so the host must hold one; only
                // its pending action and the action mode may be absent.
                ProgressHandle progressHandle = contextMenuHost.progress;
                ActionHandle actionHandle = progressHandle.action;
                if (actionHandle != null) {
                    actionHandle.cancel();
                }
                progressHandle.reset();
                // ActionMode.finish closes the contextual action bar, and the field is cleared
                // afterwards so a later release does not finish it a second time.
                ActionMode actionMode = contextMenuHost.actionMode;
                if (actionMode != null) {
                    actionMode.finish();
                }
                contextMenuHost.actionMode = null;
                return;
            case 9:
                ((AnimationParams) this.$target).callback.invoke();
                return;
            case 10:
                PopupDialog popupDialog = (PopupDialog) this.$target;
                // The dialog is dismissed before its composition is disposed, which is the same
                // order the default popup branch uses.
                popupDialog.dismiss();
                popupDialog.composition.dispose();
                return;
            case 11:
                PopupLayout popupLayout = (PopupLayout) this.$target;
                popupLayout.disposeComposition();
                androidx.lifecycle.t0_2.i(popupLayout, null);
                // removeViewImmediate detaches the view from the window manager synchronously, and
                // it runs after the composition has already been disposed.
                popupLayout.windowManager.removeViewImmediate(popupLayout);
                return;
            case 12:
                SelectionHolder selectionHolder = (SelectionHolder) this.$target;
                // Only the item currently held in the selection state is closed; with no current
                // item, nothing happens.
                SelectionItem selectionItem = (SelectionItem) selectionHolder.current.getValue();
                if (selectionItem != null) {
                    selectionItem.close();
                    return;
                }
                return;
            case 13:
                Stateful stateful = (Stateful) this.$target;
                stateful.hide();
                stateful.visible.setValue(Boolean.FALSE);
                return;
            default:
                PopupHolder popupHolder = (PopupHolder) this.$target;
                popupHolder.dismiss();
                popupHolder.composition.dispose();
                return;
        }
    }
}
