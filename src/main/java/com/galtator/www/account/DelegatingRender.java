/*
 * Holds up to three argument objects and two flag ints, and on invoke passes them to one of six
 * composables. The constructor used decides the kind and which field holds which argument, so the
 * fields are typed Object and in most kinds their names do not match what they hold. invoke
 * ignores its second argument and always takes the change flags from a stored int with bit 0 set.
 */
package com.galtator.www.account;

import app.lambda.TextStyle;
import d0.SpacerHelper;
import d1.ComposeUtils;
import d1.Composer;
import h0.Slot;
import h0.SlotRenderer;
import app.guidance.JsonContent;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import l1.ComposableLambda;
import app.relationship.RelationReportContent;
import q1.Alignment;
import q1.Modifier;

/** Re-invokes one of several composables with updated change flags; {@code kind} picks which. */
public final class DelegatingRender implements Function2 {
    public final int kind;
    public final Object $textStyle;
    public final int $$changed;
    public final Object $modifier;
    public final Object $replyTitle;
    public final int $$default;

    /**
     * Kind 3 stores its arguments differently: the key goes in $textStyle, the index in $$changed,
     * the slot in $modifier, the content in $replyTitle and the change flags in $$default.
     */
    public DelegatingRender(Object key, int index, Slot slot, ComposableLambda content, int changed) {
        kind = 3;
        this.$textStyle = key;
        this.$$changed = index;
        this.$modifier = slot;
        this.$replyTitle = content;
        this.$$default = changed;
    }

    @Override
    public final Object invoke(Object arg, Object changed) {
        switch (kind) {
            case 0:
                {
                    // Kinds 0, 1 and 4 come only from the general constructor, which stores its
                    // three objects in order as $textStyle, $modifier and $replyTitle.
                    Function0 onClick = (Function0) this.$textStyle;
                    Modifier modifier = (Modifier) this.$modifier;
                    String text = (String) this.$replyTitle;
                    Composer composer = (Composer) arg;
                    ActionButtonsKt.textButton(onClick, modifier, text, composer,
                            ComposeUtils.updateChangedFlags(this.$$changed | 1), $$default);
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    Function0 onClick = (Function0) this.$textStyle;
                    // For kind 1 the $modifier field holds the icon as an Integer, not a Modifier.
                    Integer icon = (Integer) this.$modifier;
                    Function2 content = (Function2) this.$replyTitle;
                    Composer composer = (Composer) arg;
                    ActionButtonsKt.iconButton(onClick, icon, content, composer,
                            ComposeUtils.updateChangedFlags(this.$$changed | 1), $$default);
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    Modifier modifier = (Modifier) this.$modifier;
                    // Kind 2 keeps the alignment in $textStyle.
                    Alignment alignment = (Alignment) this.$textStyle;
                    ComposableLambda content = (ComposableLambda) this.$replyTitle;
                    Composer composer = (Composer) arg;
                    SpacerHelper.box(modifier, alignment, content, composer,
                            ComposeUtils.updateChangedFlags(this.$$changed | 1), $$default);
                    return Unit.INSTANCE;
                }
            case 3:
                {
                    Slot slot = (Slot) this.$modifier;
                    ComposableLambda content = (ComposableLambda) this.$replyTitle;
                    Composer composer = (Composer) arg;
                    // This kind stored the change flags in $$default, so those are the flags
                    // updated here, and $$changed is passed as the index.
                    int flags = ComposeUtils.updateChangedFlags($$default | 1);
                    SlotRenderer.render(this.$textStyle, this.$$changed, slot, content, composer, flags);
                    return Unit.INSTANCE;
                }
            case 4:
                {
                    kotlinx.serialization.json.c_2 json = (kotlinx.serialization.json.c_2) this.$textStyle;
                    Modifier modifier = (Modifier) this.$modifier;
                    Function2 content = (Function2) this.$replyTitle;
                    Composer composer = (Composer) arg;
                    JsonContent.render(json, modifier, content, composer,
                            ComposeUtils.updateChangedFlags(this.$$changed | 1), $$default);
                    return Unit.INSTANCE;
                }
            default:
                {
                    // Kind 5 from the String constructor reaches this branch, and so does any
                    // other kind number given to the general constructor; the casts then expect a
                    // String, a TextStyle and a Modifier.
                    String replyTitle = (String) this.$replyTitle;
                    TextStyle textStyle = (TextStyle) this.$textStyle;
                    Modifier modifier = (Modifier) this.$modifier;
                    Composer composer = (Composer) arg;
                    RelationReportContent.renderText(replyTitle, textStyle, modifier, composer,
                            ComposeUtils.updateChangedFlags(this.$$changed | 1), $$default);
                    return Unit.INSTANCE;
                }
        }
    }

    /**
     * General constructor: the kind must match the types of first, second and third, or the casts
     * in invoke throw ClassCastException.
     */
    public DelegatingRender(Object first, Object second, Object third, int changed, int defaults, int kind) {
        this.kind = kind;
        $textStyle = first;
        $modifier = second;
        $replyTitle = third;
        $$changed = changed;
        $$default = defaults;
    }

    public DelegatingRender(String replyTitle, TextStyle textStyle, Modifier modifier, int changed, int defaults) {
        kind = 5;
        this.$replyTitle = replyTitle;
        this.$textStyle = textStyle;
        this.$modifier = modifier;
        this.$$changed = changed;
        this.$$default = defaults;
    }

    public DelegatingRender(Modifier modifier, Alignment alignment, ComposableLambda content, int changed,
            int defaults) {
        kind = 2;
        this.$modifier = modifier;
        this.$textStyle = alignment;
        this.$replyTitle = content;
        this.$$changed = changed;
        this.$$default = defaults;
    }
}
