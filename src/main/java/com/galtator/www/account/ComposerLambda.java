/*
 * Captures the arguments of one of two composable calls so the call can be replayed later with a
 * fresh composer taken from invoke's first argument; the second argument is ignored. The
 * constructor used fixes TAG, and invoke casts the Object fields back to the types that
 * constructor accepted, so fields must never be mixed between the two shapes.
 */
package com.galtator.www.account;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposerLambda implements Function2 {
    public final int TAG;
    public final Object host;
    public final Object label;
    public final Object mode;
    public final Object slot;
    public final Object changed;
    public final Object onClick;
    public final int flags;
    public final int defaults;

    /**
     * Tag 0: flags becomes the mask passed right after the composer, and defaults is passed last
     * as is.
     */
    public ComposerLambda(AccountSession host, AuthChannel label, String mode, Function0 slot, VerifiedContact changed, Function0 onClick, int flags, int defaults) {
        this.TAG = 0;
        this.host = host;
        this.label = label;
        this.mode = mode;
        this.slot = slot;
        this.changed = changed;
        this.onClick = onClick;
        this.flags = flags;
        this.defaults = defaults;
    }

    /**
     * Tag 1: flags is an ordinary argument and defaults is the mask that gets the low bit; changed
     * holds an l1.c_2 here.
     */
    public ComposerLambda(q1.s_2 host, d0.i_2 label, d0.k_2 mode, q1.j slot, int flags, d0.o0_2 onClick, l1.c_2 changed, int defaults) {
        this.TAG = 1;
        this.host = host;
        this.label = label;
        this.mode = mode;
        this.slot = slot;
        this.flags = flags;
        this.onClick = onClick;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        switch (this.TAG) {
            case 0: {
                // The low bit is forced on before d1.b_2.v, e.g. flags 6 becomes 7.
                int n = d1.b_2.v(this.flags | 1);
                AccountActions.showVerificationScreen((AccountSession)this.host, (AuthChannel)this.label, (String)this.mode, (Function0)this.slot, (VerifiedContact)this.changed, (Function0)this.onClick, (d1.t_2)object, n, this.defaults);
                return Unit.INSTANCE;
            }
        }
        // Only TAG 1 gets here, since case 0 returns.
        int n3 = d1.b_2.v(this.defaults | 1);
        d0.i0_2.b((q1.s_2)this.host, (d0.i_2)this.label, (d0.k_2)this.mode, (q1.j)this.slot, this.flags, (d0.o0_2)this.onClick, (l1.c_2)this.changed, (d1.t_2)object, n3);
        return Unit.INSTANCE;
    }
}
