/*
 * Holds a single p1_2 created by d1.b_2.l with null as its argument.
 */
package app.onboarding;

import d1.p1_2;

public final class StateHolder {
    public final p1_2 value = d1.b_2.l(null);
}
