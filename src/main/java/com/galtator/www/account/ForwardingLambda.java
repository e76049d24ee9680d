/*
 * Stores the arguments of one SelectionSheetKt.SelectionSheet call and repeats that call each time
 * invoke runs with composer as the first argument.
 */
package com.galtator.www.account;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ForwardingLambda implements Function2 {
    public final boolean expanded;
    public final Function0 onDismiss;
    public final Function0 onConfirm;
    public final Function0 onCancel;
    /**
     * The field holds the same ArrayList the caller passed in, so later changes to that list
     * appear in the next call.
     */
    public final ArrayList items;
    public final Function1 onSelect;
    public final boolean loading;
    public final boolean editable;
    public final l1.c_2 content;

    public ForwardingLambda(boolean expanded, Function0 onDismiss, Function0 onConfirm, Function0 onCancel,
            ArrayList items, Function1 onSelect, boolean loading, boolean editable, l1.c_2 content, int flags) {
        this.expanded = expanded;
        this.onDismiss = onDismiss;
        this.onConfirm = onConfirm;
        this.onCancel = onCancel;
        this.items = items;
        this.onSelect = onSelect;
        this.loading = loading;
        this.editable = editable;
        this.content = content;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        d1.t_2 composer = (d1.t_2) o;
        // The nine stored values are passed in constructor order, followed by composer and the
        // fixed result of d1.b_2.v(100663345). The second argument plays no part.
        int updatedChanged = d1.b_2.v(100663345);
        SelectionSheetKt.SelectionSheet(expanded, onDismiss, onConfirm, onCancel, items, onSelect, loading, editable,
                content, composer, updatedChanged);
        return Unit.INSTANCE;
    }
}
