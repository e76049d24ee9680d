/*
 * Packs the arguments of one of four composable calls into one Function2, and when invoked with a
 * composer and an Integer forwards them to ProfileCard, InstructionCard, SkillFilterList or
 * rolePicker. Each constructor fixes branch, and invoke switches on it to cast the shared Object
 * and Function fields back to the types that constructor stored. The same field holds a different
 * kind in each branch, so it must only be read through the matching case.
 */
package com.galtator.www.account;

import java.util.Map;

import app.relationship.ProfileEntry;
import app.relationship.RelationType;
import app.relationship.RelationshipComponents;
import app.skills.ContentRenderer;
import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class CardContent implements Function2 {

    /**
     * Set only by the constructors, to 0, 1, 2 or 3; invoke sends 3, and any other value, to the
     * rolePicker case.
     */
    public final int branch;
    public final Object owner;
    public final String tag;
    public final boolean flag;
    /**
     * Holds a String in branch 0, a Function1 in branches 1 and 2, and a ProfileEntry in branch 3;
     * callback is a Function0 in branches 0 to 2 and a Function1 in branch 3.
     */
    public final Object text;
    public final Function callback;

    /**
     * The trailing int is not read here; branch is 0 because this constructor was chosen, and the
     * same holds for the other three constructors with 1, 2 and 3.
     */
    public CardContent(CloudProfile owner, String tag, boolean flag, String text, Function0 callback, int branch) {
        this.branch = 0;
        this.owner = owner;
        this.tag = tag;
        this.flag = flag;
        this.text = text;
        this.callback = callback;
    }

    public CardContent(ChatInstructionMessage owner, String tag, boolean flag, Function0 callback, Function1 text, int branch) {
        this.branch = 1;
        this.owner = owner;
        this.tag = tag;
        this.flag = flag;
        this.callback = callback;
        this.text = text;
    }

    public CardContent(Map owner, boolean flag, String tag, Function0 callback, Function1 text, int branch) {
        this.branch = 2;
        this.owner = owner;
        this.flag = flag;
        this.tag = tag;
        this.callback = callback;
        this.text = text;
    }

    public CardContent(RelationType owner, String tag, ProfileEntry text, boolean flag, Function1 callback, int branch) {
        this.branch = 3;
        this.owner = owner;
        this.tag = tag;
        this.text = text;
        this.flag = flag;
        this.callback = callback;
    }

    /**
     * Each case casts the fields back and calls its composable with the composer and a flags value
     * from d1.b_2.v; a field of the wrong type throws ClassCastException.
     */
    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (branch) {
            case 0: {
                CloudProfile owner = (CloudProfile) this.owner;
                String text = (String) this.text;
                Function0 callback = (Function0) this.callback;
                // composerArg must be a d1.t_2 and changedArg a non-null Integer, because the
                // getClass call on it throws for null before any composable runs.
                d1.t_2 composer = (d1.t_2) composerArg;
                ((Integer) changedArg).getClass();
                int flags = d1.b_2.v(1);
                AccountComposables2.ProfileCard(owner, tag, this.flag, text, callback, composer, flags);
                return Unit.INSTANCE;
            }
            case 1: {
                ChatInstructionMessage owner = (ChatInstructionMessage) this.owner;
                Function0 callback = (Function0) this.callback;
                Function1 text = (Function1) this.text;
                d1.t_2 composer = (d1.t_2) composerArg;
                ((Integer) changedArg).getClass();
                int flags = d1.b_2.v(1);
                AccountComposables2.InstructionCard(owner, tag, this.flag, callback, text, composer, flags);
                return Unit.INSTANCE;
            }
            case 2: {
                Map owner = (Map) this.owner;
                Function0 callback = (Function0) this.callback;
                Function1 text = (Function1) this.text;
                d1.t_2 composer = (d1.t_2) composerArg;
                ((Integer) changedArg).getClass();
                // The other cases pass 1 to d1.b_2.v, but this one passes 3073.
                int flags = d1.b_2.v(3073);
                ContentRenderer.SkillFilterList(owner, this.flag, tag, callback, text, composer, flags);
                return Unit.INSTANCE;
            }
            default: {
                RelationType owner = (RelationType) this.owner;
                ProfileEntry text = (ProfileEntry) this.text;
                Function1 callback = (Function1) this.callback;
                d1.t_2 composer = (d1.t_2) composerArg;
                ((Integer) changedArg).getClass();
                int flags = d1.b_2.v(1);
                RelationshipComponents.rolePicker(owner, tag, text, this.flag, callback, composer, flags);
                return Unit.INSTANCE;
            }
        }
    }
}
