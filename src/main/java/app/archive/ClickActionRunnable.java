/*
 * Defers a call of a Function1 on a stored ArchiveDetail until invoked, then returns Unit.
 */
package app.archive;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ClickActionRunnable implements Function0 {
    public final int kind;
    public final Function1 action;
    public final ArchiveDetail target;

    public ClickActionRunnable(Function1 action, ArchiveDetail target, int kind) {
        this.kind = kind;
        this.action = action;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        // The case 0 branch and the fall-through run the same call, so every kind value, including
        // unexpected ones, invokes action with target exactly once.
        switch (this.kind) {
            case 0: {
                this.action.invoke(this.target);
                return Unit.INSTANCE;
            }
        }
        this.action.invoke(this.target);
        return Unit.INSTANCE;
    }
}
