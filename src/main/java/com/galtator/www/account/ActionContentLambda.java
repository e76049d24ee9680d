/*
 * Captures every argument of one of two composable calls so the call can be replayed later as a
 * Function2 of composer and mask. Each constructor fixes kind: the form taking a MessageRole
 * stores 0 and replays ChatMarkdownKt.renderMarkdown, and the form taking two strings and a
 * Function2 stores 1 and replays OnboardingScreensKt.actionButton. The shared Object fields hold
 * different types per kind, and invoke casts them back by kind, so each slot must hold the type
 * its kind expects.
 */
package com.galtator.www.account;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import modifier.Modifier2;

import runtime.ComposeContext;
import runtime.ComposeUtils;

import app.onboarding.OnboardingScreensKt;

public final class ActionContentLambda implements Function2 {
    public final int kind;
    public final String text;
    /**
     * Holds a MessageRole for kind 0 and the title String for kind 1.
     */
    public final Object subject;
    /**
     * Holds a Modifier2 for kind 0 and a Function2 for kind 1.
     */
    public final Object slot;
    public final boolean flag;
    public final boolean secondFlag;
    /**
     * Holds a ChatPreparedContent for kind 0 and a String for kind 1.
     */
    public final Object payload;
    /**
     * Holds an Integer for kind 0 and a Function0 for kind 1.
     */
    public final Object trailing;
    /**
     * Mask recorded at capture; invoke ORs in bit 0 before passing it through updateChangedFlags,
     * so a stored 4 becomes 5.
     */
    public final int changed;
    /**
     * Forwarded unchanged as the target's last argument.
     */
    public final int defaults;

    public ActionContentLambda(String str, MessageRole messageRole, Modifier2 modifier2, boolean z, boolean z2, ChatPreparedContent diagramContent, Integer num, int i, int i2) {
        this.kind = 0;
        this.text = str;
        this.subject = messageRole;
        this.slot = modifier2;
        this.flag = z;
        this.secondFlag = z2;
        this.payload = diagramContent;
        this.trailing = num;
        this.changed = i;
        this.defaults = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The incoming mask obj2 is ignored; both branches build their flags from the stored
        // changed value only.
        int i3 = this.kind;
        int i4 = this.defaults;
        boolean z = this.secondFlag;
        switch (i3) {
            case 0: {
                MessageRole messageRole = (MessageRole) this.subject;
                Modifier2 modifier2 = (Modifier2) this.slot;
                ChatPreparedContent diagramContent = (ChatPreparedContent) this.payload;
                Integer num = (Integer) this.trailing;
                ComposeContext composer = (ComposeContext) obj;
                int updateChangedFlags = ComposeUtils.updateChangedFlags(this.changed | 1);
                ChatMarkdownKt.renderMarkdown(this.text, messageRole, modifier2, this.flag, z, diagramContent, num, composer, updateChangedFlags, i4);
                return Unit.INSTANCE;
            }
            default: {
                String title = (String) this.subject;
                Function2 function2 = (Function2) this.slot;
                String str = (String) this.payload;
                Function0 function0 = (Function0) this.trailing;
                ComposeContext composer2 = (ComposeContext) obj;
                int updateChangedFlags2 = ComposeUtils.updateChangedFlags(this.changed | 1);
                OnboardingScreensKt.actionButton(this.text, title, this.flag, z, function2, str, function0, composer2, updateChangedFlags2, i4);
                return Unit.INSTANCE;
            }
        }
    }

    public ActionContentLambda(String str, String str2, boolean z, boolean z2, Function2 function2, String str3, Function0 function0, int i, int i2) {
        this.kind = 1;
        this.text = str;
        this.subject = str2;
        this.flag = z;
        this.secondFlag = z2;
        this.slot = function2;
        this.payload = str3;
        this.trailing = function0;
        this.changed = i;
        this.defaults = i2;
    }
}
