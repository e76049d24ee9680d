/*
 * Pairs an offset from v.d_2.a(0.0F) with a d1.m1_2 index that starts at 0.
 */
package com.galtator.www.account;

public final class AnimatedOffsetState {
    public final v.c_2 offset = v.d_2.a(0.0F);
    public final d1.m1_2 index = new d1.m1_2(0);
}
