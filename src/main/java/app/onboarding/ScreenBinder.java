/*
 * Calls LocationDropdown.locationDropdown with the captured params and binding. Both kind branches
 * make the identical call, so neither kind nor the unused third constructor int changes the
 * result.
 */
package app.onboarding;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ScreenBinder implements Function2 {
    public final int kind;
    public final SelectionSheetParams item;
    public final w1.b_2 binding;

    public ScreenBinder(SelectionSheetParams params, w1.b_2 binding, int unused, int kind) {
        this.kind = kind;
        this.item = params;
        this.binding = binding;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                // The flags argument is always d1.b_2.v(1), and the second invoke argument is
                // ignored.
                final int flags = d1.b_2.v(1);
                LocationDropdown.locationDropdown(this.item, this.binding, (d1.t_2)obj, flags);
                return Unit.INSTANCE;

            default:
                final int otherFlags = d1.b_2.v(1);
                LocationDropdown.locationDropdown(this.item, this.binding, (d1.t_2)obj, otherFlags);
                return Unit.INSTANCE;
        }
    }
}
