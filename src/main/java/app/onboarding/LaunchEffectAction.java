/*
 * When invoked, wraps the captured state and index in a new f0.y_2 and passes it with scope to
 * oc.c0_2.j, then returns Unit.
 */
package app.onboarding;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LaunchEffectAction implements Function0 {
    public final oc.y_2 scope;
    public final f0.z_2 state;
    public final int index;

    public LaunchEffectAction(oc.y_2 scope, f0.z_2 state, int id) {
        this.scope = scope;
        this.state = state;
        this.index = id;
    }

    @Override
    public final Object invoke() {
        int id = this.index;
        f0.z_2 state = this.state;
        // A new f0.y_2 is built on every call, so repeated invocations each hand over their own
        // instance.
        f0.y_2 task = new f0.y_2(state, id, null, 2);
        oc.c0_2.j(this.scope, null, null, task, 3);
        return Unit.INSTANCE;
    }
}
