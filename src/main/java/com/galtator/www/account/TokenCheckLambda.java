/*
 * Tag 0 reports whether an AccountSession's request counter still equals arg; any other tag
 * returns x1.k0_2.G(arg) on the key.
 */
package com.galtator.www.account;

import kotlin.jvm.functions.Function0;

public final class TokenCheckLambda implements Function0 {
    public final int TAG;

    public final Object key;

    public final long arg;

    /**
     * key is an Object whose required type depends on TAG; a mismatch throws ClassCastException in
     * invoke.
     */
    public TokenCheckLambda(Object userProfileRepository, long n, int n2) {
        this.TAG = n2;
        this.key = userProfileRepository;
        this.arg = n;
    }

    @Override
    public final Object invoke() {
        switch (this.TAG) {
            case 0: {
                return ((AccountSession) this.key).requestCounter.get() == this.arg;
            }
        }
        return ((x1.k0_2)(x1.o_2)this.key).G(this.arg);
    }
}
