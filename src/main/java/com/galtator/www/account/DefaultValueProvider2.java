/*
 * Supplies the starting value for one remembered slot, chosen by the index fixed at construction.
 * invoke builds a new object on every call, so two calls never share the same list or
 * ChatDestination instance.
 */
package com.galtator.www.account;

import java.util.ArrayList;

import app.archive.ChartTab;
import app.archive.SettingsModel;
import kotlin.jvm.functions.Function0;

public final class DefaultValueProvider2 implements Function0 {
    /**
     * Any int is accepted. Values outside 0 to 28, negatives included, fall to the default branch.
     */
    public final int pageIndex;

    public DefaultValueProvider2(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    // Initial value of a remembered state, selected by index.
    @Override
    public final Object invoke() {
        // Two shapes come back. Indexes 6, 9, 11, 12, 16, 19, 25, 26, 27 and the default return
        // new d1.m1_2(0). Every other case passes its value through d1.b_2.l. A caller must
        // therefore cast the result to the type that matches its index.
        switch (this.pageIndex) {
            case 0:
                return d1.b_2.l(Boolean.FALSE);
            case 1:
                return d1.b_2.l(AccountTab.Membership);
            case 2:
                return d1.b_2.l(AccountTab.Account);
            case 3:
                return d1.b_2.l(AccountTab.Account);
            case 4:
                // Cases 4 and 5 differ only in the first argument and the final int passed to
                // ChatDestination.
                return d1.b_2.l(new ChatDestination(null, null, null, false, null, null, null, null, null, null, 1023));
            case 5:
                return d1.b_2.l(new ChatDestination("cantian-wuxing", null, null, false, null, null, null, null, null, null, 1022));
            case 6:
                return new d1.m1_2(0);
            case 7:
                return d1.b_2.l(AccountTab.Chat);
            case 8:
                return d1.b_2.l(null);
            case 9:
                return new d1.m1_2(0);
            case 10:
                return d1.b_2.l(null);
            case 11:
                return new d1.m1_2(0);
            case 12:
                return new d1.m1_2(0);
            case 13:
                // A new ArrayList per call, so slots seeded from index 13 and from index 28 never
                // share one list.
                return d1.b_2.l(new ArrayList<>());
            case 14:
                return d1.b_2.l(null);
            case 15:
                return d1.b_2.l("");
            case 16:
                return new d1.m1_2(0);
            case 17:
                return d1.b_2.l(null);
            case 18:
                return d1.b_2.l(ChartTab.Chart);
            case 19:
                return new d1.m1_2(0);
            case 20:
                return d1.b_2.l("");
            case 21:
                return d1.b_2.l(null);
            case 22:
                return d1.b_2.l("");
            case 23:
                return d1.b_2.l(SettingsModel.AddedDescending);
            case 24:
                return d1.b_2.l(null);
            case 25:
                return new d1.m1_2(0);
            case 26:
                return new d1.m1_2(0);
            case 27:
                return new d1.m1_2(0);
            case 28:
                return d1.b_2.l(new ArrayList<>());
            default:
                return new d1.m1_2(0);
        }
    }
}
