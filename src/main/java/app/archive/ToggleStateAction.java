/*
 * Zero-argument callback whose fixed selector picks one action on a single shared state holder.
 * Most cases write a constant (true, false, null or an empty list) into it. A few read its current
 * value and either flip it or build a result from it. The holder is passed in by the caller, so
 * every write is seen by anyone else holding it.
 */
package app.archive;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/** One of several small callbacks that update or read a single state holder, picked by {@code switching_field}. */
public final class ToggleStateAction implements Function0 {
    /**
     * Final, so one instance always performs the same case; any value outside 0 to 28, negatives
     * included, falls to the default branch, which writes false.
     */
    public final int switching_field;
    /**
     * Writes land in the holder the caller passed in. The reading cases depend on it already
     * holding a value of the type they cast to.
     */
    public final d1.f1_2 state;

    public ToggleStateAction(int i, d1.f1_2 state) {
        this.switching_field = i;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.switching_field) {
            case 0:
                ArchiveDetailKt2.setExpanded(this.state, true);
                return kotlin.Unit.INSTANCE;
            case 1:
                ArchiveDetailKt2.setExpanded(this.state, false);
                return kotlin.Unit.INSTANCE;
            case 2:
                this.state.setValue(null);
                return kotlin.Unit.INSTANCE;
            case 3:
                this.state.setValue(Boolean.FALSE);
                return kotlin.Unit.INSTANCE;
            case 4:
                this.state.setValue(EmptyList.a);
                return kotlin.Unit.INSTANCE;
            case 5:
                {
                    List elements = ArchiveLuckKt.wuXingElements;
                    this.state.setValue(Boolean.TRUE);
                    return kotlin.Unit.INSTANCE;
                }
            case 6:
                this.state.setValue(null);
                return kotlin.Unit.INSTANCE;
            case 7:
                // Cases 7, 13, 19 and 28 do not write; they cast the current value and return
                // something built from it, so a holder of another type throws ClassCastException
                // here.
                return d1.b_2.l((j6.d_2) this.state.getValue());
            case 8:
                this.state.setValue(Boolean.FALSE);
                return kotlin.Unit.INSTANCE;
            case 9:
                // Cases 4 and 20 store the shared EmptyList instance, while this case stores a
                // fresh ArrayList on every call, so only here does each call put a new list in the
                // holder.
                this.state.setValue(new ArrayList<>());
                return kotlin.Unit.INSTANCE;
            case 10:
                this.state.setValue(null);
                return kotlin.Unit.INSTANCE;
            case 11:
                this.state.setValue(Boolean.FALSE);
                return kotlin.Unit.INSTANCE;
            case 12:
                this.state.setValue(Boolean.TRUE);
                return kotlin.Unit.INSTANCE;
            case 13:
                return new f0.h_2((Function1) this.state.getValue());
            case 14:
                this.state.setValue(Boolean.FALSE);
                return kotlin.Unit.INSTANCE;
            case 15:
                this.state.setValue(Boolean.TRUE);
                return kotlin.Unit.INSTANCE;
            case 16:
                this.state.setValue(Boolean.TRUE);
                return kotlin.Unit.INSTANCE;
            case 17:
                this.state.setValue(Boolean.FALSE);
                return kotlin.Unit.INSTANCE;
            case 18:
                this.state.setValue(null);
                return kotlin.Unit.INSTANCE;
            case 19:
                return new g0.g_2((Function1) this.state.getValue());
            case 20:
                this.state.setValue(EmptyList.a);
                return kotlin.Unit.INSTANCE;
            case 21:
                this.state.setValue(Boolean.TRUE);
                return kotlin.Unit.INSTANCE;
            case 22:
                this.state.setValue(Boolean.FALSE);
                return kotlin.Unit.INSTANCE;
            case 23:
                this.state.setValue(null);
                return kotlin.Unit.INSTANCE;
            case 24:
                this.state.setValue(Boolean.FALSE);
                return kotlin.Unit.INSTANCE;
            case 25:
                this.state.setValue(Boolean.FALSE);
                return kotlin.Unit.INSTANCE;
            case 26:
                this.state.setValue(Boolean.FALSE);
                return kotlin.Unit.INSTANCE;
            case 27:
                // Unboxes the current value, so null or non-Boolean content throws instead of
                // flipping; true becomes false and false becomes true.
                this.state.setValue(!(Boolean) this.state.getValue());
                return kotlin.Unit.INSTANCE;
            case 28:
                // Runs the stored zero-argument function on every call and returns its result cast
                // to h0.y_2.
                return (h0.y_2) ((Function0) this.state.getValue()).invoke();
            default:
                this.state.setValue(Boolean.FALSE);
                return kotlin.Unit.INSTANCE;
        }
    }
}
