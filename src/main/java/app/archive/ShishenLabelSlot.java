/*
 * Two-argument function that draws a shishen label in one of two layouts, picked by the
 * constructor used. The constructor taking a BaziTextResolver and a LuckColumn sets kind 0, and
 * the one taking a b3.o0_2 style and a d3_2 holder sets kind 1. The shared Object fields theme and
 * holder are cast back per kind in invoke, so they must match the kind or a ClassCastException
 * follows.
 */
package app.archive;

import d1.d3_2;
import d1.t_2;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ShishenLabelSlot implements Function2 {
    public final int kind;
    public final String label;
    public final Object theme;
    public final long color;
    public final Function1 onWikiClick;
    public final String shishen;
    public final Object holder;

    /**
     * Kind 1 form: color is the third parameter here but the last one in the kind 0 constructor.
     */
    public ShishenLabelSlot(String label, b3.o0_2 theme, long color, Function1 onWikiClick, String shishen, d3_2 holder) {
        this.kind = 1;
        this.label = label;
        this.theme = theme;
        this.color = color;
        this.onWikiClick = onWikiClick;
        this.shishen = shishen;
        this.holder = holder;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int kind = this.kind;
        Object holder = this.holder;
        Object theme = this.theme;
        switch (kind) {
            case 0: {
                BaziTextResolver resolver = (BaziTextResolver) theme;
                t_2 composer = (t_2) obj;
                // When the second argument's low two bits equal 2, as with 6 & 3 = 2, and
                // composer.F() is true, composer.Z() runs in place of drawing; with 7 & 3 = 3 the
                // branch always draws.
                if ((((Number) obj2).intValue() & 3) == 2 && composer.F()) {
                    composer.Z();
                } else {
                    Function1 onWikiClick = this.onWikiClick;
                    String label = this.label;
                    // The chip's wiki modifier uses the tiangan category with the label, and the
                    // resolver's isEnglish flag is passed negated.
                    ArchiveLuckUi.luckChip(label, resolver, null, false, ArchiveLuckUi.wikiModifier(resolver, "tiangan", label, onWikiClick), false, !resolver.isEnglish, composer, 0, 44);
                    // The pillar label is added only when mc.j.a1 returns false for shishen; the
                    // chip above is drawn either way.
                    if (!mc.j.a1(shishen)) {
                        ArchiveLuckUi.pillarLabel((LuckColumn) holder, (BaziTextResolver) theme, "shishen", shishen, this.onWikiClick, color, composer, 384, 0);
                    }
                }
                return Unit.INSTANCE;
            }
            default: {
                t_2 composer = (t_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer.F()) {
                    composer.Z();
                } else {
                    String label = this.label;
                    // Here mc.j.a1 is tested on label rather than shishen, and a true result skips
                    // the whole row.
                    if (!mc.j.a1(label)) {
                        d3_2 state = (d3_2) holder;
                        List timeUnitKeys = ArchiveDetailKt.timeUnitKeys;
                        // The resolver comes from the d3_2 holder through getValue on each
                        // invocation, not from a captured field.
                        ArchiveDetailKt.showTextRow(label, "shishen", (BaziTextResolver) state.getValue(), (b3.o0_2) theme, color, this.onWikiClick, null, shishen, null, composer, 48, 320);
                    }
                }
                return Unit.INSTANCE;
            }
        }
    }

    public ShishenLabelSlot(String label, BaziTextResolver theme, Function1 onWikiClick, String shishen, LuckColumn holder, long color) {
        this.kind = 0;
        this.label = label;
        this.theme = theme;
        this.onWikiClick = onWikiClick;
        this.shishen = shishen;
        this.holder = holder;
        this.color = color;
    }
}
