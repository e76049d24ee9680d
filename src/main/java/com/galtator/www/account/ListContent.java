/*
 * Renders the captured items as an InviteComposables.StepList with the captured spacing when
 * called with a composer.
 */
package com.galtator.www.account;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ListContent implements Function2 {
    public final List items;
    public final float spacing;

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        d1.t_2 composer = (d1.t_2) obj;
        // The flags are always d1.b_2.v(49), whatever the second invoke argument holds.
        int changed = d1.b_2.v(49);
        InviteComposables.StepList(this.items, this.spacing, composer, changed);
        return Unit.INSTANCE;
    }

    public ListContent(float spacing, int flags, List items) {
        this.items = items;
        this.spacing = spacing;
    }
}
