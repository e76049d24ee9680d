/*
 * Guards a single Function0 with a boolean captured at construction. Kind 2 runs the action only
 * when flag is true; every other kind runs it only when flag is false. invoke always returns Unit
 * and discards the action's own result.
 */
package com.galtator.www.account;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ConditionalAction implements Function0 {
    public final int kind;
    public final boolean flag;
    public final Function0 action;

    public ConditionalAction(boolean flag, Function0 action, int kind) {
        this.kind = kind;
        this.flag = flag;
        this.action = action;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                if (!this.flag) {
                    this.action.invoke();
                }
                break;
            case 1:
                if (!this.flag) {
                    this.action.invoke();
                }
                break;
            case 2:
                // Example: kind 2 with flag false does nothing, while kind 0 with flag false runs
                // the action.
                if (this.flag) {
                    this.action.invoke();
                    break;
                }
                break;
            case 3:
                if (!this.flag) {
                    this.action.invoke();
                }
                break;
            default:
                if (!this.flag) {
                    this.action.invoke();
                    break;
                }
                break;
        }
        return Unit.INSTANCE;
    }
}
