/*
 * Zero-argument callback that sets the given window's dim amount to 0. Both caseIndex branches do
 * exactly the same thing.
 */
package com.galtator.www.account;

import android.view.Window;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class WindowDimReset implements Function0 {
    public final int caseIndex;
    public final Window window;

    public WindowDimReset(Window window, int caseIndex) {
        super();
        this.caseIndex = caseIndex;
        this.window = window;
    }

    @Override
    public final Object invoke() {
        int caseIndex = this.caseIndex;
        Window window = this.window;
        switch(caseIndex) {
            case 0:
                // A null window is skipped without error, and Unit is returned in every case.
                if (window != null) {
                    window.setDimAmount(0.0F);
                }

                return Unit.INSTANCE;
            default:
                if (window != null) {
                    window.setDimAmount(0.0F);
                }

                return Unit.INSTANCE;
        }
    }
}
