/*
 * Captures the arguments of one of three composable calls and replays that call when invoked with
 * a Composer and an Integer. Each constructor fixes the selector: the TextStyle-and-Function2 form
 * builds selector 0, the String-and-Modifier2 form builds selector 1, and the
 * String-TextStyle-long form builds selector 2. As a result, the stored field types match the
 * casts that invoke performs for that selector.
 */
package app.dispatch;

import app.lambda.TextStyle;
import app.runtime.ChangedFlags;
import app.runtime.Composer;
import app.ui.Modifier2;

import com.galtator.www.account.ImageLoader;
import com.galtator.www.account.MessageBubble;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ContentLambda implements Function2 {
    public final Object $arg0;
    public final Object $arg1;
    public final long $arg2;
    public final int $fallbackLimit;
    public final int $layer;

    public ContentLambda(long arg2, TextStyle arg0, Function2 arg1, int fallbackLimit) {
        this.$layer = 0;
        this.$arg2 = arg2;
        this.$arg0 = arg0;
        this.$arg1 = arg1;
        this.$fallbackLimit = fallbackLimit;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.$layer) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // The Integer argument is only cast and then discarded. The flags passed on are
                // derived from the stored int with its lowest bit forced on, so a stored 4 becomes
                // updateChangedFlags(5).
                int updateChangedFlags = ChangedFlags.updateChangedFlags($fallbackLimit | 1);
                ComposeBubble.styledContent($arg2, (TextStyle) $arg0, (Function2) $arg1, composer, updateChangedFlags);
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                int updateChangedFlags2 = ChangedFlags.updateChangedFlags($fallbackLimit | 1);
                ImageLoader.caption((String) $arg0, (Modifier2) $arg1, $arg2, composer2, updateChangedFlags2);
                return Unit.INSTANCE;
            default:
                Composer composer3 = (Composer) obj;
                ((Integer) obj2).intValue();
                int updateChangedFlags3 = ChangedFlags.updateChangedFlags($fallbackLimit | 1);
                MessageBubble.bubble((String) $arg1, (TextStyle) $arg0, $arg2, composer3, updateChangedFlags3);
                return Unit.INSTANCE;
        }
    }

    public ContentLambda(String hexColor, TextStyle entity, long parseColorHex, int i) {
        // The string goes into $arg1 and the style into $arg0, the reverse of the other
        // constructors, so that the casts in the default branch line up.
        this.$layer = 2;
        this.$arg1 = hexColor;
        this.$arg0 = entity;
        this.$arg2 = parseColorHex;
        this.$fallbackLimit = i;
    }

    public ContentLambda(String arg0, Modifier2 arg1, long arg2, int fallbackLimit) {
        this.$layer = 1;
        this.$arg0 = arg0;
        this.$arg1 = arg1;
        this.$arg2 = arg2;
        this.$fallbackLimit = fallbackLimit;
    }
}
