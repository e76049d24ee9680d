/*
 * Opens a URL through an ACTION_VIEW intent when invoked. isLoading is set to false before the
 * attempt, so the loading state ends whether or not an activity starts. If startActivity throws, a
 * ShareFailedRunnable built from the share_failed_retry string, dismissed, host, delayMillis and
 * errorState is posted to handler rather than run inline.
 */
package com.galtator.www.account;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import java.util.concurrent.atomic.AtomicBoolean;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class OpenUrlAction implements Function0 {
    public final Context context;
    public final String url;
    public final d1.f1_2 isLoading;
    public final Handler handler;
    public final AtomicBoolean dismissed;
    public final AccountSession host;
    public final long delayMillis;
    public final d1.f1_2 errorState;

    public OpenUrlAction(Context context, String url, d1.f1_2 isLoading, Handler handler, AtomicBoolean dismissed,
            AccountSession host, long delayMillis, d1.f1_2 errorState) {
        this.context = context;
        this.url = url;
        this.isLoading = isLoading;
        this.handler = handler;
        this.dismissed = dismissed;
        this.host = host;
        this.delayMillis = delayMillis;
        this.errorState = errorState;
    }

    @Override
    public final Object invoke() {
        this.isLoading.setValue(Boolean.FALSE);
        try {
            this.context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(this.url)));
        } catch (Exception unused) {
            ShareFailedRunnable handler = new ShareFailedRunnable(com.galtator.www.R.string.share_failed_retry, this.dismissed, this.host, this.delayMillis, this.errorState);
            this.handler.post(handler);
        }
        return Unit.INSTANCE;
    }
}
