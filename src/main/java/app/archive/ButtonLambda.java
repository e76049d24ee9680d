/*
 * Captures two strings, a Function0, an Integer badge, a long id, a tag and an l1.c_2. It hands
 * them to ArchiveDetailKt3.ArchiveSheet whenever invoked.
 */
package app.archive;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ButtonLambda implements Function2 {
    public final String text;
    public final String subtext;
    public final Function0 onClick;
    public final Integer badge;
    public final long id;
    public final String tag;
    public final l1.c_2 style;
    public final int changedBits;
    public final int count;

    public ButtonLambda(String text, String subtext, Function0 onClick, Integer badge, long id, String tag, l1.c_2 style, int changedBits, int count) {
        this.text = text;
        this.subtext = subtext;
        this.onClick = onClick;
        this.badge = badge;
        this.id = id;
        this.tag = tag;
        this.style = style;
        this.changedBits = changedBits;
        this.count = count;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        d1.t_2 composer = (d1.t_2) composerObject;
        ((Integer) changedObject).intValue();
        // Bit 0 of changedBits is forced on before d1.b_2.v, so 4 gives 5. count passes through as
        // the last argument. The incoming Integer is cast, but its value is not used.
        int changed = d1.b_2.v(this.changedBits | 1);
        int count = this.count;
        ArchiveDetailKt3.ArchiveSheet(this.text, this.subtext, this.onClick, this.badge, this.id, this.tag, this.style, composer, changed, count);
        return Unit.INSTANCE;
    }
}
