/*
 * Captures every argument of an AuthComponentsKt.AuthScaffold call in final fields so the call can
 * be replayed through the Function2 invoke(composer, changed) entry point. The constructor stores
 * the values as given, and invoke casts its first argument to d1.t_2 and forwards all stored
 * values with it.
 */
package com.galtator.www.account;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class AuthScaffoldRecompose implements Function2 {

    public final String title;
    public final Function0 onClick;
    public final Integer count;
    public final Function2 content;
    public final float width;
    public final float height;
    public final float spacing;
    public final l1.c_2 style;
    /**
     * changedFlags and defaultFlags become the last two int arguments of AuthScaffold.
     */
    public final int changedFlags;
    public final int defaultFlags;

    public AuthScaffoldRecompose(String title, Function0 onClick, Integer count, Function2 content,
                float width, float height, float spacing,
                l1.c_2 style, int changedFlags, int defaultFlags) {
        this.title = title;
        this.onClick = onClick;
        this.count = count;
        this.content = content;
        this.width = width;
        this.height = height;
        this.spacing = spacing;
        this.style = style;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        d1.t_2 composer2 = (d1.t_2) composer;
        ((Number) changed).intValue();
        // The forwarded flags come only from the stored changedFlags with bit 0 set before
        // d1.b_2.v, so a stored 4 goes in as 5; defaultFlags passes through as stored.
        int changedFlags1 = d1.b_2.v(this.changedFlags | 1);
        int defaultFlags = this.defaultFlags;
        AuthComponentsKt.AuthScaffold(this.title, this.onClick, this.count, this.content,
                this.width, this.height, this.spacing, this.style,
                composer2, changedFlags1, defaultFlags);
        return Unit.INSTANCE;
    }

}
