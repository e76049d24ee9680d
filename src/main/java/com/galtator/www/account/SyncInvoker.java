/*
 * Adapts a fixed set of skill-form arguments into a two-argument callback that renders the form.
 * The constructor captures the instruction, session, two lists, the count, the profile and five
 * callbacks. Each invoke call forwards them to AccountComposables2.showSkillForm, along with the
 * composer taken from the first argument.
 */
package com.galtator.www.account;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SyncInvoker implements Function2 {
    public final ChatInstruction chatInstruction;
    public final AccountSession session;
    public final List items;
    public final int count;
    public final CloudProfile profile;
    public final Function0 onStart;
    public final List entries;
    public final Function0 onFinish;
    public final Function0 onCancel;
    public final Function1 onSelect;
    public final Function2 onResult;

    public SyncInvoker(ChatInstruction chatInstruction, AccountSession session, List list, int i, CloudProfile cloudProfile, Function0 function0, List list2, Function0 function02, Function0 function03, Function1 function1, Function2 function2, int changed) {
        this.chatInstruction = chatInstruction;
        this.session = session;
        this.items = list;
        this.count = i;
        this.profile = cloudProfile;
        this.onStart = function0;
        this.entries = list2;
        this.onFinish = function02;
        this.onCancel = function03;
        this.onSelect = function1;
        this.onResult = function2;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        // The first argument must be a d1.t_2 composer, or the cast throws ClassCastException.
        d1.t_2 composer = (d1.t_2) p1;
        // The flags passed on are computed from d1.b_2.v(1) on every call, not taken from p2.
        int changedFlags = d1.b_2.v(1);
        // Arguments go in constructor order, so that order must keep matching showSkillForm's
        // parameter list.
        AccountComposables2.showSkillForm(this.chatInstruction, this.session, this.items, this.count, this.profile, this.onStart, this.entries, this.onFinish, this.onCancel, this.onSelect, this.onResult, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
