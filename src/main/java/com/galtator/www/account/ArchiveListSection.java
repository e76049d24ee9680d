/*
 * Renders the context list for a set of archive items as a composable callback, holding the list,
 * its two flags and four callbacks until the list is drawn. Both variants call renderContextList
 * with exactly the same arguments and a flag built from 1. The incoming flag value is read only to
 * cast it.
 */
package com.galtator.www.account;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ArchiveListSection implements Function2 {
    public final int variant;

    /**
     * A raw ArrayList handed as is to renderContextList. This class neither copies nor checks it,
     * so null or empty lists go straight through.
     */
    public final ArrayList items;

    public final boolean selecting;

    public final boolean loading;

    public final Function1 onItemClick;

    public final Function1 onItemLongClick;

    public final Function1 onItemDelete;

    public final Function0 onDismiss;

    /**
     * The eighth argument is not kept; only the last int sets variant.
     */
    public ArchiveListSection(ArrayList arrayList, boolean z, boolean z2, Function1 function1, Function1 function12, Function1 function13, Function0 function0, int i, int i2) {
        this.variant = i2;
        this.items = arrayList;
        this.selecting = z;
        this.loading = z2;
        this.onItemClick = function1;
        this.onItemLongClick = function12;
        this.onItemDelete = function13;
        this.onDismiss = function0;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                d1.t_2 composer = (d1.t_2) obj;
                ((Integer) obj2).intValue();
                int v = d1.b_2.v(1);
                ChatContextUiKt.renderContextList(this.items, this.selecting, this.loading, this.onItemClick, this.onItemLongClick, this.onItemDelete, this.onDismiss, composer, v);
                break;
            default:
                d1.t_2 composer2 = (d1.t_2) obj;
                ((Integer) obj2).intValue();
                int v2 = d1.b_2.v(1);
                ChatContextUiKt.renderContextList(this.items, this.selecting, this.loading, this.onItemClick, this.onItemLongClick, this.onItemDelete, this.onDismiss, composer2, v2);
                break;
        }
        return Unit.INSTANCE;
    }
}
