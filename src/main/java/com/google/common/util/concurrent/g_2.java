/*
 * Runs only while the value field of a still refers to this runnable. It then derives a value from
 * b through p.f, swaps it in with an atomic compare-and-set, and calls p.c only if that swap
 * succeeds.
 */
package com.google.common.util.concurrent;

public final class g_2 implements Runnable {

    public final p a;
    public final w_2 b;

    public g_2(p a, w_2 b) {
        this.a = a;
        this.b = b;
    }

    @Override
    public final void run() {
        p f = this.a;
        if (f.value == this) {
            Object v = p.f(this.b);
            if (p.ATOMIC_HELPER.b(f, this, v)) {
                p.c(f, false);
            }
        }
    }
}
