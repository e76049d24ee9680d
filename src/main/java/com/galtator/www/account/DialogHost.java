/*
 * Composable lambda that shows one of three dialogs using the stored dismiss and confirm
 * callbacks. caseIndex 0 calls AccountActions.ConfirmDialog, 1 calls
 * AccountDialogsKt.ActionDialog, and any other value calls AccountActions.NoticeDialog.
 */
package com.galtator.www.account;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class DialogHost implements Function2 {
    public final int caseIndex;
    public final Function0 onDismiss;
    public final Function0 onConfirm;

    /**
     * The changed argument is accepted but not stored; invoke uses fixed values instead.
     */
    public DialogHost(Function0 onDismiss, Function0 onConfirm, int changed, int caseIndex) {
        super();
        this.caseIndex = caseIndex;
        this.onDismiss = onDismiss;
        this.onConfirm = onConfirm;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int caseIndex = this.caseIndex;
        d1.t_2 composer = (d1.t_2)composerArg;
        Object result;
        switch(caseIndex) {
            case 0: {
                // Cases 0 and 1 pass d1.b_2.v(1) and the default case passes d1.b_2.v(7); the
                // changedArg given to invoke is never read.
                int updatedChanged = d1.b_2.v(1);
                AccountActions.ConfirmDialog(this.onDismiss, this.onConfirm, composer, updatedChanged);
                result = Unit.INSTANCE;
                break;
            }
            case 1: {
                int updatedChanged = d1.b_2.v(1);
                AccountDialogsKt.ActionDialog(this.onDismiss, this.onConfirm, composer, updatedChanged);
                result = Unit.INSTANCE;
                break;
            }
            default: {
                int updatedChanged = d1.b_2.v(7);
                AccountActions.NoticeDialog(this.onDismiss, this.onConfirm, composer, updatedChanged);
                result = Unit.INSTANCE;
            }
        }

        return result;
    }
}
