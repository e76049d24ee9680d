/*
 * Reads one boolean from owner on each call and passes it through d1.b_2.l. Variant 0 uses
 * owner.thread. Any other variant reports whether owner.relationship exists and is pending.
 */
package com.galtator.www.account;

import kotlin.jvm.functions.Function0;

public final class FlagGetter implements Function0 {
    public final int variant;
    public final ChatDestination owner;

    public FlagGetter(ChatDestination owner, int variant) {
        this.variant = variant;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return d1.b_2.l(this.owner.thread);
            default:
                Status relationship = this.owner.relationship;
                boolean z = true;
                // A null relationship counts as not pending, so the result is false and no
                // NullPointerException is thrown.
                if (relationship == null || !relationship.pending) {
                    z = false;
                }
                return d1.b_2.l(z);
        }
    }
}
