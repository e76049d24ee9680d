/*
 * Composable content callback that renders one switch row through
 * AccountCenterPage.renderSwitchRow. It uses the title and subtitle resources, label, enabled
 * state, optional badge and click handler captured at construction. The composer comes from the
 * first invoke argument, and the second argument is ignored.
 */
package com.galtator.www.account;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import runtime.ComposeUtils;
import runtime.Composer;

public final class ShowDialogLambda implements Function2 {
    public final int titleRes;
    public final int subtitleRes;
    public final String label;
    public final boolean enabled;
    public final Integer badge;
    public final Function1 onClick;
    /**
     * Passed unchanged as the last argument of renderSwitchRow.
     */
    public final int flags;

    public ShowDialogLambda(final int titleRes, final int subtitleRes, final String label, final boolean enabled, final Integer badge, final Function1 onClick, final int unusedFlags, final int flags) {
        this.titleRes = titleRes;
        this.subtitleRes = subtitleRes;
        this.label = label;
        this.enabled = enabled;
        this.badge = badge;
        this.onClick = onClick;
        this.flags = flags;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        // The changed flags come from the fixed value 385 and not from the caller's bits, so every
        // call passes the same mask.
        final int changed = ComposeUtils.updateChangedFlags(385);
        AccountCenterPage.renderSwitchRow(this.titleRes, this.subtitleRes, this.label, this.enabled, this.badge, this.onClick, (Composer)o, changed, this.flags);
        return Unit.INSTANCE;
    }
}
