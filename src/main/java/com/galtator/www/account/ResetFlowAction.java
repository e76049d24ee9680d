/*
 * Runs one of three reset outcomes, chosen by kind, when called as a no-argument function, and
 * always returns Unit. Kind 0 and the default path call v1.i_2.a on the controller and then, when
 * the handler is present, a() on the error handler. Kinds 1 to 4 pass both objects to
 * ChartUiKt.closeSession. Every path writes a Boolean into resultState.
 */
package com.galtator.www.account;

import app.chart.ChartUiKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ResetFlowAction implements Function0 {
    /**
     * Selects the branch in invoke: 0, 1 to 4, and any other value give the three behaviours, so
     * kind 7 takes the default path.
     */
    public final int kind;
    public final v1.i_2 resetController;
    public final r2.q2_2 errorHandler;
    public final d1.f1_2 resultState;

    public ResetFlowAction(int kind, d1.f1_2 resultState, r2.q2_2 errorHandler, v1.i_2 resetController) {
        this.kind = kind;
        this.resetController = resetController;
        this.errorHandler = errorHandler;
        this.resultState = resultState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                v1.i_2.a(this.resetController);
                r2.q2_2 errorHandler = this.errorHandler;
                // A non-null handler must be an r2.u1_2, because the cast throws
                // ClassCastException for any other r2.q2_2. A null handler just skips the call.
                if (errorHandler != null) {
                    ((r2.u1_2) errorHandler).a();
                }
                this.resultState.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            }
            case 1:
                ChartUiKt.closeSession(this.resetController, this.errorHandler);
                this.resultState.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 2:
                ChartUiKt.closeSession(this.resetController, this.errorHandler);
                this.resultState.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 3:
                ChartUiKt.closeSession(this.resetController, this.errorHandler);
                this.resultState.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 4:
                ChartUiKt.closeSession(this.resetController, this.errorHandler);
                this.resultState.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            default: {
                // Unlike kind 0, the default path writes FALSE before the controller and handler
                // calls, rather than TRUE after them.
                this.resultState.setValue(Boolean.FALSE);
                v1.i_2.a(this.resetController);
                r2.q2_2 errorHandler2 = this.errorHandler;
                if (errorHandler2 != null) {
                    ((r2.u1_2) errorHandler2).a();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
