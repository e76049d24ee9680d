/*
 * Calls one of two composables again from captured arguments: a titled icon for kind 0, or a
 * payment option row for any other kind. The three Object fields hold different types per kind and
 * are cast back in invoke; the text and the int value are passed unchanged in both cases.
 */
package com.galtator.www.account;

import d1.ComposeUtils;
import d1.Composer;
import app.billing.PaymentScreensKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import l1.ComposableLambda;
import o2.Transform;
import q1.Modifier;
import x1.Tint;

/** Re-invokes a titled composable with updated change flags; {@code kind} picks which. */
public final class SwitchRender implements Function2 {
    public final int kind;
    public final String text;
    public final int value;
    public final Object first;
    public final Object second;
    public final Object third;
    public final int changedFlags;
    public final int defaultFlags;

    /**
     * Kind 1 constructor: first is the click action, second the trailing content and third the
     * main content.
     */
    public SwitchRender(String text, int value, Function0 first, Function2 second, ComposableLambda third,
            int changedFlags, int defaultFlags) {
        kind = 1;
        this.text = text;
        this.value = value;
        this.first = first;
        this.second = second;
        this.third = third;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object arg, Object changed) {
        switch (kind) {
            case 0:
                {
                    Modifier modifier = (Modifier) this.first;
                    Transform transform = (Transform) this.second;
                    Tint tint = (Tint) this.third;
                    Composer composer = (Composer) arg;
                    // Both branches ignore invoke's second argument and set bit 0 of the stored
                    // change flags; the default flags are passed as they are.
                    int flags = ComposeUtils.updateChangedFlags(changedFlags | 1);
                    // The argument order differs from the constructor here: the int value comes
                    // after the modifier.
                    TitledIcon.render(text, modifier, this.value, transform, tint, composer, flags, defaultFlags);
                    return Unit.INSTANCE;
                }
            default:
                {
                    // Any kind other than 0 arrives here and expects the kind 1 field layout.
                    Function0 onClick = (Function0) this.first;
                    Function2 trailing = (Function2) this.second;
                    ComposableLambda content = (ComposableLambda) this.third;
                    Composer composer = (Composer) arg;
                    int flags = ComposeUtils.updateChangedFlags(changedFlags | 1);
                    PaymentScreensKt.optionRow(text, this.value, onClick, trailing, content, composer, flags,
                            defaultFlags);
                    return Unit.INSTANCE;
                }
        }
    }

    /**
     * Kind 0 constructor: first is a Modifier, second a Transform and third a Tint.
     */
    public SwitchRender(String text, Modifier first, int value, Transform second, Tint third, int changedFlags,
            int defaultFlags) {
        kind = 0;
        this.text = text;
        this.first = first;
        this.value = value;
        this.second = second;
        this.third = third;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }
}
