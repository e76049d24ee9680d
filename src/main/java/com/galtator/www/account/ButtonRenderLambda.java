/*
 * Bundles three button renderers, picked by which constructor ran. Branch 0 calls
 * AccountComposables2.AllFilterItem, branch 1 calls ChartUiKt.ChartActionButton and branch 2 calls
 * MyContentScreens.CheckableItem. Each call receives the same captured label, click action and
 * enabled flag, plus two ints.
 */
package com.galtator.www.account;

import app.discover.ui.MyContentScreens;
import app.chart.ChartUiKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ButtonRenderLambda implements Function2 {
    public final int branch;
    public final int changed;
    public final int flags;
    public final String label;
    public final boolean isEnabled;
    public final Function0 onClick;

    /**
     * The three constructors differ only in parameter order: (int, String, boolean, ...) sets
     * branch 1, (int, boolean, String, ...) sets branch 2, and (String, Function0, boolean, int,
     * int) sets branch 0.
     */
    public ButtonRenderLambda(int flags, String label, boolean isEnabled, Function0 onClick, int changed) {
        this.branch = 1;
        this.flags = flags;
        this.label = label;
        this.isEnabled = isEnabled;
        this.onClick = onClick;
        this.changed = changed;
    }

    public ButtonRenderLambda(int flags, boolean isEnabled, String label, Function0 onClick, int changed) {
        this.branch = 2;
        this.flags = flags;
        this.isEnabled = isEnabled;
        this.label = label;
        this.onClick = onClick;
        this.changed = changed;
    }

    public ButtonRenderLambda(String label, Function0 onClick, boolean isEnabled, int flags, int changed) {
        this.branch = 0;
        this.label = label;
        this.onClick = onClick;
        this.isEnabled = isEnabled;
        this.flags = flags;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        d1.t_2 composer;
        switch (this.branch) {
            case 0: {
                composer = (d1.t_2) object;
                ((Number)object2).intValue();
                // Here flags gets its low bit set and changed is passed unchanged, the opposite of
                // the other two branches; for example, flags 2 goes in as d1.b_2.v(3).
                AccountComposables2.AllFilterItem(d1.b_2.v(this.flags | 1), this.changed, composer, this.label, this.onClick, this.isEnabled);
                return Unit.INSTANCE;
            }
            case 1: {
                composer = (d1.t_2) object;
                ((Number)object2).intValue();
                // changed has its low bit forced on, so 4 becomes 5, while flags is passed
                // unchanged in first position.
                int n = d1.b_2.v(this.changed | 1);
                ChartUiKt.ChartActionButton(this.flags, n, composer, this.label, this.onClick, this.isEnabled);
                return Unit.INSTANCE;
            }
            // Branch 2, and any other value, renders CheckableItem with the same argument order as
            // ChartActionButton.
            default: {
                composer = (d1.t_2) object;
                ((Number)object2).intValue();
                int n = d1.b_2.v(this.changed | 1);
                MyContentScreens.CheckableItem(this.flags, n, composer, this.label, this.onClick, this.isEnabled);
                return Unit.INSTANCE;
            }
        }
    }
}
