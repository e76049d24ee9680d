/*
 * A Function0 that reads ProcessingState.resultState each time it runs and, if a value is there,
 * calls a(null) on it. ProcessingState.renderResult remembers one with variant 0 and passes it on.
 */
package app.report;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CancelRequester implements Function0 {
    public final int variant;
    public final ProcessingState state;

    public CancelRequester(ProcessingState state, int variant) {
        this.variant = variant;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0: {
                // The value is read at call time, not at construction. With nothing stored the
                // call does nothing, and both variants behave alike.
                oc.g1_2 flowSubscription = (oc.g1_2) this.state.resultState.getValue();
                if (flowSubscription != null) {
                    flowSubscription.a(null);
                }
                return Unit.INSTANCE;
            }
            default: {
                oc.g1_2 flowSubscription = (oc.g1_2) this.state.resultState.getValue();
                if (flowSubscription != null) {
                    flowSubscription.a(null);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
