/*
 * Adapts an OutcomeReceiver to a continuation: the inherited AtomicBoolean starts false and is
 * flipped by the first outcome, so the continuation is resumed at most once.
 */
package compat;

import android.os.OutcomeReceiver;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Result;
import kotlin.ResultKt;

public final class ContinuationOutcomeReceiver extends AtomicBoolean implements OutcomeReceiver {
    public final oc.ContinuationResumer continuation;

    public ContinuationOutcomeReceiver(oc.ContinuationResumer continuation) {
        super(false);
        this.continuation = continuation;
    }

    public final void onError(Throwable t) {
        // compareAndSet succeeds only once, so an onError or onResult arriving after any earlier
        // outcome is dropped.
        if (compareAndSet(false, true)) {
            int i = Result.b;
            this.continuation.resumeWith(ResultKt.a(t));
        }
    }

    public final void onResult(Object p0) {
        if (compareAndSet(false, true)) {
            int i = Result.b;
            this.continuation.resumeWith(p0);
        }
    }

    @Override
    public final String toString() {
        return "ContinuationOutcomeReceiver(outcomeReceived = " + get() + ")";
    }
}
