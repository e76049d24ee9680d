/*
 * Serves two different calls, chosen by which constructor ran: kind 0 calls
 * CardSection.showCardRow, and kind 1 calls ChatEffectHost.showEffects. The Object style and
 * Function onClick fields hold different types per kind. For kind 0 they hold a String and an
 * l1.c_2; for kind 1, a b3.o0_2 and a Function1. invoke casts them back accordingly.
 */
package app.archive;

import java.util.ArrayList;
import java.util.List;

import chat.ChatEffectHost;
import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class RowLambda implements Function2 {
    public final int kind;
    public final List items;
    public final float startWeight;
    public final float endWeight;
    public final String label;
    public final Object style;
    public final Function onClick;
    public final int changedBits;

    /**
     * Always sets kind 0. changedBits ends up as the last argument of showCardRow rather than
     * feeding changed.
     */
    public RowLambda(ArrayList items, float startWeight, float endWeight, String label, String style, l1.c_2 onClick, int flags, int changedBits) {
        this.kind = 0;
        this.items = items;
        this.startWeight = startWeight;
        this.endWeight = endWeight;
        this.label = label;
        this.style = style;
        this.onClick = onClick;
        this.changedBits = changedBits;
    }

    /**
     * Always sets kind 1. The text style goes into style, while label keeps its own field.
     */
    public RowLambda(List items, float startWeight, float endWeight, b3.o0_2 textStyle, String label, Function1 onClick, int changedBits) {
        this.kind = 1;
        this.items = items;
        this.startWeight = startWeight;
        this.endWeight = endWeight;
        this.style = textStyle;
        this.label = label;
        this.onClick = onClick;
        this.changedBits = changedBits;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        switch (this.kind) {
            case 0: {
                ArrayList items = (ArrayList) this.items;
                String text = (String) this.style;
                l1.c_2 content = (l1.c_2) this.onClick;
                d1.t_2 composer = (d1.t_2) composerObject;
                ((Integer) changedObject).intValue();
                // Kind 0 passes the fixed d1.b_2.v(196609) as changed, followed by the stored
                // changedBits unmodified.
                int changed = d1.b_2.v(196609);
                CardSection.showCardRow(items, this.startWeight, this.endWeight, this.label, text, content, composer, changed, this.changedBits);
                return Unit.INSTANCE;
            }
        }
        List list = this.items;
        b3.o0_2 textStyle = (b3.o0_2) this.style;
        Function1 callback = (Function1) this.onClick;
        d1.t_2 composer = (d1.t_2) composerObject;
        ((Integer) changedObject).intValue();
        // Kind 1 instead sets bit 0 of changedBits before d1.b_2.v, so 8 becomes 9.
        int changed = d1.b_2.v(this.changedBits | 1);
        ChatEffectHost.showEffects(list, this.startWeight, this.endWeight, textStyle, this.label, callback, composer, changed);
        return Unit.INSTANCE;
    }
}
