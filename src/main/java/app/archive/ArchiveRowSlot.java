/*
 * Two-argument function that draws one of four small row elements, chosen by kind, from a payload
 * held as Object and cast per kind. Kind 0 takes an ArchiveRow for a tag list, kind 1 a q1.s_2 for
 * a state indicator, kind 2 a String for an option label, and kind 3 an l1.c_2 for a section
 * header. The constructor with three ints sets kind 3 and the q1.s_2 constructor sets kind 1. The
 * general constructor takes kind from the caller, so the payload type must match it or the cast
 * throws.
 */
package app.archive;

import app.discover.ui.MyContentScreens;
import app.onboarding.OnboardingScreensKt;
import app.relationship.RelationReportContent;
import com.galtator.www.archives.ArchiveRow;
import d1.b_2;
import d1.t_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ArchiveRowSlot implements Function2 {
    public final int kind;
    public final boolean enabled;
    /**
     * For kinds 0 to 2 this feeds the flags passed to b_2.v; for kind 3 it is instead the first
     * argument of sectionHeader.
     */
    public final int index;
    public final int count;
    public final Object payload;

    public ArchiveRowSlot(int index, boolean enabled, l1.c_2 payload, int ignored, int count) {
        this.kind = 3;
        this.index = index;
        this.enabled = enabled;
        this.payload = payload;
        this.count = count;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0: {
                ArchiveRow row = (ArchiveRow) this.payload;
                t_2 composer = (t_2) obj;
                ((Integer) obj2).getClass();
                // Bit 0 is forced on, so an index of 2 becomes 3 before b_2.v.
                int changed = b_2.v(this.index | 1);
                ArchiveScreensKt.TagList(row, this.enabled, composer, changed, this.count);
                return Unit.INSTANCE;
            }
            case 1: {
                q1.s_2 modifier = (q1.s_2) this.payload;
                t_2 composer = (t_2) obj;
                ((Integer) obj2).getClass();
                int changed = b_2.v(this.index | 1);
                MyContentScreens.stateIndicator(this.enabled, modifier, composer, changed, this.count);
                return Unit.INSTANCE;
            }
            case 2: {
                String text = (String) this.payload;
                t_2 composer = (t_2) obj;
                ((Integer) obj2).getClass();
                int changed = b_2.v(this.index | 1);
                OnboardingScreensKt.optionLabel(text, this.enabled, composer, changed, this.count);
                return Unit.INSTANCE;
            }
            default: {
                l1.c_2 content = (l1.c_2) this.payload;
                t_2 composer = (t_2) obj;
                ((Integer) obj2).getClass();
                // Kind 3 never uses index for flags and always passes the fixed value 385 to
                // b_2.v.
                int changed = b_2.v(385);
                RelationReportContent.sectionHeader(this.index, this.enabled, content, composer, changed, this.count);
                return Unit.INSTANCE;
            }
        }
    }

    public ArchiveRowSlot(Object payload, boolean enabled, int index, int count, int kind) {
        this.kind = kind;
        this.payload = payload;
        this.enabled = enabled;
        this.index = index;
        this.count = count;
    }

    public ArchiveRowSlot(boolean enabled, q1.s_2 payload, int index, int count) {
        this.kind = 1;
        this.enabled = enabled;
        this.payload = payload;
        this.index = index;
        this.count = count;
    }
}
