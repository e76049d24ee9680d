/*
 * Draws one icon through z0.w0_2.a, with a drawable and description string that depend on mode:
 * mode 0 uses archive_delete with chat_clear_question, and any other mode uses chat_new with
 * chat_new_thread. The tint is activeColor when isDelete is true and inactiveColor otherwise, so
 * one instance always draws with the same colour.
 */
package com.galtator.www.account;

import com.galtator.www.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ChatActionIcon implements Function2 {

    public final int mode;

    public final boolean isDelete;
    public final long activeColor;
    public final long inactiveColor;

    public ChatActionIcon(boolean isDelete, long activeColor, long inactiveColor, int mode) {
        this.mode = mode;
        this.isDelete = isDelete;
        this.activeColor = activeColor;
        this.inactiveColor = inactiveColor;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        switch (mode) {
            case 0: {
                d1.t_2 composer2 = (d1.t_2) composer;

                // The skip rule is the same as in the other content blocks: when the low two bits
                // of changed equal 2 (for example 2 or 6) and composer2.F() is true, Z() is called
                // and nothing is drawn.
                if ((((Number) changed).intValue() & 3) == 2 && composer2.F()) {
                    composer2.Z();
                } else {
                    // The colours are raw long values passed straight through, and when isDelete
                    // is false activeColor is never read.
                    final long color = this.isDelete ? this.activeColor : this.inactiveColor;

                    // The drawable is loaded through yd.b_2.C0 with 0 and the description through
                    // getString, and null fills the third argument.
                    z0.w0_2.a(yd.b_2.C0(R.drawable.archive_delete, 0, composer2),
                            common.StringResources.getString(R.string.chat_clear_question, composer2),
                            null, color, composer2, 0, 4);
                }

                return Unit.INSTANCE;
            }
            default: {
                d1.t_2 composer2 = (d1.t_2) composer;

                if ((((Number) changed).intValue() & 3) == 2 && composer2.F()) {
                    composer2.Z();
                } else {
                    // This branch picks its colour by the same rule as mode 0, so only the
                    // drawable and the string differ between the two modes.
                    final long color = this.isDelete ? this.activeColor : this.inactiveColor;

                    z0.w0_2.a(yd.b_2.C0(R.drawable.chat_new, 0, composer2),
                            common.StringResources.getString(R.string.chat_new_thread, composer2),
                            null, color, composer2, 0, 4);
                }

                return Unit.INSTANCE;
            }
        }
    }

}
