/*
 * Produces a value from a list of items on each call, with kind choosing between two reads of the
 * list; nothing is cached between calls.
 */
package app.chart;

import app.relationship.PairResult;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;

public final class JoinedTextSupplier implements Function0 {
    public final int kind;
    public final ArrayList items;

    public JoinedTextSupplier(int kind, ArrayList items) {
        this.kind = kind;
        this.items = items;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return d1.b_2.l(ub.f_2.A0(this.items, "", null, null, null, 62));
            default:
                // The element chosen by ub.f_2.u0 must be a PairResult, or the cast throws
                // ClassCastException; a null element throws NullPointerException when key is read.
                return d1.b_2.l(((PairResult) ub.f_2.u0(this.items)).key);
        }
    }
}
