/*
 * Composable content callback that renders an icon image through ChipGroupKt.IconImage, using the
 * captured icon resource, text, size and tint.
 */
package com.galtator.www.account;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import runtime.ComposeUtils;
import runtime.Composer;

public final class TextRenderLambda implements Function2 {
    public final int iconRes;
    public final String text;
    public final float size;
    public final long tint;
    public final int changedBits;
    public final int defaultBits;

    public TextRenderLambda(final int iconRes, final String text, final float size, final long tint, final int changedBits, final int defaultBits) {
        this.iconRes = iconRes;
        this.text = text;
        this.size = size;
        this.tint = tint;
        this.changedBits = changedBits;
        this.defaultBits = defaultBits;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        // Example: changedBits 4 becomes 5 before updateChangedFlags. defaultBits is passed to
        // IconImage unchanged.
        final int changed = ComposeUtils.updateChangedFlags(this.changedBits | 0x1);
        ChipGroupKt.IconImage(this.iconRes, this.text, this.size, this.tint, (Composer)o, changed, this.defaultBits);
        return Unit.INSTANCE;
    }
}
