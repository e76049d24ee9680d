/*
 * Renders the country-code field of a phone input through AuthScreensKt.showCountryCodeField,
 * showing the chosen country's dial code and a hint. The field is enabled only when it is active
 * and not read-only. Its action is a ResetFlowAction kept through composer.p0 and rebuilt only
 * when a check on the view model, navigation or onDismiss returns true.
 */
package com.galtator.www.account;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class PhoneCountryPickerLambda implements Function2 {
    public final PhoneCountry country;
    public final v1.i_2 viewModel;
    public final boolean isActive;
    public final boolean isReadOnly;
    public final r2.q2_2 navigation;
    public final d1.f1_2 onDismiss;
    public final String hint;

    public PhoneCountryPickerLambda(
            PhoneCountry phoneCountry,
            boolean z,
            boolean z2,
            String str,
            v1.i_2 resetController,
            r2.q2_2 errorHandler,
            d1.f1_2 mutableState) {
        this.country = phoneCountry;
        this.isActive = z;
        this.isReadOnly = z2;
        this.hint = str;
        this.viewModel = resetController;
        this.navigation = errorHandler;
        this.onDismiss = mutableState;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        d1.t_2 composer = (d1.t_2) object;
        // With the low two bits equal to 2 and composer.F() true, only composer.Z() runs and the
        // field is not emitted.
        if ((((Number) object2).intValue() & 3) == 2 && composer.F()) {
            composer.Z();
        } else {
            String phoneCode = this.country.dialCode;
            // For example, isActive true with isReadOnly true gives false, so a read-only field
            // stays disabled even while active.
            boolean enabled = this.isActive && !this.isReadOnly;
            String hint = this.hint;
            composer.f0(-1746271574);
            v1.i_2 viewModel = this.viewModel;
            boolean viewModelChanged = composer.i(viewModel);
            r2.q2_2 navigation = this.navigation;
            boolean navigationChanged = viewModelChanged | composer.g(navigation);
            d1.f1_2 onDismiss = this.onDismiss;
            boolean onDismissChanged = navigationChanged | composer.g(onDismiss);
            Object rememberedValue = composer.R();
            if (onDismissChanged || rememberedValue == d1.o_2.a) {
                // ResetFlowAction receives the constant 0 first, then onDismiss, navigation and
                // viewModel, the reverse of the order in which they were checked.
                rememberedValue = new ResetFlowAction(0, onDismiss, navigation, viewModel);
                composer.p0(rememberedValue);
            }
            Function0 action = (Function0) rememberedValue;
            composer.r(false);
            AuthScreensKt.showCountryCodeField(phoneCode, enabled, hint, action, composer, 0);
        }
        return Unit.INSTANCE;
    }
}
