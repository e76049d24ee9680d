/*
 * Computes a vertical offset for content of a given height within a packed size. It keeps a margin
 * at both ends unless the content leaves no room for it, in which case the content is simply
 * centred.
 */
package app.dispatch;

import app.density.Density;
import app.onboarding.ComposeNodeHelper;
import app.ui.VerticalAlign;

import kotlin.ranges.RangesKt;

public final class VerticalAlignment implements VerticalArrangement {
    public final VerticalAlign alignment;
    public final int margin;

    public VerticalAlignment(VerticalAlign verticalAlign, int i) {
        this.alignment = verticalAlign;
        this.margin = i;
    }

    @Override
    public final int arrange(Density density, long j, int i) {
        // height is packed in the low 32 bits
        int i2 = (int) (j & 4294967295L);
        int i3 = this.margin;
        // With height 100 and margin 8, content of 84 or more is centred and the margin is
        // ignored; for example, content 90 gives round(10 / 2.0) = 5.
        if (i >= i2 - (i3 * 2)) {
            return Math.round((1 + 0.0f) * ((i2 - i) / 2.0f));
        }
        // This line is reached only when the content is smaller than the height minus twice the
        // margin, so the lower bound never exceeds the upper one. Content 30 in height 100 with
        // margin 8 is clamped into 8..62.
        return RangesKt.coerceIn(this.alignment.align(i, i2), i3, (i2 - i3) - i);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VerticalAlignment)) {
            return false;
        }
        VerticalAlignment verticalAlignment = (VerticalAlignment) obj;
        if (!this.alignment.equals(verticalAlignment.alignment) || this.margin != verticalAlignment.margin) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.margin) + (Float.hashCode(this.alignment.bias) * 31);
    }

    @Override
    public final String toString() {
        return ComposeNodeHelper.appendClosing(new StringBuilder("Vertical(alignment=").append(this.alignment).append(", margin="), this.margin, ')');
    }
}
