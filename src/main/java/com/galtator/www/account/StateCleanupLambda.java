/*
 * Tears down the login flow when LoginPanels.shouldShowPanel accepts the ready flag, the keys and
 * the six states; otherwise invoking it does nothing. The steps run in a fixed order: a(null) on
 * the pending and active jobs held in the two job states, reset on the LoginFormState, b(true) on
 * the reset controller, a() on the error handler if there is one, and finally onDone.
 */
package com.galtator.www.account;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StateCleanupLambda implements Function0 {
    public final LoginFormState cleanupHandler;
    public final v1.i_2 resetController;
    public final r2.q2_2 errorHandler;
    public final Function0 onDone;
    /**
     * Passed with keys to shouldShowPanel as part of the gate that allows the teardown.
     */
    public final boolean ready;
    public final List keys;
    public final d1.f1_2 phaseState;
    public final d1.f1_2 scanState;
    public final d1.f1_2 cursorState;
    public final d1.f1_2 pageState;
    public final d1.f1_2 tokenState;
    public final d1.f1_2 countState;
    public final d1.f1_2 pendingJob;
    public final d1.f1_2 activeJob;

    public StateCleanupLambda(LoginFormState cleanupHandler, v1.i_2 resetController, r2.q2_2 errorHandler,
            Function0 onDone, boolean ready, List keys, d1.f1_2 phaseState, d1.f1_2 scanState, d1.f1_2 cursorState,
            d1.f1_2 pageState, d1.f1_2 tokenState, d1.f1_2 countState, d1.f1_2 pendingJob, d1.f1_2 activeJob) {
        this.cleanupHandler = cleanupHandler;
        this.resetController = resetController;
        this.errorHandler = errorHandler;
        this.onDone = onDone;
        this.ready = ready;
        this.keys = keys;
        this.phaseState = phaseState;
        this.scanState = scanState;
        this.cursorState = cursorState;
        this.pageState = pageState;
        this.tokenState = tokenState;
        this.countState = countState;
        this.pendingJob = pendingJob;
        this.activeJob = activeJob;
    }

    @Override
    public final Object invoke() {
        if (LoginPanels.shouldShowPanel(ready, keys, phaseState, scanState, cursorState, pageState, tokenState,
                countState)) {
            // Either job state may hold null; each job is skipped on its own.
            oc.g1_2 pending = (oc.g1_2) pendingJob.getValue();
            if (pending != null) {
                pending.a(null);
            }
            oc.g1_2 active = (oc.g1_2) activeJob.getValue();
            if (active != null) {
                active.a(null);
            }
            // Runs only after both jobs have received a(null), so the form is reset after the
            // jobs.
            cleanupHandler.reset();
            ((v1.k_2) resetController).b(true);
            r2.q2_2 errorHandler = this.errorHandler;
            // errorHandler may be null. When it is present it is cast to r2.u1_2, so any other
            // implementation would throw ClassCastException.
            if (errorHandler != null) {
                ((r2.u1_2) errorHandler).a();
            }
            // onDone runs last, after every other step, and never when shouldShowPanel returns
            // false.
            onDone.invoke();
        }
        return Unit.INSTANCE;
    }
}
