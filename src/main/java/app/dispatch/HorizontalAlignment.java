/*
 * Computes a horizontal offset for content of a given width inside a packed size. It delegates to
 * a wrapped Alignment and clamps the result to the free space.
 */
package app.dispatch;

import app.density.Density;
import app.density.LayoutDirection;
import app.ui.Alignment;

import kotlin.ranges.RangesKt;

public final class HorizontalAlignment implements ArrangementAlignment {
    public final Alignment alignment;

    public HorizontalAlignment(Alignment alignment) {
        this.alignment = alignment;
    }

    @Override
    public final int arrange(Density density, long j, int i, LayoutDirection layoutDirection) {
        // width is packed in the high 32 bits
        int i2 = (int) (j >> 32);
        // When the content is at least as wide as the space, the result is centred, since the
        // direction factor evaluates to 1 either way. For example, width 100 and content 120 give
        // round(-10) = -10.
        if (i >= i2) {
            return Math.round((1 + (layoutDirection != LayoutDirection.Ltr ? 0.0f * (-1) : 0.0f)) * ((i2 - i) / 2.0f));
        }
        // Otherwise the aligned offset is clamped between 0 and the free space, for example 0..60
        // for content 40 in width 100.
        return RangesKt.coerceIn(this.alignment.align(i, i2, layoutDirection), 0, i2 - i);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HorizontalAlignment)) {
            return false;
        }
        HorizontalAlignment horizontalAlignment = (HorizontalAlignment) obj;
        if (!this.alignment.equals(horizontalAlignment.alignment)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(0) + (Float.hashCode(this.alignment.bias) * 31);
    }

    @Override
    public final String toString() {
        return "Horizontal(alignment=" + this.alignment + ", margin=0)";
    }
}
