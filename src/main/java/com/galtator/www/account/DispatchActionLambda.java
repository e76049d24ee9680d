/*
 * Renders one of four composables for a given Composer and returns Unit, which lets it be passed
 * wherever a two-argument composable function is expected. The variant fixed at construction picks
 * the callee. Every callee gets the stored int value, the Composer, and a changed value that
 * ComposeUtils.updateChangedFlags computes from a fixed constant.
 */
package com.galtator.www.account;

import app.archive.ArchiveScreensKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import app.onboarding.OnboardingScreensKt;
import runtime.ComposeUtils;
import runtime.Composer;

public final class DispatchActionLambda implements Function2 {
    /**
     * Picks the callee: 0 goes to AccountCreditsKt.RowSpacer, 1 to
     * SubscriptionPage.ClickableLabel, 2 to ArchiveScreensKt.SectionTitle, and any other number to
     * OnboardingScreensKt.hintText.
     */
    public final int variant;
    public final int value;

    public DispatchActionLambda(int value, int i, int variant) {
        this.variant = variant;
        this.value = value;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                // Only variant 0 feeds 7 rather than 1 into updateChangedFlags. The second
                // argument is cast to Number, so any other type throws ClassCastException, but its
                // value is not passed on.
                int changed = ComposeUtils.updateChangedFlags(7);
                AccountCreditsKt.RowSpacer(this.value, changed, composer);
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                ((Number) obj2).intValue();
                int changed2 = ComposeUtils.updateChangedFlags(1);
                SubscriptionPage.ClickableLabel(this.value, changed2, composer2);
                return Unit.INSTANCE;
            case 2:
                Composer composer3 = (Composer) obj;
                ((Number) obj2).intValue();
                int changed3 = ComposeUtils.updateChangedFlags(1);
                ArchiveScreensKt.SectionTitle(this.value, changed3, composer3);
                return Unit.INSTANCE;
            default:
                Composer composer4 = (Composer) obj;
                ((Number) obj2).intValue();
                int changed4 = ComposeUtils.updateChangedFlags(1);
                OnboardingScreensKt.hintText(this.value, changed4, composer4);
                return Unit.INSTANCE;
        }
    }
}
