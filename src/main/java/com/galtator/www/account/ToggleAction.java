/*
 * Renders one of four small composables chosen by $age, passing each the result of d1.b_2.v, the
 * composer and the captured boolean.
 */
package com.galtator.www.account;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import app.onboarding.OnboardingScreensKt;

public final class ToggleAction implements Function2 {
    public final int $age;
    public final boolean $value;

    public ToggleAction(int flags, int age, boolean value) {
        this.$age = age;
        this.$value = value;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        d1.t_2 composer = (d1.t_2) composerArg;
        switch (this.$age) {
            // Case 0 is the only one that passes d1.b_2.v(7); the others pass d1.b_2.v(1).
            case 0:
                AuthComponentsKt.Logo(d1.b_2.v(7), composer, this.$value);
                return Unit.INSTANCE;
            case 1:
                InviteComposables.InviteFlowSection(d1.b_2.v(1), composer, this.$value);
                return Unit.INSTANCE;
            case 2:
                OnboardingScreensKt.brandRing(d1.b_2.v(1), composer, this.$value);
                return Unit.INSTANCE;
            // Any $age outside 0 to 2, for example 5, renders checkIndicator.
            default:
                OnboardingScreensKt.checkIndicator(d1.b_2.v(1), composer, this.$value);
                return Unit.INSTANCE;
        }
    }
}
