/*
 * Holds one string key and, when invoked with two arguments, passes that key and the first
 * argument to one of eleven static routines chosen by index, then returns Unit. Each case also
 * passes the result of d1.b_2.v, computed from a fixed integer for that case, as the last
 * argument.
 */
package com.galtator.www.account;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class AccountActionInvoker implements Function2 {
    /**
     * Chooses the branch in invoke: 0 through 9 each pick a specific target, and any other value,
     * including a negative one, falls to the default.
     */
    public final int index;
    public final String key;

    /**
     * The middle int parameter is accepted but never stored; only str and i2 are kept.
     */
    public AccountActionInvoker(String str, int i, int i2) {
        this.index = i2;
        this.key = str;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        d1.t_2 composer = (d1.t_2) obj;
        ((Integer) obj2).getClass();
        switch (this.index) {
            case 0:
                {
                    int v = d1.b_2.v(49);
                    AccountScreens.labelContent(this.key, composer, v);
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    int v = d1.b_2.v(1);
                    d6.f2_2.q(this.key, composer, v);
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    int v = d1.b_2.v(1);
                    d6.n2_2.c(this.key, composer, v);
                    return Unit.INSTANCE;
                }
            case 3:
                {
                    int v = d1.b_2.v(1);
                    d6.o4_2.h(this.key, composer, v);
                    return Unit.INSTANCE;
                }
            case 4:
                {
                    int v = d1.b_2.v(1);
                    d6.o4_2.k(this.key, composer, v);
                    return Unit.INSTANCE;
                }
            // Cases 4 and 5 make the same call to d6.o4_2.k with the same arguments, so either
            // index gives the same result.
            case 5:
                {
                    int v = d1.b_2.v(1);
                    d6.o4_2.k(this.key, composer, v);
                    return Unit.INSTANCE;
                }
            case 6:
                {
                    int v = d1.b_2.v(1);
                    p8.b_2.u(this.key, composer, v);
                    return Unit.INSTANCE;
                }
            case 7:
                {
                    // Case 7 is the only one passing 7 to d1.b_2.v. Cases 0 and the default pass
                    // 49, and every other case passes 1.
                    int v = d1.b_2.v(7);
                    p8.b_2.p(this.key, composer, v);
                    return Unit.INSTANCE;
                }
            case 8:
                {
                    int v = d1.b_2.v(1);
                    m6.g0_2.d(this.key, composer, v);
                    return Unit.INSTANCE;
                }
            case 9:
                {
                    int v = d1.b_2.v(1);
                    m6.a1_2.s(this.key, composer, v);
                    return Unit.INSTANCE;
                }
            default:
                {
                    int v = d1.b_2.v(49);
                    m6.s1_2.a(this.key, composer, v);
                    return Unit.INSTANCE;
                }
        }
    }
}
