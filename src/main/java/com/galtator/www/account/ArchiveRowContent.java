/*
 * Captures every argument of ArchiveComposables.ArchiveRowItem so the row can be rendered later by
 * a two-argument function that takes a composer. On invoke it casts the first argument to the
 * composer and only unboxes the second. The captured row, flags, label, weight and click callback
 * are forwarded unchanged.
 */
package com.galtator.www.account;

import com.galtator.www.archives.ArchiveRow;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ArchiveRowContent implements Function2 {
    public final ArchiveRow row;
    public final boolean selected;
    public final String label;
    public final boolean enabled;
    public final boolean visible;
    public final float weight;
    public final Function0 onClick;
    public final int count;
    public final int changedFlags;

    public ArchiveRowContent(ArchiveRow row, boolean selected, String label, boolean enabled, boolean visible, float weight, Function0 onClick, int count, int changedFlags) {
        this.row = row;
        this.selected = selected;
        this.label = label;
        this.enabled = enabled;
        this.visible = visible;
        this.weight = weight;
        this.onClick = onClick;
        this.count = count;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        d1.t_2 composer = (d1.t_2) composerArg;
        ((Integer) changedArg).intValue();
        // count has its low bit set before d1.b_2.v, so 4 becomes 5. changedFlags is passed
        // through untouched as the last argument.
        ArchiveComposables.ArchiveRowItem(this.row, this.selected, this.label, this.enabled, this.visible, this.weight, this.onClick, composer, d1.b_2.v(this.count | 1), this.changedFlags);
        return Unit.INSTANCE;
    }
}
