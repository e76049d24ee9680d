/*
 * Draws one of three components from the same seven fields, with variant recording which
 * constructor filled them: 0 an AccountForms.ActionButton, 1 a ChartUiKt.DateModeSelector, and 2 a
 * MyContentScreens.ContentEntry. The fields are typed Object and Function so one class can carry
 * each shape. invoke casts them back to the types that constructor stored, so the casts hold only
 * while variant matches the constructor used. Each branch passes its own constant through d1.b_2.v
 * as flags.
 */
package com.galtator.www.account;

import app.chart.ChartUiKt;
import chartui.DateModeState;
import app.discover.ui.MyContentScreens;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class DispatchLambda implements Function2 {
    public final int variant;
    /**
     * Holds a String for variants 0 and 2 and a DateModeState for variant 1.
     */
    public final Object title;
    public final boolean enabled;
    public final boolean visible;
    /**
     * A Function1 for variants 0 and 1, and a Function0 for variant 2.
     */
    public final Function handler;
    /**
     * Holds a String for variants 0 and 2 and a Function0 label for variant 1.
     */
    public final Object subtitle;
    /**
     * Holds a String for variant 0, a Function0 options supplier for variant 1, and a q1.s_2 for
     * variant 2.
     */
    public final Object footer;

    /**
     * Sets variant 1; the changed argument is not stored.
     */
    public DispatchLambda(DateModeState title, boolean enabled, boolean visible, Function1 handler,
            Function0 subtitle, Function0 footer, int changed) {
        variant = 1;
        this.title = title;
        this.enabled = enabled;
        this.visible = visible;
        this.handler = handler;
        this.subtitle = subtitle;
        this.footer = footer;
    }

    @Override
    public final Object invoke(Object o, Object changed) {
        switch (variant) {
            case 0:
                {
                    String title = (String) this.title;
                    Function1 handler = (Function1) this.handler;
                    String subtitle = (String) this.subtitle;
                    String footer = (String) this.footer;
                    d1.t_2 composer = (d1.t_2) o;
                    int flags = d1.b_2.v(1);
                    AccountForms.ActionButton(title, handler, subtitle, enabled, this.visible, footer, composer, flags);
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    DateModeState value = (DateModeState) this.title;
                    Function1 handler = (Function1) this.handler;
                    Function0 label = (Function0) this.subtitle;
                    Function0 options = (Function0) this.footer;
                    d1.t_2 composer = (d1.t_2) o;
                    int flags = d1.b_2.v(24577);
                    ChartUiKt.DateModeSelector(value, enabled, this.visible, handler, label, options, composer, flags);
                    return Unit.INSTANCE;
                }
            // Only the third constructor sets variant 2, so this branch is reached only through
            // that constructor.
            default:
                {
                    String title = (String) this.title;
                    q1.s_2 modifier = (q1.s_2) this.footer;
                    String subtitle = (String) this.subtitle;
                    Function0 handler = (Function0) this.handler;
                    d1.t_2 composer = (d1.t_2) o;
                    int flags = d1.b_2.v(3073);
                    MyContentScreens.ContentEntry(title, modifier, enabled, subtitle, this.visible, handler, composer,
                            flags);
                    return Unit.INSTANCE;
                }
        }
    }

    /**
     * Sets variant 0, which passes footer as the last string argument of ActionButton.
     */
    public DispatchLambda(String title, Function1 handler, String subtitle, boolean enabled, boolean visible,
            String footer, int changed) {
        variant = 0;
        this.title = title;
        this.handler = handler;
        this.subtitle = subtitle;
        this.enabled = enabled;
        this.visible = visible;
        this.footer = footer;
    }

    /**
     * Sets variant 2; footer holds the q1.s_2 that ContentEntry takes as its second argument.
     */
    public DispatchLambda(String title, q1.s_2 footer, boolean enabled, String subtitle, boolean visible,
            Function0 handler, int changed) {
        variant = 2;
        this.title = title;
        this.footer = footer;
        this.enabled = enabled;
        this.subtitle = subtitle;
        this.visible = visible;
        this.handler = handler;
    }
}
