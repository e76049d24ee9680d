/*
 * Holds the arguments for one of two composables and renders it when invoked with a composer. The
 * constructor used fixes mode: the String constructor sets 0 and renders ConfirmDialog, and the
 * List constructor sets 1 and renders renderSidebarContent. The three Object fields hold different
 * types in each mode, so invoke casts them back according to mode.
 */
package com.galtator.www.account;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class DialogActionHandler implements Function2 {
    /**
     * mode decides both how first, second and third are cast and which composable runs; it is
     * never taken from the flags argument.
     */
    public final int mode;
    public final Object first;
    public final Object second;
    public final Object third;
    public final boolean enabled;
    public final Function0 onConfirm;
    public final Function0 onDismiss;



    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Object first;
        Object second;
        Object third;
        d1.t_2 composer;

        switch(this.mode) {
            case 0:
                composer = (d1.t_2)composerArg;
                first = this.first;
                second = this.second;
                third = this.third;
                ((Number)changedArg).intValue();
                int key0 = d1.b_2.v(385);
                // This branch passes d1.b_2.v(385) as the final argument, while the sidebar branch
                // passes d1.b_2.v(1).
                AccountComponentsKt.ConfirmDialog((String)first, (String)second, (String) third, this.enabled, this.onConfirm, this.onDismiss, composer, key0);
                return Unit.INSTANCE;
            default:
                composer = (d1.t_2)composerArg;
                first = this.first;
                second = this.second;
                third = this.third;


                ((Number)changedArg).intValue();
                int key1 = d1.b_2.v(1);
                // Here first is cast to List, second to SidebarState and third to Function1. Only
                // the List constructor sets mode 1, so the String values of mode 0 never reach
                // these casts.
                AccountComponentsKt.renderSidebarContent((List)first, (SidebarState)second, this.enabled, this.onConfirm, this.onDismiss, (Function1) third, composer, key1);
                return Unit.INSTANCE;
        }
    }


    /**
     * flags is ignored; this constructor always sets mode 0.
     */
    public DialogActionHandler(String first, String second, String third, boolean enabled, Function0 onConfirm, Function0 onDismiss , int flags) {
        this.mode = 0;
        this.first = first;
        this.second = second;
        this.third = third;
        this.enabled = enabled;
        this.onConfirm = onConfirm;
        this.onDismiss = onDismiss;
    }

    /**
     * onSelect is stored in third and is read back as a Function1 only in mode 1.
     */
    public DialogActionHandler(List items, SidebarState sidebarState , boolean enabled, Function0 onConfirm, Function0 onDismiss, Function1 onSelect , int flags) {

        super();
        this.mode = 1;
        this.enabled = enabled;
        this.onConfirm = onConfirm;
        this.onDismiss = onDismiss;
        this.first = items;
        this.second = sidebarState;
        this.third = onSelect;
    }
}
