/*
 * Wraps a ComposeKey so it can be called as a two-argument composable body that takes the composer
 * and an int mask, with the constructor's int choosing how it renders. Kind 0 renders the key with
 * a fixed receiver and zero flags unless the mask allows skipping. Any other kind asks the
 * composer whether to execute and renders with ScopeInstance.INSTANCE and flags 6.
 */
package com.galtator.www.account;

import composable.ComposeKey;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import runtime.ComposeContext;
import scopes.ScopeInstance;

public final class ContentLambda3 implements Function2 {
    /**
     * Only 0 selects the first branch; every other value takes the default branch.
     */
    public final int kind;
    public final ComposeKey content;

    public ContentLambda3(ComposeKey composeKey, int i) {
        this.kind = i;
        this.content = composeKey;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        ComposeKey composeKey = this.content;
        switch (i) {
            case 0: {
                ComposeContext composer = (ComposeContext) obj;
                // Skips only when the low two bits are 2 and the composer reports skipping. For
                // example, mask 6 gives 6 & 3 = 2 and may skip, while mask 3 always renders.
                if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    Integer flags = 0;
                    composeKey.render(androidx.compose.foundation.layout.b_2.a, composer, flags);
                }
                return Unit.INSTANCE;
            }
            default: {
                ComposeContext composer2 = (ComposeContext) obj;
                int intValue = ((Number) obj2).intValue();
                // Passes bit 0 of the mask and whether the low two bits differ from 2, so mask 2
                // passes (0, false) and mask 3 passes (1, true).
                if (composer2.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                    Integer flags = 6;
                    composeKey.render(ScopeInstance.INSTANCE, composer2, flags);
                } else {
                    composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
