/*
 * By TAG, replays one of four composables with the captured tag object and a mask, or for tag 2
 * tests the values w1.a_2.d derives from two k2.v_2 values and may call a() on the incoming one.
 * The stored tag object is cast to whatever the branch needs, so it must match TAG.
 */
package com.galtator.www.account;

import icons.IconBuilder;
import relationship.TextBuilder;
import report.MenuState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposableAction2 implements Function2 {

    public final int TAG;

    public final Object tag;

    public final int size;

    /**
     * TAG comes from the last argument, so activeId selects the branch and sensitivity becomes
     * size.
     */
    public ComposableAction2(Object provider, int sensitivity, int activeId) {
        this.TAG = activeId;
        this.tag = provider;
        this.size = sensitivity;
    }

    public ComposableAction2(Object object, int n, int n2, int n3) {
        this.TAG = n3;
        this.size = n;
        this.tag = object;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        int n;
        switch (this.TAG) {
            case 0: {
                l1.c_2 content = (l1.c_2)this.tag;
                // The mask is the fixed 49 rather than size, which here is passed as
                // showTitledSection's first argument.
                n = d1.b_2.v(49);
                AccountActions.showTitledSection(this.size, content, (d1.t_2)object, n);
                return Unit.INSTANCE;
            }
            case 1: {
                Function0 onClick = (Function0)this.tag;
                n = d1.b_2.v(this.size | 1);
                InviteComposables.InviteBanner(onClick, (d1.t_2)object, n);
                return Unit.INSTANCE;
            }
            case 2: {
                k2.v_2 start = (k2.v_2)this.tag;
                k2.v_2 change = (k2.v_2)object;
                // two floats packed into one long: high 32 bits and low 32 bits
                long delta = w1.a_2.d(change.c, start.c);
                // Checks whether the high float times size exceeds the absolute low float; with
                // size 2, high 3 and low -5, 6 > 5, so change.a() is called.
                if (Float.intBitsToFloat((int) (delta >> 32)) * this.size
                        > Math.abs(Float.intBitsToFloat((int) (delta & 0xffffffffL)))) {
                    change.a();
                }
                return Unit.INSTANCE;
            }
            case 3: {
                MenuState menuState = (MenuState)this.tag;
                n = d1.b_2.v(this.size | 1);
                IconBuilder.showReportIcon(menuState, (d1.t_2)object, n);
                return Unit.INSTANCE;
            }
        }
        // Any TAG other than 0 to 3 lands here, and the tag object must then be a String.
        String text = (String)this.tag;
        n = d1.b_2.v(1);
        TextBuilder.showDetailRow(this.size, text, (d1.t_2)object, n);
        return Unit.INSTANCE;
    }
}
