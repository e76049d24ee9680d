/*
 * Holds everything needed to start a share preparation, and when invoked either hands all of it to
 * AccountComposables2.startSharePreparation or only updates two state holders. The branch depends
 * on sessionId alone. A null sessionId means preparation must still run. A non-null sessionId
 * means a session already exists, so loading is set to false and visible to true. Every field is
 * final and set once in the constructor, so each instance captures one fixed set of inputs.
 */
package com.galtator.www.account;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ResetStateAction implements Function0 {
    public final String sessionId;
    public final oc.y_2 scope;
    public final AtomicBoolean launched;
    public final AccountSession owner;
    public final long timestamp;
    public final d1.f1_2 first;
    public final d1.f1_2 second;
    public final d1.f1_2 loading;
    public final d1.f1_2 visible;
    public final ChatSkillAsset skillAsset;
    public final boolean flag;
    public final Context context;
    public final View anchorView;
    public final String title;
    public final Tagged config;
    public final c.o_2 onSuccess;
    public final String message;
    public final Handler handler;
    public final d1.f1_2 busy;
    public final c.o_2 onError;

    /**
     * The parameter order differs from the field order, so callers must follow this signature.
     * Nothing is checked for null here.
     */
    public ResetStateAction(long timestamp, Context context, Handler handler, View anchorView, c.o_2 onSuccess, c.o_2 onError, AccountSession owner, Tagged config, ChatSkillAsset skillAsset, d1.f1_2 first, d1.f1_2 second, d1.f1_2 loading, d1.f1_2 visible, d1.f1_2 busy, String sessionId, String title, String message, AtomicBoolean launched, oc.y_2 scope, boolean flag) {
        this.sessionId = sessionId;
        this.scope = scope;
        this.launched = launched;
        this.owner = owner;
        this.timestamp = timestamp;
        this.first = first;
        this.second = second;
        this.loading = loading;
        this.visible = visible;
        this.skillAsset = skillAsset;
        this.flag = flag;
        this.context = context;
        this.anchorView = anchorView;
        this.title = title;
        this.config = config;
        this.onSuccess = onSuccess;
        this.message = message;
        this.handler = handler;
        this.busy = busy;
        this.onError = onError;
    }

    @Override
    public final Object invoke() {
        String sessionId = this.sessionId;
        d1.f1_2 loading = this.loading;
        d1.f1_2 visible = this.visible;
        // With no sessionId the full captured context is forwarded. The sessionId argument is the
        // null local itself, and the last argument is always null.
        if (sessionId == null) {
            AccountComposables2.startSharePreparation(this.scope, this.launched, this.owner, this.timestamp, this.first, this.second, loading, visible, this.skillAsset, this.flag, this.context, sessionId, this.anchorView, this.title, this.config, this.onSuccess, this.message, this.handler, this.busy, this.onError, null);
        } else {
            // A known session skips preparation: loading is cleared before visible is set, and
            // neither onSuccess nor onError runs on this path.
            loading.setValue(false);
            visible.setValue(true);
        }
        // Both branches return Unit.INSTANCE, since Function0 must produce a result.
        return Unit.INSTANCE;
    }
}
