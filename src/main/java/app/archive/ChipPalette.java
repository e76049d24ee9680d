/*
 * Holds three packed long colors, ink, fill and border, and builds equality, hashing and text from
 * all three.
 */
package app.archive;

import app.onboarding.ComposeNodeHelper;
import app.ui.effects.SpecialEffectsUtils;
import kotlin.ULong;
import x1.s_2;

public final class ChipPalette {
    public final long ink;
    public final long fill;
    public final long border;

    public ChipPalette(long ink, long fill, long border) {
        this.ink = ink;
        this.fill = fill;
        this.border = border;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ChipPalette)) {
            return false;
        }
        ChipPalette chipPalette = (ChipPalette) obj;
        // Colors are compared with s_2.c in the order ink, fill, border, stopping at the first
        // mismatch; null or an object of another type gives false.
        if (!s_2.c(this.ink, chipPalette.ink)) {
            return false;
        }
        if (!s_2.c(this.fill, chipPalette.fill)) {
            return false;
        }
        return s_2.c(this.border, chipPalette.border);
    }

    @Override
    public final int hashCode() {
        int colorStatic = s_2.h;
        ULong.Companion companion = ULong.Companion;
        // Ink's Long hash times 31 is passed with factor 31 and fill to
        // ComposeNodeHelper.combineHash, then border's Long hash is added; int overflow wraps
        // silently.
        return Long.hashCode(this.border) + ComposeNodeHelper.combineHash(Long.hashCode(this.ink) * 31, 31, this.fill);
    }

    @Override
    public final String toString() {
        // Each color is formatted by s_2.i before the three parts are joined.
        String inkText = s_2.i(this.ink);
        String fillText = s_2.i(this.fill);
        String borderText = s_2.i(this.border);
        return SpecialEffectsUtils.finishConcatenated(SpecialEffectsUtils.buildConcatenated("ChipPalette(ink=", inkText, ", fill=", fillText, ", border="), borderText, ")");
    }
}
