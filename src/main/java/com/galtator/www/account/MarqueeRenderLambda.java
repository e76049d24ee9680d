/*
 * Re-renders ChatMarkdownKt.renderTable for a captured source, duration and style. Both switch
 * branches make the same call, so the branch value affects nothing that is rendered.
 */
package com.galtator.www.account;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class MarqueeRenderLambda implements Function2 {
    public final int branch;
    public final jd.a_2 source;
    public final long duration;
    public final ChatInlineStyle style;
    public final int changed;

    /**
     * The fourth argument n is stored as changed and the fifth, n2, as branch; swapping them would
     * change the flags passed to renderTable.
     */
    public MarqueeRenderLambda(jd.a_2 tableNode, long l, ChatInlineStyle chatInlineStyle, int n, int n2) {
        this.branch = n2;
        this.source = tableNode;
        this.duration = l;
        this.style = chatInlineStyle;
        this.changed = n;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        switch (this.branch) {
            case 0: {
                d1.t_2 composer = (d1.t_2) object;
                ((Number) object2).intValue();
                // changed | 1 forces the low bit on, so for example 2 becomes 3.
                int n = d1.b_2.v(this.changed | 1);
                ChatMarkdownKt.renderTable(this.source, this.duration, this.style, composer, n);
                return Unit.INSTANCE;
            }
            default: {
                d1.t_2 composer = (d1.t_2) object;
                ((Number) object2).intValue();
                int n = d1.b_2.v(this.changed | 1);
                ChatMarkdownKt.renderTable(this.source, this.duration, this.style, composer, n);
                return Unit.INSTANCE;
            }
        }
    }
}
