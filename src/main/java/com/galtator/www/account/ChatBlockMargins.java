/*
 * Stores top and bottom dimensions as longs, compares them through DimensionHelper and formats
 * both in toString.
 */
package com.galtator.www.account;

import d9.ArrayUtils;
import app.ui.effects.SpecialEffectsUtils;
import app.density.Dim;
import app.density.DimensionHelper;

public final class ChatBlockMargins {
    public final long top;
    public final long bottom;

    /** Top is always zero; bottom falls back to zero when bit 2 of {@code defaults} is set. */
    public ChatBlockMargins(long bottom, int defaults) {
        // For example, defaults 3 has the value-2 bit set, so bottom becomes dp(0), while defaults
        // 1 keeps the given bottom.
        this(ArrayUtils.dp(0), (defaults & 2) != 0 ? ArrayUtils.dp(0) : bottom);
    }

    @Override
    public final int hashCode() {
        Dim[] dims = DimensionHelper.values;
        // Combines the raw long values as 31 * hash(top) + hash(bottom).
        int i = Long.hashCode(top) * 31;
        return Long.hashCode(this.bottom) + i;
    }

    @Override
    public final String toString() {
        return SpecialEffectsUtils.concatFive("ChatBlockMargins(top=", DimensionHelper.format(top), ", bottom=",
                DimensionHelper.format(bottom), ")");
    }

    public ChatBlockMargins(long top, long bottom) {
        this.top = top;
        this.bottom = bottom;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ChatBlockMargins)) {
            return false;
        }
        ChatBlockMargins chatBlockMargins = (ChatBlockMargins) other;
        // Compares each side with DimensionHelper.isEqual rather than ==, top first and then
        // bottom.
        if (!DimensionHelper.isEqual(top, chatBlockMargins.top)) {
            return false;
        }
        if (!DimensionHelper.isEqual(bottom, chatBlockMargins.bottom)) {
            return false;
        }
        return true;
    }
}
