/*
 * No-argument callback bound to one character: each invoke passes that same character, boxed as a
 * Character, to onChar and returns Unit.
 */
package app.chart;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class CharCallback implements Function0 {
    public final Function1 onChar;
    public final char character;

    public CharCallback(Function1 onChar, char character) {
        this.onChar = onChar;
        this.character = character;
    }

    @Override
    public final Object invoke() {
        this.onChar.invoke(Character.valueOf(this.character));
        return Unit.INSTANCE;
    }
}
