/*
 * Renders one part of a ChatMessageAction's kind. Kind 0 shows the text that a.a_2.r0 builds from
 * kind.run, through z0.b3_2.b. Any other kind shows the icon that yd.b_2.C0 gives for
 * kind.enabled, through z0.w0_2.a at size 20. Both branches use the same skip check and return
 * Unit.
 */
package com.galtator.www.account;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SectionContentRenderer implements Function2 {
    public final int kind;
    public final ChatMessageAction contentSection;

    public SectionContentRenderer(ChatMessageAction contentSection, int kind) {
        this.kind = kind;
        this.contentSection = contentSection;
    }


    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        d1.t_2 composer;
        switch (this.kind) {
            case 0 ->{
                composer = (d1.t_2)composerArg;
                // Skip when nothing changed and the composer allows skipping
                if ((((Number)changedArg).intValue() & 3) == 2 && composer.F()) {
                    composer.Z();
                } else {
                    // Every argument except the text and b6.n_2.k is passed as null, zero or
                    // false.
                    z0.b3_2.b(a.a_2.r0(this.contentSection.kind.run, composer), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, b6.n_2.k, composer, 0, 12582912, 131070);
                }
            }
            default -> {
                composer = (d1.t_2)composerArg;
                // This is the same skip rule as the kind 0 branch: the low two bits of changedArg
                // equal 2 and F() is true. For example, 6 skips (6 & 3 is 2) and 5 renders (5 & 3
                // is 1).
                if ((((Number)changedArg).intValue() & 3) == 2 && composer.F()) {
                    composer.Z();
                } else {
                    // 20 goes to androidx.compose.foundation.layout.d_2.n on q1.p.a, while 8 is
                    // the last int passed to z0.w0_2.a.
                    int intSizeA = 20;
                    int intSizeB = 8;
                    int iconDefault = 0;
                    z0.w0_2.a(yd.b_2.C0(this.contentSection.kind.enabled, iconDefault, composer), null, androidx.compose.foundation.layout.d_2.n(q1.p.a, intSizeA), 0L, composer, 432, intSizeB);
                }
            }
        }

        Unit result = Unit.INSTANCE;

        return result;
    }
}
