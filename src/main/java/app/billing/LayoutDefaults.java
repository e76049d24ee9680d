/*
 * Fixed spacing and size values for the billing layouts, plus two text styles derived once at
 * class load from FontStyles.primary and FontStyles.secondary.
 */
package app.billing;

import app.ui.FontStyles;

import app.lambda.o0_2;

import f3.t_2;

import units.ArrayUtils;

public abstract class LayoutDefaults {

    public static final float horizontalPadding = 14;

    public static final float verticalPadding = 10;

    public static final float smallSpacing = 6;

    public static final float rowHeight = 64;

    public static final float buttonHeight = 46;

    public static final float iconSize = 44;

    public static final o0_2 titleStyle;

    public static final o0_2 subtitleStyle;

    static {
        o0_2 textStyle = FontStyles.primary;
        t_2 weight = t_2.h;
        // Both styles take weight t_2.h; subtitleStyle also passes ArrayUtils.toSize(20) and
        // toSize(24) in the slots that titleStyle leaves at 0.
        titleStyle = o0_2.a(textStyle, 0L, 0L, weight, null, 0L, 0L, null, 16777211);
        o0_2 textStyle2 = FontStyles.secondary;
        subtitleStyle = o0_2.a(textStyle2, 0L, ArrayUtils.toSize(20), weight, null, 0L, ArrayUtils.toSize(24), null, 16646137);
    }
}
