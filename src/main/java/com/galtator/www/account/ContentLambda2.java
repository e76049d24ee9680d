/*
 * Replays one of two calls with composer: kind 0 draws AccountComposables2.GenerateSkillButton and
 * kind 1 calls w3.c_2.w. content is typed as kotlin.Function so it can hold either the Function0
 * click handler or the l1.c_2 body.
 */
package com.galtator.www.account;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ContentLambda2 implements Function2 {
    public final int kind;
    public final int size;
    public final boolean enabled;
    public final boolean visible;
    public final Function content;

    public ContentLambda2(int size, boolean enabled, boolean visible, Function0 content, int flags) {
        kind = 0;
        this.size = size;
        this.enabled = enabled;
        this.visible = visible;
        this.content = content;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        switch (kind) {
            case 0:
                {
                    Function0 onClick = (Function0) this.content;
                    d1.t_2 composer = (d1.t_2) o;
                    // Kind 0 passes the fixed value d1.b_2.v(1) rather than anything derived from
                    // the second argument.
                    int updatedChanged = d1.b_2.v(1);
                    AccountComposables2.GenerateSkillButton(size, enabled, this.visible, onClick, composer,
                            updatedChanged);
                    return Unit.INSTANCE;
                }
            default:
                {
                    l1.c_2 body = (l1.c_2) this.content;
                    d1.t_2 composer = (d1.t_2) o;
                    int updatedChanged = d1.b_2.v(385);
                    // Here size goes last, whereas it comes first in the kind 0 call, and the
                    // fixed value is d1.b_2.v(385).
                    w3.c_2.w(enabled, this.visible, body, composer, updatedChanged, size);
                    return Unit.INSTANCE;
                }
        }
    }

    /**
     * Unlike the first constructor, this one takes size as its last parameter.
     */
    public ContentLambda2(boolean enabled, boolean visible, l1.c_2 content, int flags, int size) {
        kind = 1;
        this.enabled = enabled;
        this.visible = visible;
        this.content = content;
        this.size = size;
    }
}
