/*
 * Immutable holder of one includeFontPadding flag, false by default; equals and hashCode use only
 * that flag, so two instances with the same flag compare as equal in style checks. toString also
 * prints a fixed emoji-support setting that is not stored.
 */
package app.lambda;

public final class PlatformParagraphStyle {
    public final boolean includeFontPadding;

    public PlatformParagraphStyle() {
        this.includeFontPadding = false;
    }

    public PlatformParagraphStyle(boolean includeFontPadding) {
        this.includeFontPadding = includeFontPadding;
    }

    @Override
    public final boolean equals(Object other) {
        return this == other || (other instanceof PlatformParagraphStyle && this.includeFontPadding == ((PlatformParagraphStyle) other).includeFontPadding);
    }

    @Override
    public final int hashCode() {
        return (Boolean.hashCode(this.includeFontPadding) * 31) + 0;
    }

    @Override
    public final String toString() {
        return "PlatformParagraphStyle(includeFontPadding=" + this.includeFontPadding + ", emojiSupportMatch=EmojiSupportMatch.Default)";
    }
}
