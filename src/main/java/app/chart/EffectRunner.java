/*
 * Zero-argument callback that drives a sheet state from a coroutine scope, with one of three
 * behaviours fixed by which constructor was used. Kinds 0 and 1 start work through oc.c0_2.j on
 * the scope. Kind 2 reads the current sheet value first and may call onDismiss directly.
 */
package app.chart;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import z0.n1;
import z0.n2_2;
import z0.o1_2;
import z0.o2_2;

public final class EffectRunner implements Function0 {
    // Set by the chosen constructor.
    public final int kind;
    public final oc.y_2 scope;
    public final n2_2 sheetState;
    public final Function0 onDismiss;

    /**
     * Argument order picks the behaviour: (scope, sheetState, onDismiss) is kind 0, (sheetState,
     * scope, onDismiss) is kind 1 and (sheetState, onDismiss, scope) is kind 2. Reordering the
     * arguments therefore changes what runs.
     */
    public EffectRunner(oc.y_2 scope, n2_2 sheetState, Function0 onDismiss) {
        this.kind = 0;
        this.scope = scope;
        this.sheetState = sheetState;
        this.onDismiss = onDismiss;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                oc.c0_2.j(this.scope, null, null, new com.galtator.www.account.DelayedAction(this.sheetState, this.onDismiss, null, 2), 3);
                return Unit.INSTANCE;
            case 1:
                // Work starts only if sheetState.d.d returns true for o2_2.Hidden; the launched
                // job is then given an n1 holding sheetState and onDismiss through j.
                if ((Boolean) this.sheetState.d.d.invoke(o2_2.Hidden)) {
                    oc.c0_2.j(this.scope, null, null, new o1_2(this.sheetState, null, 3), 3).j(new n1(this.sheetState, this.onDismiss, 0));
                }
                return Unit.INSTANCE;
            default:
                int ordinal = ((o2_2) this.sheetState.d.g.getValue()).ordinal();
                // Example: ordinal 1 calls onDismiss at once without launching anything; ordinal 2
                // launches o1_2 with 4; any other ordinal launches it with 5.
                if (ordinal != 1) {
                    if (ordinal != 2) {
                        oc.c0_2.j(this.scope, null, null, new o1_2(this.sheetState, null, 5), 3);
                    } else {
                        oc.c0_2.j(this.scope, null, null, new o1_2(this.sheetState, null, 4), 3);
                    }
                } else {
                    this.onDismiss.invoke();
                }
                break;
        }
        return Unit.INSTANCE;
    }

    public EffectRunner(n2_2 sheetState, Function0 onDismiss, oc.y_2 scope) {
        this.kind = 2;
        this.sheetState = sheetState;
        this.onDismiss = onDismiss;
        this.scope = scope;
    }

    public EffectRunner(n2_2 sheetState, oc.y_2 scope, Function0 onDismiss) {
        this.kind = 1;
        this.sheetState = sheetState;
        this.scope = scope;
        this.onDismiss = onDismiss;
    }
}
