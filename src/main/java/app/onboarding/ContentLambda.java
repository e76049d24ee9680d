/*
 * Sends one shared state, config and flags set to one of six four-argument functions, chosen by
 * kind. Kind 0 calls LocationDropdown.contentContainer, 1 calls t1_2.j, 2 calls t1_2.k, 3 calls
 * r0.l_2.d, 4 calls i2.c_2.i, and any other kind calls i2.c_2.h.
 */
package app.onboarding;

import d9.t1_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ContentLambda implements Function2 {
    public final int kind;

    public final q1.s_2 state;
    public final l1.c_2 config;
    public final int flags;

    /**
     * Unlike the other switch-based lambdas here, kind is the last constructor argument and there
     * is no unused int.
     */
    public ContentLambda(q1.s_2 state, l1.c_2 config, int flags, int kind) {
        this.state = state;
        this.config = config;
        this.flags = flags;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Every branch casts the first invoke argument to d1.t_2, ignores the second, and sets the
        // lowest bit of flags before d1.b_2.v. With flags 2, each target receives the result for
        // 3.
        switch (this.kind) {
            case 0:
                final d1.t_2 composer0 = (d1.t_2) obj;
                LocationDropdown.contentContainer(
                        this.state, this.config, composer0,
                        d1.b_2.v(this.flags | 1)
                );
                return Unit.INSTANCE;

            case 1:
                final d1.t_2 composer1 = (d1.t_2) obj;
                t1_2.j(
                        this.state, this.config, composer1,
                        d1.b_2.v(this.flags | 1)
                );
                return Unit.INSTANCE;

            case 2:
                final d1.t_2 composer2 = (d1.t_2) obj;
                t1_2.k(
                        this.state, this.config, composer2,
                        d1.b_2.v(this.flags | 1)
                );
                return Unit.INSTANCE;

            case 3:
                final d1.t_2 composer4 = (d1.t_2) obj;
                r0.l_2.d(
                        this.state, this.config, composer4,
                        d1.b_2.v(this.flags | 1)
                );
                return Unit.INSTANCE;

            case 4:
                final d1.t_2 composer3 = (d1.t_2) obj;
                i2.c_2.i(
                        this.state, this.config, composer3,
                        d1.b_2.v(this.flags | 1)
                );
                return Unit.INSTANCE;

            // The default branch also catches negative and out-of-range kinds such as 5 or 9. Such
            // a value falls through to i2.c_2.h instead of failing.
            default:
                final d1.t_2 composer5 = (d1.t_2) obj;
                i2.c_2.h(this.state, this.config, composer5,
                        d1.b_2.v(this.flags | 1));
                return Unit.INSTANCE;
        }
    }
}
