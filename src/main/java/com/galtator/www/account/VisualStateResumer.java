/*
 * Resumes a waiting continuation with Unit when the WebView reports its visual state complete, but
 * only if t() returns true.
 */
package com.galtator.www.account;

import android.webkit.WebView;

import kotlin.Result;
import kotlin.Unit;

public final class VisualStateResumer extends WebView.VisualStateCallback {
    public final oc.g_2 continuation;

    public VisualStateResumer(oc.g_2 continuation) {
        this.continuation = continuation;
    }

    @Override // android.webkit.WebView.VisualStateCallback
    public final void onComplete(long j) {
        Unit unit = Unit.INSTANCE;
        oc.g_2 continuation = this.continuation;
        // The request id j is ignored, so any completion resumes the same continuation.
        if (continuation.t()) {
            int i = Result.b;
            continuation.resumeWith(unit);
        }
    }
}
