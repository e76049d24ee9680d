/*
 * Holds every argument of a titled sheet. When called with a composer it passes them all to
 * AccountComposables2.showTitledSheet, so that call can be handed around as a two-argument
 * function.
 */
package com.galtator.www.account;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ProviderSectionContent implements Function2 {
    public final String title;
    public final String message;
    public final MessageDialogAction confirmAction;
    public final Function0 onDismiss;
    public final String confirmText;
    public final MessageDialogAction dismissAction;
    public final String dismissText;
    public final Function2 content;
    /**
     * changed is OR-ed with 1 and passed through d1.b_2.v before use, so a stored 0 gives v(1) and
     * 6 gives v(7); defaults is passed on as stored.
     */
    public final int changed;
    public final int defaults;

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Only the composer argument is used; the second invoke argument does not reach
        // showTitledSheet.
        d1.t_2 composer = (d1.t_2) obj;
        int flags = d1.b_2.v(this.changed | 1);
        AccountComposables2.showTitledSheet(this.title, this.message, this.confirmAction, this.onDismiss, this.confirmText,
                this.dismissAction, this.dismissText, this.content, composer, flags, this.defaults);
        return Unit.INSTANCE;
    }

    public ProviderSectionContent(String title, String message, MessageDialogAction confirmAction, Function0 onDismiss,
            String confirmText, MessageDialogAction dismissAction, String dismissText, Function2 content, int changed,
            int defaults) {
        this.title = title;
        this.message = message;
        this.confirmAction = confirmAction;
        this.onDismiss = onDismiss;
        this.confirmText = confirmText;
        this.dismissAction = dismissAction;
        this.dismissText = dismissText;
        this.content = content;
        this.changed = changed;
        this.defaults = defaults;
    }
}
