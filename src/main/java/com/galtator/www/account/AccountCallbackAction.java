/*
 * Zero-argument action that hides a dialog through AccountDialogs.setVisible and then hands the
 * captured profile to a callback. In the default case it passes only the profile's id string.
 */
package com.galtator.www.account;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class AccountCallbackAction implements Function0 {
    public final int index;
    public final Function1 callback;
    public final CloudProfile profile;
    public final d1.f1_2 visibility;

    public AccountCallbackAction(Function1 function1, CloudProfile cloudProfile, d1.f1_2 mutableState, int i) {
        this.index = i;

        this.callback = function1;
        this.profile = cloudProfile;
        this.visibility = mutableState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // The hide call always runs before the callback in every branch. Cases 0 and 1 are
        // identical.
        switch (this.index) {
            case 0:
                AccountDialogs.setVisible(this.visibility, false);
                this.callback.invoke(this.profile);
                return Unit.INSTANCE;
            case 1:
                AccountDialogs.setVisible(this.visibility, false);
                this.callback.invoke(this.profile);
                return Unit.INSTANCE;
            default:
                AccountDialogs.setVisible(this.visibility, false);
                // The default passes the id rather than the profile, so its callback must accept a
                // String.
                String str = this.profile.id;
                this.callback.invoke(str);
                return Unit.INSTANCE;
        }
    }
}
