/*
 * Stores layout sizes, text, two ContentSlot values, a d0.f1_2 state and a content lambda, then
 * draws them on demand as a Function2 content block. When invoked with a composer it either calls
 * Z() or builds a modifier chain and passes it to d0.f_2.a with a BoxConstraintsContent that
 * carries every stored value. The real layout work is done by BoxConstraintsContent, which this
 * class only constructs and wraps.
 */
package com.galtator.www.account;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ArchiveDateUtils implements Function2 {

    public final float maxWidth;
    public final String title;
    public final int count;
    public final float height;
    public final ContentSlot items;
    public final String subtitle;
    public final String description;
    public final String footer;
    public final Function2 content;
    public final ContentSlot actions;
    public final d0.f1_2 state;

    /**
     * The parameter order differs from the field order, with the four strings placed after state;
     * BoxConstraintsContent takes the same order as this constructor.
     */
    public ArchiveDateUtils(float maxWidth, float height, int count, ContentSlot items,
                            ContentSlot actions, d0.f1_2 state,
                            String title, String subtitle, String description,
                            String footer, Function2 content) {
        this.maxWidth = maxWidth;
        this.title = title;
        this.count = count;
        this.height = height;
        this.items = items;
        this.subtitle = subtitle;
        this.description = description;
        this.footer = footer;
        this.content = content;
        this.actions = actions;
        this.state = state;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        d1.t_2 composer2 = (d1.t_2) composer;

        // The skip branch needs the low two bits of changed to equal 2 (for example 6, since 6 & 3
        // is 2) and composer2.F() to return true; then nothing is built and Z() is called.
        if ((((Number) changed).intValue() & 3) == 2 && composer2.F()) {
            composer2.Z();
        } else {
            // The chain nests from the inside out: q1.p.a goes first through a_2.p with maxWidth,
            // then through d_2.t with 0 and 320, then through d_2.e with 1.0, and the result is
            // the first argument of d0.f_2.a.
            q1.s_2 modifier1 = androidx.compose.foundation.layout.d_2.e(
                    androidx.compose.foundation.layout.d_2.t(
                            androidx.compose.foundation.layout.a_2.p(q1.p.a,
                                    this.maxWidth, 0.0F, 2),
                            0.0F, 320, 1),
                    1.0F);

            // A new BoxConstraintsContent is built on every call that is not skipped, and l1.h_2.d
            // wraps it with a fixed integer and the composer.
            d0.f_2.a(modifier1, null, l1.h_2.d(
                    353204179, new BoxConstraintsContent(this.maxWidth, this.height, this.count,
                            this.items, this.actions, this.state, this.title, this.subtitle,
                            this.description, this.footer, this.content),
                    composer2), composer2, 3078, 6);
        }

        return Unit.INSTANCE;
    }

}
