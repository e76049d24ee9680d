/*
 * Composable content callback that renders AccountActions.ChatWelcome with the app bar info,
 * title, item list, subtitle, visibility and loading flags, and the select, back and close
 * callbacks captured at construction. Both branches of the switch on caseIndex make the same call,
 * so the output does not depend on caseIndex.
 */
package com.galtator.www.account;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import runtime.ComposeUtils;
import runtime.Composer;

public final class SettingsRowLambda implements Function2 {
    public final AppBarInfo appBar;
    public final String title;
    public final List items;
    public final String subtitle;
    public final boolean enabled;
    public final boolean visible;
    public final Function1 onSelect;
    public final Function0 onBack;
    public final boolean loading;
    public final Function0 onClose;
    /**
     * Picks a switch branch. Case 0 and every other value reach the identical ChatWelcome call.
     */
    public final int caseIndex;

    public SettingsRowLambda(final AppBarInfo appBar, final String title, final List items, final String subtitle, final boolean enabled, final boolean visible, final Function1 onSelect, final Function0 onBack, final boolean loading, final Function0 onClose, final int unusedFlags, final int caseIndex) {
        this.caseIndex = caseIndex;
        this.appBar = appBar;
        this.title = title;
        this.items = items;
        this.subtitle = subtitle;
        this.enabled = enabled;
        this.visible = visible;
        this.onSelect = onSelect;
        this.onBack = onBack;
        this.loading = loading;
        this.onClose = onClose;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        switch (this.caseIndex) {
            default: {
                // The changed flags are always updateChangedFlags(1); the second invoke argument
                // is never read.
                final int changed = ComposeUtils.updateChangedFlags(1);
                AccountActions.ChatWelcome(this.appBar, this.title, this.items, this.subtitle, this.enabled, this.visible, this.onSelect, this.onBack, this.loading, this.onClose, (Composer)o, changed);
                return Unit.INSTANCE;
            }
            case 0: {
                final int changed2 = ComposeUtils.updateChangedFlags(1);
                AccountActions.ChatWelcome(this.appBar, this.title, this.items, this.subtitle, this.enabled, this.visible, this.onSelect, this.onBack, this.loading, this.onClose, (Composer)o, changed2);
                return Unit.INSTANCE;
            }
        }
    }
}
