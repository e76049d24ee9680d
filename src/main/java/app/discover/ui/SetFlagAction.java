/*
 * Deferred action that calls ChatEffectHost.reload with a captured scope, flag state and
 * DiscoverRepository. The mode only decides the final boolean argument.
 */
package app.discover.ui;

import chat.ChatEffectHost;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SetFlagAction implements Function0 {
    public final DiscoverRepository callback;
    public final d1.f1_2 flagState;
    public final int mode;
    public final oc.y_2 scope;

    /**
     * The scope and flag state are passed through unchanged; this class never reads or writes the
     * state itself.
     */
    public SetFlagAction(oc.y_2 scope, d1.f1_2 flagState, DiscoverRepository callback, int mode) {
        this.mode = mode;
        this.scope = scope;
        this.flagState = flagState;
        this.callback = callback;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Mode 0 passes true. Mode 1 and every other mode pass false, so mode 2, for example,
        // behaves like mode 1.
        switch (this.mode) {
            case 0: {
                DiscoverRepository repository = this.callback;
                ChatEffectHost.reload(this.scope, this.flagState, repository, true);
                return Unit.INSTANCE;
            }
            case 1: {
                DiscoverRepository repository = this.callback;
                ChatEffectHost.reload(this.scope, this.flagState, repository, false);
                return Unit.INSTANCE;
            }
            default: {
                DiscoverRepository repository = this.callback;
                ChatEffectHost.reload(this.scope, this.flagState, repository, false);
                return Unit.INSTANCE;
            }
        }
    }
}
