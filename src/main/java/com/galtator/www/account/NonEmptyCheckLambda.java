/*
 * Returns true only when the captured text is non-empty and the session's sequence still equals
 * the value captured at construction. Any change to the sequence after construction makes later
 * calls return false.
 */
package com.galtator.www.account;

import kotlin.jvm.functions.Function0;

public final class NonEmptyCheckLambda implements Function0 {
    public final String text;
    public final AccountSession session;
    public final long expectedSequence;

    public NonEmptyCheckLambda(String str, AccountSession localStore, long j) {
        this.text = str;
        this.session = localStore;
        this.expectedSequence = j;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        boolean z = false;
        if (this.text.length() > 0 && this.session.sequence.get() == this.expectedSequence) {
            z = true;
        }
        return Boolean.valueOf(z);
    }
}
