/*
 * Overlays optional paragraph attributes onto a base ParagraphStyle. Each argument left at its
 * unset marker keeps the base value: Integer.MIN_VALUE for align, direction and hyphens, 0 for
 * line break, null for object values, and a line height with no unit bits. Any other argument
 * replaces the base value.
 */
package app.lambda;

import app.density.TextDefaults;

public abstract class ParagraphStyleMerger {
    /**
     * Equals the lineBreak value that merge treats as unset.
     */
    public static final int UnsetInt = 0;
    public static final long UnsetLong = TextDefaults.UNSET_LONG;

    /**
     * First tests whether every argument is unset or already equal to the base, and if so returns
     * base itself with no allocation; for example, textAlign Integer.MIN_VALUE, lineBreak 0 and
     * all objects null give back base. Otherwise it builds a new style field by field, taking
     * platformStyle whenever it is non-null.
     */
    public static final ParagraphStyle merge(ParagraphStyle base, int textAlign, int textDirection, long lineHeight, m3.TextIndent textIndent, PlatformParagraphStyle platformStyle, m3.LineHeightStyle lineHeightStyle, int lineBreak, int hyphens, m3.IndexedItem textMotion) {
        // A line height with no unit bits set counts as unspecified.
        return ((textAlign == Integer.MIN_VALUE || textAlign == base.textAlign) && 
                ((lineHeight & 0xff00000000L) == 0L || lineHeight == base.lineHeight) && 
                (textIndent == null || textIndent.equals(base.textIndent)) && 
                (textDirection == Integer.MIN_VALUE || textDirection == base.textDirection) && 
                (platformStyle == null || platformStyle.equals(base.platformStyle)) && 
                (lineHeightStyle == null || lineHeightStyle.equals(base.lineHeightStyle)) && 
                (lineBreak == 0 || lineBreak == base.lineBreak) && 
                (hyphens == Integer.MIN_VALUE || hyphens == base.hyphens) && 
                (textMotion == null || textMotion.equals(base.textMotion))) ? base : new ParagraphStyle(
                textAlign == Integer.MIN_VALUE ? base.textAlign : textAlign, 
                textDirection == Integer.MIN_VALUE ? base.textDirection : textDirection, 
                (lineHeight & 0xff00000000L) == 0L ? base.lineHeight : lineHeight, 
                textIndent == null ? base.textIndent : textIndent, 
                (base.platformStyle == null || platformStyle != null) ? platformStyle : base.platformStyle, 
                lineHeightStyle == null ? base.lineHeightStyle : lineHeightStyle, 
                lineBreak == 0 ? base.lineBreak : lineBreak, 
                hyphens == Integer.MIN_VALUE ? base.hyphens : hyphens, 
                textMotion == null ? base.textMotion : textMotion);
    }
}
