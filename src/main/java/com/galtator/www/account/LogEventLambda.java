/*
 * Composable content callback that renders a label and JSON payload with one of three account
 * composables chosen by caseIndex. Case 0 uses AccountCenterPage.renderContacts, case 1 uses
 * AccountCenterPage.renderAvatar, and any other value uses AccountActions.AccountProfile. Each
 * call passes updateChangedFlags(1) first, then the composer, label and payload.
 */
package com.galtator.www.account;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlinx.serialization.json.JsonElement;
import runtime.ComposeUtils;
import runtime.Composer;

public final class LogEventLambda implements Function2 {
    public final String label;
    public final JsonElement payload;
    public final int caseIndex;

    public LogEventLambda(final String label, final JsonElement payload, final int unusedFlags, final int caseIndex) {
        this.caseIndex = caseIndex;
        this.label = label;
        this.payload = payload;
    }

    /**
     * Fixes caseIndex to 2, so instances built here always render through AccountProfile.
     */
    public LogEventLambda(final JsonElement payload, final String label, final int unusedFlags) {
        this.caseIndex = 2;
        this.payload = payload;
        this.label = label;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        switch (this.caseIndex) {
            default: {
                final Composer composer = (Composer)o;
                AccountActions.AccountProfile(ComposeUtils.updateChangedFlags(1), composer, this.label, this.payload);
                return Unit.INSTANCE;
            }
            case 1: {
                final Composer composer2 = (Composer)o;
                AccountCenterPage.renderAvatar(ComposeUtils.updateChangedFlags(1), composer2, this.label, this.payload);
                return Unit.INSTANCE;
            }
            case 0: {
                final Composer composer3 = (Composer)o;
                AccountCenterPage.renderContacts(ComposeUtils.updateChangedFlags(1), composer3, this.label, this.payload);
                return Unit.INSTANCE;
            }
        }
    }
}
