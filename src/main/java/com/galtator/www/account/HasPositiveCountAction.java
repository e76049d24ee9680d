/*
 * Answers whether source reports a count above zero for key. It calls source.c(key) on every
 * invoke and boxes the comparison. Both variants compute the same result, and zero or negative
 * counts yield false.
 */
package com.galtator.www.account;

import kotlin.jvm.functions.Function0;

public final class HasPositiveCountAction implements Function0 {
    public final int variant;
    public final d0.z1_2 source;
    public final n3.c_2 key;

    public HasPositiveCountAction(d0.z1_2 source, n3.c_2 key, int variant) {
        this.variant = variant;
        this.source = source;
        this.key = key;
    }

    @Override
    public final Object invoke() {
        boolean z = false;
        switch (this.variant) {
            case 0:
                // Nothing is cached, so each call reads the current count.
                if (this.source.c(this.key) > 0) {
                    z = true;
                }
                return Boolean.valueOf(z);
            default:
                if (this.source.c(this.key) > 0) {
                    z = true;
                }
                return Boolean.valueOf(z);
        }
    }
}
