/*
 * Gives each instance its own state field, created from d1.b_2.l with a null initial value.
 */
package com.galtator.www.account;

public final class ComposeStateHolder {
    public final d1.p1_2 state = d1.b_2.l(null);
}
