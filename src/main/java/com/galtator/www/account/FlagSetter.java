/*
 * A no-argument callback that writes a boolean into the given mutable state according to the mode
 * fixed at construction. Mode 1 stores false and every other mode stores true, and each call
 * returns Unit.
 */
package com.galtator.www.account;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.text.Regex;
import runtime.MutableState;

public final class FlagSetter implements Function0 {

    public final int mode;
    public final MutableState state;

    public FlagSetter(int mode, MutableState state) {
        this.mode = mode;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        int m = this.mode;
        MutableState ms = this.state;
        switch (m) {
            case 0: {
                // Static read kept for its class-initialization side effect.
                Regex pattern = AccountPatterns.pattern;
                ms.setValue(Boolean.TRUE);
                break;
            }
            case 1: {
                ms.setValue(Boolean.FALSE);
                break;
            }
            // Any mode other than 0 or 1, for example 2, stores true just as mode 0 does, but
            // without the pattern read.
            default: {
                ms.setValue(Boolean.TRUE);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
