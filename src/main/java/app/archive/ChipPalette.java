/*
 * Holds three packed long colors, ink, fill and border, and builds equality, hashing and text from
 * all three.
 */
package app.archive;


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
        // Colors are compared in the order ink, fill, border, stopping at the first mismatch;
        // null or an object of another type gives false.
        if (this.ink != chipPalette.ink) {
            return false;
        }
        if (this.fill != chipPalette.fill) {
            return false;
        }
        return this.border == chipPalette.border;
    }

    @Override
    public final int hashCode() {
        // Ink's hash times 31 plus fill's, times 31, plus border's; int overflow wraps silently.
        return Long.hashCode(this.border) + 31 * (Long.hashCode(this.ink) * 31 + Long.hashCode(this.fill));
    }

    @Override
    public final String toString() {
        return "ChipPalette(ink=" + Long.toHexString(this.ink) + ", fill=" + Long.toHexString(this.fill) + ", border=" + Long.toHexString(this.border) + ")";
    }
}
