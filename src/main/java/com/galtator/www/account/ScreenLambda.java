/*
 * Draws CredentialScreens.showCredentialInput with the stored channel, label, session listener,
 * content and dismiss callback when invoked with a composer, and returns Unit. The flags given at
 * construction are reused, with their lowest bit set, on every invoke.
 */
package com.galtator.www.account;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ScreenLambda implements Function2 {
    public final int mode;
    public final AuthChannel config;
    public final String label;
    public final AccountSession listener;
    public final Function2 content;
    public final Function0 onDismiss;
    /**
     * Supplied by the caller and never changed; invoke ORs it with 1 on each call.
     */
    public final int flags;

    public ScreenLambda(AuthChannel config, String label, AccountSession listener, Function2 content,
            Function0 onDismiss, int flags, int mode) {
        this.mode = mode;
        this.config = config;
        this.label = label;
        this.listener = listener;
        this.content = content;
        this.onDismiss = onDismiss;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object o, Object changed) {
        switch (mode) {
            case 0:
                {
                    d1.t_2 composer = (d1.t_2) o;
                    // OR with 1 sets only the lowest bit before d1.b_2.v. Example: flags 6 becomes
                    // 7, and flags that are already odd stay as they are.
                    int updated = d1.b_2.v(flags | 1);
                    CredentialScreens.showCredentialInput(config, label, listener, content, onDismiss, composer,
                            updated);
                    return Unit.INSTANCE;
                }
            default:
                {
                    d1.t_2 composer = (d1.t_2) o;
                    int updated = d1.b_2.v(flags | 1);
                    CredentialScreens.showCredentialInput(config, label, listener, content, onDismiss, composer,
                            updated);
                    return Unit.INSTANCE;
                }
        }
    }
}
