/*
 * Packs the arguments for one of two composable calls and replays them when invoked. The first
 * constructor sets caseIndex 0 and targets AccountActions.LabeledSwitch; the second sets 1 and
 * targets ArchiveComposables.ArchiveButton. payload, callback and extra are loosely typed and cast
 * back in invoke to what the chosen constructor stored, so each field's meaning depends on the
 * mode. Every call returns Unit.
 */
package com.galtator.www.account;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SettingsRowContent implements Function2 {
    public final int caseIndex;
    public final Object payload;
    public final Function callback;
    /**
     * Mode 0 passes mask as a plain argument and sends changedBits through d1.b_2.v with its
     * lowest bit set. Mode 1 reverses this: mask goes through d1.b_2.v with bit 0 set, so 2
     * becomes 3, and changedBits is passed plainly as the last argument.
     */
    public final int mask;
    public final String tag;
    public final boolean enabled;
    public final Object extra;
    public final boolean visible;
    public final int changedBits;

    public SettingsRowContent(g3.z_2 stateHolder, Function1 onStateUpdate, int mask, String title, boolean enabled, q1.s_2 parentModifier, boolean visible, int changedBits) {
        this.caseIndex = 0;
        this.payload = stateHolder;
        this.callback = onStateUpdate;
        this.mask = mask;
        this.tag = title;
        this.enabled = enabled;
        this.extra = parentModifier;
        this.visible = visible;
        this.changedBits = changedBits;
    }
    /**
     * description is stored in payload and caption in extra. invoke passes them to ArchiveButton
     * as its second and fifth arguments, after tag.
     */
    public SettingsRowContent(String title, String description, boolean enabled, Function0 action, String caption, boolean visible, int mask, int changedBits) {
        this.caseIndex = 1;
        this.tag = title;
        this.payload = description;
        this.enabled = enabled;
        this.callback = action;
        this.extra = caption;
        this.visible = visible;
        this.mask = mask;
        this.changedBits = changedBits;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.caseIndex) {
            case 0:
                g3.z_2 stateHolder = (g3.z_2) this.payload;
                Function1 onStateUpdate = (Function1) this.callback;
                q1.s_2 parentModifier = (q1.s_2) this.extra;
                d1.t_2 composer = (d1.t_2) obj;
                ((Integer) obj2).getClass();
                AccountActions.LabeledSwitch(stateHolder, onStateUpdate, this.mask, this.tag, this.enabled, parentModifier, this.visible, composer, d1.b_2.v(this.changedBits | 1));
                return Unit.INSTANCE;
            // Only the two constructors set caseIndex, always to 0 or 1, so this branch runs only
            // for the second constructor.
            default:
                String id = (String) this.payload;
                Function0 onTap = (Function0) this.callback;
                String label = (String) this.extra;
                d1.t_2 composer2 = (d1.t_2) obj;
                ((Integer) obj2).getClass();
                ArchiveComposables.ArchiveButton(this.tag, id, this.enabled, onTap, label, this.visible, composer2, d1.b_2.v(this.mask | 1), this.changedBits);
                return Unit.INSTANCE;
        }
    }
}
