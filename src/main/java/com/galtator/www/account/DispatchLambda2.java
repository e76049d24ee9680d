/*
 * Sends each invoke to one of four composables chosen by variant: 0 to LabeledField, 1 to
 * QuestionPanel, 2 to showSectionCard and any other value to showGeneratingCard. The untyped
 * fields model, action and extra are cast per variant to the types each target needs, while label,
 * enabled and both flag ints pass straight through. The two seven-argument constructors fix
 * variant at 2 or 0 with typed parameters. The eight-argument one takes variant from the caller,
 * so a variant that does not match the stored objects fails with ClassCastException at the casts.
 */
package com.galtator.www.account;

import app.archive.ArchiveLuckKt;
import app.archive.BaziTextResolver;
import com.galtator.www.account.AccountComposables2;
import generation.GeneratingCardStyle;
import generation.GeneratingTask;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class DispatchLambda2 implements Function2 {
    public final int variant;
    public final Object model;
    public final boolean enabled;
    public final Object action;
    public final String label;
    public final Object extra;
    public final int changedFlags;
    public final int defaultFlags;

    public DispatchLambda2(Object model, boolean enabled, Function action, String label, Object extra,
            int changedFlags, int defaultFlags, int variant) {
        this.variant = variant;
        this.model = model;
        this.enabled = enabled;
        this.action = action;
        this.label = label;
        this.extra = extra;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object arg0, Object arg1) {
        switch (variant) {
            case 0:
                {
                    q1.s_2 modifier = (q1.s_2) this.extra;
                    // In variant 0, model and action both carry text, so each must be a String or
                    // null.
                    String firstText = (String) this.model;
                    String secondText = (String) this.action;
                    d1.t_2 composer = (d1.t_2) arg0;
                    // Bit 0 of changedFlags is forced on before d1.b_2.v, so 4 becomes 5 while 5
                    // stays 5; every branch does the same.
                    int flags = d1.b_2.v(changedFlags | 1);
                    LabeledFieldKt.LabeledField(this.label, modifier, firstText, secondText, enabled, composer, flags,
                            defaultFlags);
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    // In variant 1, action must be a Function0 and extra a Function1.
                    QuestionItem question = (QuestionItem) this.model;
                    Function0 onClick = (Function0) this.action;
                    Function1 onChange = (Function1) this.extra;
                    d1.t_2 composer = (d1.t_2) arg0;
                    int flags = d1.b_2.v(changedFlags | 1);
                    AccountChatKt.QuestionPanel(question, enabled, onClick, this.label, onChange, composer, flags,
                            defaultFlags);
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    BaziTextResolver resolver = (BaziTextResolver) this.model;
                    Function2 content = (Function2) this.action;
                    l1.c_2 trailing = (l1.c_2) this.extra;
                    d1.t_2 composer = (d1.t_2) arg0;
                    int flags = d1.b_2.v(changedFlags | 1);
                    ArchiveLuckKt.showSectionCard(this.label, resolver, enabled, content, trailing, composer, flags,
                            defaultFlags);
                    return Unit.INSTANCE;
                }
            // Reached for variant 3 and any value outside 0 to 2, so a stray variant lands here
            // and then fails at the GeneratingTask cast unless model is one.
            default:
                {
                    GeneratingTask task = (GeneratingTask) this.model;
                    Function1 onChange = (Function1) this.action;
                    GeneratingCardStyle style = (GeneratingCardStyle) this.extra;
                    d1.t_2 composer = (d1.t_2) arg0;
                    int flags = d1.b_2.v(changedFlags | 1);
                    AccountComposables2.showGeneratingCard(task, enabled, onChange, this.label, style, composer,
                            flags, defaultFlags);
                    return Unit.INSTANCE;
                }
        }
    }

    /**
     * Variant 2 constructor. It puts label first, unlike the general constructor, and types model,
     * action and extra directly.
     */
    public DispatchLambda2(String label, BaziTextResolver model, boolean enabled, Function2 action, l1.c_2 extra,
            int changedFlags, int defaultFlags) {
        variant = 2;
        this.label = label;
        this.model = model;
        this.enabled = enabled;
        this.action = action;
        this.extra = extra;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    /**
     * Variant 0 constructor: model and action are the two texts, and extra holds the q1.s_2 value.
     */
    public DispatchLambda2(String label, q1.s_2 extra, String model, String action, boolean enabled,
            int changedFlags, int defaultFlags) {
        variant = 0;
        this.label = label;
        this.extra = extra;
        this.model = model;
        this.action = action;
        this.enabled = enabled;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }
}
