/*
 * Replays one of two AccountComposables2 calls with a stored list, enabled flag and Function1
 * callback, chosen by mode: mode 0 calls AttachmentList, any other mode calls renderQuickSkills.
 * Both branches cast the composer to d1.t_2 and pass d1.b_2.v(1) as flags, whatever the changed
 * value.
 */
package com.galtator.www.account;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class AccountListRecompose implements Function2 {

    public final int mode;

    public final List items;
    public final boolean enabled;
    public final Function1 onSelect;

    /**
     * flags is accepted but never stored, so the flags each call passes depend on neither it nor
     * changed.
     */
    public AccountListRecompose(List items, boolean enabled, Function1 onSelect, int flags, int mode) {
        this.mode = mode;
        this.items = items;
        this.enabled = enabled;
        this.onSelect = onSelect;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        // Every mode other than 0, such as 1 or 7, takes the renderQuickSkills branch.
        switch (mode) {
            case 0: {
                d1.t_2 composer2 = (d1.t_2) composer;
                ((Number) changed).intValue();
                int changedFlags = d1.b_2.v(1);
                AccountComposables2.AttachmentList(this.items, this.enabled, this.onSelect, composer2, changedFlags);
                return Unit.INSTANCE;
            }
            default: {
                d1.t_2 composer2 = (d1.t_2) composer;
                ((Number) changed).intValue();
                int changedFlags = d1.b_2.v(1);
                AccountComposables2.renderQuickSkills(this.items, this.enabled, this.onSelect, composer2, changedFlags);
                return Unit.INSTANCE;
            }
        }
    }

}
