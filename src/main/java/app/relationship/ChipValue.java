/*
 * Immutable chip label with a muted flag, compared and hashed by both fields.
 */
package app.relationship;

public final class ChipValue {

    public final String text;

    public final boolean muted;


    public ChipValue(String text, boolean muted) {
        this.text = text;
        this.muted = muted;
    }


    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ChipValue) {
                ChipValue chipValue = (ChipValue) obj;
                // text must be non-null, because equals and hashCode call methods on it and the
                // constructor does not check it.
                return this.text.equals(chipValue.text) && this.muted == chipValue.muted;
            }
            return false;
        }
        return true;
    }


    public final int hashCode() {
        // For text "A" with muted false the hash is 65 * 31 + 1237 = 3252.
        return ((Boolean.hashCode(this.muted)) +
                (this.text.hashCode() * 31));
    }

    public final String toString() {
        return "ChipValue(text=" + this.text + ", muted=" + this.muted + ")";
    }
}
