/*
 * Holds the arguments of ChatMarkdownKt.renderDiagram (text, style, a long color value and
 * prepared content) and replays that call when invoked with a composer, ignoring the incoming
 * mask.
 */
package com.galtator.www.account;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import runtime.ComposeContext;
import runtime.ComposeUtils;

import typography.TextAppearance;

public final class TokenUsageLambda implements Function2 {
    public final String text;
    public final TextAppearance style;
    public final long color;
    public final ChatPreparedContent content;
    public final int changed;

    public TokenUsageLambda(String str, TextAppearance textStyle, long j, ChatPreparedContent chatPreparedContent, int i) {
        this.text = str;
        this.style = textStyle;
        this.color = j;
        this.content = chatPreparedContent;
        this.changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        ComposeContext composer = (ComposeContext) obj;
        // Only the stored changed mask, with bit 0 set, reaches updateChangedFlags; this call
        // takes no defaults argument.
        ChatMarkdownKt.renderDiagram(this.text, this.style, this.color, this.content, composer, ComposeUtils.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
