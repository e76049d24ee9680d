/*
 * Captures the inputs of ArchiveScreensKt.ActionButton and replays them on every invoke: two int
 * resource ids, the text, a bold flag, a subtitle, a weight, a press callback and two int masks.
 */
package app.archive;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class TextFieldLambda implements Function2 {
    public final int iconRes;
    public final int labelRes;
    public final String text;
    public final boolean bold;
    public final String subtitle;
    public final float weight;
    public final Function0 onPress;
    public final int changedBits;
    public final int count;

    public TextFieldLambda(int iconRes, int labelRes, String text, boolean bold, String subtitle, float weight, Function0 onPress, int changedBits, int count) {
        this.iconRes = iconRes;
        this.labelRes = labelRes;
        this.text = text;
        this.bold = bold;
        this.subtitle = subtitle;
        this.weight = weight;
        this.onPress = onPress;
        this.changedBits = changedBits;
        this.count = count;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        d1.t_2 composer = (d1.t_2) composerObject;
        ((Integer) changedObject).intValue();
        // changedBits is ORed with 1 before d1.b_2.v, so 0 becomes 1 and 3 stays 3. count is
        // passed after it as is. The second invoke argument must be an Integer, but only its type
        // matters.
        int changed = d1.b_2.v(this.changedBits | 1);
        int count = this.count;
        ArchiveScreensKt.ActionButton(this.iconRes, this.labelRes, this.text, this.bold, this.subtitle, this.weight, this.onPress, composer, changed, count);
        return Unit.INSTANCE;
    }
}
