/*
 * Turns a one-argument action and a fixed string into a no-argument callback that passes the
 * string to the action and returns Unit. Every value of kind, including values outside 0 to 7,
 * takes the same path, so kind does not change what happens.
 */
package app.almanac;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class StringCallback implements Function0 {
    public final int kind;
    public final Function1 action;
    public final String text;

    /**
     * action is called without a null check, so a null action makes invoke throw
     * NullPointerException; text is forwarded as given, null included.
     */
    public StringCallback(Function1 action, String text, int kind) {
        this.kind = kind;
        this.action = action;
        this.text = text;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.action.invoke(this.text);
                return Unit.INSTANCE;
            case 1:
                this.action.invoke(this.text);
                return Unit.INSTANCE;
            case 2:
                this.action.invoke(this.text);
                return Unit.INSTANCE;
            case 3:
                this.action.invoke(this.text);
                return Unit.INSTANCE;
            case 4:
                this.action.invoke(this.text);
                return Unit.INSTANCE;
            case 5:
                this.action.invoke(this.text);
                return Unit.INSTANCE;
            case 6:
                this.action.invoke(this.text);
                return Unit.INSTANCE;
            case 7:
                this.action.invoke(this.text);
                return Unit.INSTANCE;
            default:
                this.action.invoke(this.text);
                return Unit.INSTANCE;
        }
    }
}
