/*
 * Draws one of six small chat and archive action visuals, chosen by variant, with active switching
 * the color, text or icon that each one uses. Every branch first checks the change flags. When it
 * can skip, it only calls Z; otherwise it draws through the helper for that variant. Variant 5 and
 * any value not listed fall into the default branch.
 */
package com.galtator.www.account;

import com.galtator.www.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ChatActionContent implements Function2 {
    public final int variant;
    /**
     * Its effect differs by variant: in 0 and 1, true picks the strong color over the disabled
     * one, while in 2 true picks the disabled color and false picks the brand color.
     */
    public final boolean active;

    public ChatActionContent(int i, boolean z) {
        this.variant = i;
        this.active = z;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0: {
                // The flags arrive as the second argument, and their low two bits decide skipping:
                // 6 & 3 is 2, so 6 may skip, while 7 & 3 is 3 and always draws. Because of the &&,
                // F is consulted only when those bits equal 2.
                d1.t_2 composer = (d1.t_2) obj;
                // Skip when nothing changed and the composer allows skipping.
                if ((((Number) obj2).intValue() & 3) == 2 && composer.F()) {
                    composer.Z();
                } else {
                    ChipGroupKt.IconImage(R.drawable.analysis_edit, a.a_2.r0(R.string.account_memory_edit_title, composer), 0.0f, u7.f_2.B(this.active ? R.color.text_primary : R.color.disabled_button_foreground, composer), composer, 0, 4);
                }
                return Unit.INSTANCE;
            }
            case 1: {
                d1.t_2 composer = (d1.t_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer.F()) {
                    composer.Z();
                } else {
                    ChipGroupKt.IconImage(R.drawable.archive_delete, a.a_2.r0(R.string.account_memory_delete_action, composer), 0.0f, u7.f_2.B(this.active ? R.color.notification : R.color.disabled_button_foreground, composer), composer, 0, 4);
                }
                return Unit.INSTANCE;
            }
            case 2: {
                d1.t_2 composer = (d1.t_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer.F()) {
                    composer.Z();
                } else {
                    z0.w0_2.a(yd.b_2.C0(R.drawable.chat_action_more, 0, composer), a.a_2.r0(R.string.history_more, composer), androidx.compose.foundation.layout.d_2.n(q1.p.a, 18), u7.f_2.B(this.active ? R.color.disabled_button_foreground : R.color.brand, composer), composer, 384, 0);
                }
                return Unit.INSTANCE;
            }
            case 3: {
                d1.t_2 composer = (d1.t_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer.F()) {
                    composer.Z();
                } else {
                    // Only the label text changes with active: true shows the remove-favorite
                    // string and false shows the add-favorite string.
                    z0.b3_2.b(a.a_2.r0(this.active ? R.string.archive_actions_favorite_remove : R.string.archive_actions_favorite_add, composer), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, b6.n_2.k, composer, 0, 12582912, 131070);
                }
                return Unit.INSTANCE;
            }
            case 4: {
                d1.t_2 composer = (d1.t_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer.F()) {
                    composer.Z();
                } else {
                    // True shows the archive_heart_filled drawable and false shows relation_heart.
                    d6.f2_2.t(this.active ? R.drawable.archive_heart_filled : R.drawable.relation_heart, 0, 2, composer, false);
                }
                return Unit.INSTANCE;
            }
            default: {
                d1.t_2 composer = (d1.t_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer.F()) {
                    composer.Z();
                } else {
                    j6.z0_2.s(0, composer, this.active);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
