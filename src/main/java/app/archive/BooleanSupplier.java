/*
 * Returns the stored flag through d1.b_2.l when invoked, inverted only for kind 2.
 */
package app.archive;

import kotlin.jvm.functions.Function0;

public final class BooleanSupplier implements Function0 {
    public final int kind;
    public final boolean enabled;

    public BooleanSupplier(int kind, boolean enabled) {
        this.kind = kind;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                return d1.b_2.l(this.enabled);
            }
            case 1: {
                return d1.b_2.l(this.enabled);
            }
            case 2: {
                // This is the only branch that negates the flag: enabled true yields
                // d1.b_2.l(false). Kinds 0, 1 and all others pass the flag unchanged.
                return d1.b_2.l(!this.enabled);
            }
        }
        return d1.b_2.l(this.enabled);
    }
}
