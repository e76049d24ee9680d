/*
 * Composable lambda that calls AccountActions.BottomSheet again with every argument captured at
 * construction, plus the composer it receives. Only the two bit fields change on the way:
 * changedBits gets its lowest bit forced on before d1.b_2.v, and defaultBits goes through d1.b_2.v
 * as is. count and all the content arguments are forwarded exactly as stored.
 */
package com.galtator.www.account;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class BottomSheetCall implements Function2 {
    public final int sheetType;
    public final String title;
    public final Function0 onDismiss;
    public final Function1 onSelect;
    public final Function1 onConfirm;
    public final boolean dismissable;
    public final int mode;
    public final String hint;
    public final ChatSkillState action;
    public final String primaryLabel;
    public final String secondaryLabel;
    public final String tertiaryLabel;
    /**
     * Content composable that is only passed on to BottomSheet and never invoked by this class.
     */
    public final Function3 content;
    public final l1.c_2 composeKey;
    public final int changedBits;
    public final int defaultBits;
    public final int count;

    public BottomSheetCall(int sheetType, String title, Function0 onDismiss, Function1 onSelect, Function1 onConfirm, boolean dismissable, int mode, String hint, ChatSkillState action, String primaryLabel, String secondaryLabel, String tertiaryLabel, Function3 content, l1.c_2 composeKey, int changedBits, int defaultBits, int count) {
        super();
        this.sheetType = sheetType;
        this.title = title;
        this.onDismiss = onDismiss;
        this.onSelect = onSelect;
        this.onConfirm = onConfirm;
        this.dismissable = dismissable;
        this.mode = mode;
        this.hint = hint;
        this.action = action;
        this.primaryLabel = primaryLabel;
        this.secondaryLabel = secondaryLabel;
        this.tertiaryLabel = tertiaryLabel;
        this.content = content;
        this.composeKey = composeKey;
        this.changedBits = changedBits;
        this.defaultBits = defaultBits;
        this.count = count;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        d1.t_2 composer = (d1.t_2)composerArg;
        // Bit 0 is forced on, so a changedBits of 0 becomes 1, while defaultBits gets no extra
        // bit; changedArg is never read.
        int updatedChanged = d1.b_2.v(this.changedBits | 1);
        int updatedDefaults = d1.b_2.v(this.defaultBits);
        // The argument order must match BottomSheet's parameters exactly. Several neighbours share
        // a type, such as the String labels and the two Function1 handlers, so a swap would still
        // compile but send values to the wrong place.
        AccountActions.BottomSheet(this.sheetType, this.title, this.onDismiss, this.onSelect, this.onConfirm, this.dismissable, this.mode, this.hint, this.action, this.primaryLabel, this.secondaryLabel, this.tertiaryLabel, this.content, this.composeKey, composer, updatedChanged, updatedDefaults, this.count);
        return Unit.INSTANCE;
    }
}
