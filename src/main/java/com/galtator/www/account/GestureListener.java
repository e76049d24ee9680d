/*
 * Inspects the packed offset passed to r0. For source 1 with a non-zero y part, it runs the
 * Function0 held in $gesture when $sensor.c($threshold) is positive. It always returns 0L.
 */
package com.galtator.www.account;

import kotlin.jvm.functions.Function0;

public final class GestureListener implements j2.a_2 {
    public final d0.z1_2 $sensor;
    public final n3.c_2 $threshold;
    public final d1.f1_2 $gesture;

    public GestureListener(d0.c_2 sensor, n3.c_2 threshold, d1.f1_2 gesture) {
        this.$sensor = sensor;
        this.$threshold = threshold;
        this.$gesture = gesture;
    }

    @Override
    public final long r0(int source, long available) {
        if (source == 1) {
            // Low 32 bits of the packed offset hold the y component.
            int yBits = (int) (available & 4294967295L);
            // 0.0f and -0.0f both compare equal to 0.0f, so either one skips the callback, while a
            // y of 3.5f goes on to the $sensor check.
            if (Float.intBitsToFloat(yBits) != 0.0f) {
                if (this.$sensor.c(this.$threshold) > 0) {
                    ((Function0) this.$gesture.getValue()).invoke();
                }
            }
        }
        return 0L;
    }
}
