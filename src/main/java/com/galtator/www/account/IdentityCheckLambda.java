/*
 * Reports whether the view model's request is still current by comparing the session's shared
 * requestCounter with the requestId saved on the view model.
 */
package com.galtator.www.account;

import kotlin.jvm.functions.Function0;

public final class IdentityCheckLambda implements Function0 {
    public final int TAG;
    public final AccountViewModel key;

    public IdentityCheckLambda(AccountViewModel accountViewModel, int n) {
        this.TAG = n;
        this.key = accountViewModel;
    }

    @Override
    public final Object invoke() {
        switch (this.TAG) {
            case 0: {
                // All tags compute the same check; if the counter has moved to 5 while requestId
                // is 4, the result is false.
                return this.key.session.requestCounter.get() == this.key.requestId;
            }
            case 1: {
                return this.key.session.requestCounter.get() == this.key.requestId;
            }
        }
        return this.key.session.requestCounter.get() == this.key.requestId;
    }
}
