/*
 * Renders AccountComposables2.SkillCard on the given Composer with the stored json value, three
 * booleans, a text and two actions. It passes a changed value computed from the constant 1 and
 * returns Unit.
 */
package com.galtator.www.account;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import runtime.ComposeUtils;
import runtime.Composer;

public final class ComposeActionLambda implements Function2 {
    public final kotlinx.serialization.json.c_2 json;
    public final boolean firstFlag;
    public final boolean secondFlag;
    public final boolean thirdFlag;
    public final String text;
    public final Function0 firstAction;
    public final Function0 secondAction;

    /**
     * The fields keep the order in which SkillCard takes them, so swapping two booleans here swaps
     * them in the call.
     */
    public ComposeActionLambda(kotlinx.serialization.json.c_2 json, boolean z, boolean z2, boolean z3, String str, Function0 function0, Function0 function02, int i) {
        this.json = json;
        this.firstFlag = z;
        this.secondFlag = z2;
        this.thirdFlag = z3;
        this.text = str;
        this.firstAction = function0;
        this.secondAction = function02;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // The Composer cast and the Number cast on the second argument throw ClassCastException
        // for other types.
        int changed = ComposeUtils.updateChangedFlags(1);
        AccountComposables2.SkillCard(this.json, this.firstFlag, this.secondFlag, this.thirdFlag, this.text, this.firstAction, this.secondAction, composer, changed);
        return Unit.INSTANCE;
    }
}
