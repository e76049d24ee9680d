/*
 * Binds a boolean to a one-argument action as a no-argument callback that passes the value, boxed
 * as a Boolean, and returns Unit.
 */
package app.almanac;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class BooleanCallback implements Function0 {
    public final int kind;
    public final Function1 action;
    public final boolean value;

    public BooleanCallback(Function1 action, boolean value, int kind) {
        this.kind = kind;
        this.action = action;
        this.value = value;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.action.invoke(Boolean.valueOf(this.value));
                return Unit.INSTANCE;
            // Only kind 1 tolerates a null action, and then does nothing; every other kind calls
            // action without a check.
            case 1:
                Function1 action = this.action;
                if (action != null) {
                    action.invoke(Boolean.valueOf(this.value));
                }
                return Unit.INSTANCE;
            case 2:
                this.action.invoke(Boolean.valueOf(this.value));
                return Unit.INSTANCE;
            case 3:
                // Kind 3 passes the negation, so a stored true sends false.
                this.action.invoke(Boolean.valueOf(!this.value));
                return Unit.INSTANCE;
            default:
                this.action.invoke(Boolean.valueOf(this.value));
                return Unit.INSTANCE;
        }
    }
}
