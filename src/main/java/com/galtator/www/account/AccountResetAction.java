/*
 * Zero-argument action that writes fixed values into three captured state holders, with the values
 * chosen by index. Cases 0 and 1 clear the first two holders and then set the third to TRUE or to
 * AccountSection.Invite. Case 2 stores b6.w_2.Today and clears the third. Any other index sends
 * the first write through d6.f2_2.f.
 */
package com.galtator.www.account;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AccountResetAction implements Function0 {
    public final int index;
    public final d1.f1_2 flag;
    public final d1.f1_2 selection;
    public final d1.f1_2 status;

    /**
     * The same three holders take different value types depending on the index. For example, the
     * third holds a Boolean in case 0 but an AccountSection in case 1, so readers must match the
     * index the action was built with.
     */
    public AccountResetAction(d1.f1_2 mutableState, d1.f1_2 mutableState2, d1.f1_2 mutableState3, int i) {
        this.index = i;

        this.flag = mutableState;
        this.selection = mutableState2;
        this.status = mutableState3;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.index) {
            case 0:
                this.flag.setValue(Boolean.FALSE);
                this.selection.setValue(null);
                this.status.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 1:
                this.flag.setValue(Boolean.FALSE);
                this.selection.setValue(null);
                this.status.setValue(AccountSection.Invite);
                return Unit.INSTANCE;
            case 2:
                {
                    v0.m_2 sharedState = SignedInScreens.sharedState;
                    this.flag.setValue(Boolean.FALSE);
                    this.selection.setValue(b6.w_2.Today);
                    this.status.setValue(null);
                    return Unit.INSTANCE;
                }
            default:
                d6.f2_2.f(this.flag, false);
                this.selection.setValue(Boolean.FALSE);
                this.status.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
        }
    }
}
