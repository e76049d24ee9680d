/*
 * Replays AccountActions.showSettingsScreen with five captured arguments and the composer taken
 * from invoke's first argument.
 */
package com.galtator.www.account;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SettingsLambda implements Function2 {
    public final int TAG;
    public final AccountSession settings;
    public final AuthChannel channel;
    public final VerifiedContact count;
    public final Function0 arg;
    /**
     * Passed through as the last captured argument; this class never invokes it.
     */
    public final Function2 caption;

    public SettingsLambda(
            AccountSession settings,
            AuthChannel channel,
            VerifiedContact count,
            Function0 arg,
            Function2 caption,
            int n,
            int n2) {
        this.TAG = n2;
        this.settings = settings;
        this.channel = channel;
        this.count = count;
        this.arg = arg;
        this.caption = caption;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        // The second argument is ignored.
        d1.t_2 composer = (d1.t_2)object;
        int n;
        switch (this.TAG) {
            case 0: {
                // Tag 0 and every other tag make the identical call with mask d1.b_2.v(1), so TAG
                // does not change the result.
                n = d1.b_2.v(1);
                AccountActions.showSettingsScreen(this.settings, this.channel, this.count, this.arg, this.caption, composer, n);
                return Unit.INSTANCE;
            }
        }
        n = d1.b_2.v(1);
        AccountActions.showSettingsScreen(this.settings, this.channel, this.count, this.arg, this.caption, composer, n);
        return Unit.INSTANCE;
    }
}
