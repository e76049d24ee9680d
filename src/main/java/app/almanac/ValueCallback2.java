/*
 * Binds a GuidanceDate to a one-argument action, giving a no-argument callback that passes that
 * date on each call; both kind branches act the same.
 */
package app.almanac;

import app.guidance.GuidanceDate;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ValueCallback2 implements Function0 {
    public final int kind;
    public final Function1 action;
    public final GuidanceDate owner;

    /**
     * action must be non-null, because invoke calls it without a check.
     */
    public ValueCallback2(Function1 action, GuidanceDate owner, int kind) {
        this.kind = kind;
        this.action = action;
        this.owner = owner;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.action.invoke(this.owner);
                return Unit.INSTANCE;
            default:
                this.action.invoke(this.owner);
                return Unit.INSTANCE;
        }
    }
}
