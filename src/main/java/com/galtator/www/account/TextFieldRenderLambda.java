/*
 * Stores the arguments of AccountComposables2.AccountActionButton and repeats that call whenever
 * it is invoked with a composer.
 */
package com.galtator.www.account;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class TextFieldRenderLambda implements Function2 {
    public final int changed;
    public final int changedSecond;
    public final int flags;
    public final boolean isEnabled;
    public final Function0 onClick;
    public final boolean isError;
    public final String text;

    /**
     * n becomes flags, n2 becomes changed and n3 becomes changedSecond; flags is passed first and
     * the two changed values last.
     */
    public TextFieldRenderLambda(int n, String str, boolean bl, boolean bl2, Function0 function0, int n2, int n3) {
        this.flags = n;
        this.text = str;
        this.isEnabled = bl;
        this.isError = bl2;
        this.onClick = function0;
        this.changed = n2;
        this.changedSecond = n3;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        d1.t_2 composer = (d1.t_2) object;
        ((Number) object2).intValue();
        // Only changed gets its low bit set before d1.b_2.v, so for example 4 becomes 5;
        // changedSecond is passed unchanged.
        AccountComposables2.AccountActionButton(
                this.flags,
                this.text,
                this.isEnabled,
                this.isError,
                this.onClick,
                composer,
                d1.b_2.v(this.changed | 1),
                this.changedSecond
        );
        return Unit.INSTANCE;
    }
}
