/*
 * A single Function0 class whose which value picks one operation on one state holder. Most cases
 * write a fixed value: false, true, null, an empty string or a fixed word. Two cases pass a flag
 * to MyContentScreens.setFlagState, one flips a boolean, and two return the current value instead
 * of Unit. The which value must match the type the state holds, or the cast or unboxing in the
 * read and toggle cases fails.
 */
package app.discover.ui;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ResetStateAction implements Function0 {
    public final d1.f1_2 state;
    public final int which;

    public ResetStateAction(int which, d1.f1_2 state) {
        this.which = which;
        this.state = state;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int which = this.which;
        // Used only by case 17, as its result when the state holder is null.
        List list = null;
        d1.f1_2 target = this.state;
        switch (which) {
            case 0:
                target.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 1:
                // Case 1 writes the empty string, so the state must hold a String.
                target.setValue("");
                return Unit.INSTANCE;
            case 2:
                target.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 3:
                target.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 4:
                target.setValue(null);
                return Unit.INSTANCE;
            case 5:
                // Cases 5 and 6 write the literal words skill and profile into a String state.
                target.setValue("skill");
                return Unit.INSTANCE;
            case 6:
                target.setValue("profile");
                return Unit.INSTANCE;
            case 7:
                // Cases 7 and 8 do not write directly. They pass true or false, together with the
                // state, to MyContentScreens.setFlagState.
                MyContentScreens.setFlagState(target, true);
                return Unit.INSTANCE;
            case 8:
                MyContentScreens.setFlagState(target, false);
                return Unit.INSTANCE;
            case 9:
                target.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 10:
                target.setValue(null);
                return Unit.INSTANCE;
            case 11:
                target.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 12:
                target.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 13:
                target.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 14:
                target.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 15:
                target.setValue(null);
                return Unit.INSTANCE;
            case 16:
                target.setValue(null);
                return Unit.INSTANCE;
            case 17:
                // Case 17 returns the stored value cast to List, or null when no state holder was
                // given, instead of Unit. A stored value that is not a List throws
                // ClassCastException.
                return target != null ? (List) target.getValue() : list;
            case 18:
                // Case 18 returns the stored Boolean itself, so callers of cases 17 and 18 get
                // data back rather than Unit.
                return (Boolean) target.getValue();
            case 19:
                // Case 19 reads the Boolean, negates it and writes it back, so false becomes true.
                // A null value throws NullPointerException on unboxing.
                target.setValue(Boolean.valueOf(!((Boolean) target.getValue()).booleanValue()));
                return Unit.INSTANCE;
            case 20:
                target.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 21:
                target.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 22:
                target.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 23:
                target.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 24:
                target.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 25:
                target.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 26:
                target.setValue(null);
                return Unit.INSTANCE;
            case 27:
                target.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 28:
                target.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            default:
                // Which values of 29 and above, and negative values, fall here and write true.
                target.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
        }
    }
}
