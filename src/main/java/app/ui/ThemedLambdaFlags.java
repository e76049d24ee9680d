/*
 * Stored composable callback with two forms picked by constructor: kind 0 calls
 * OnboardingComponents.ToggleOption with a Modifier2, and kind 1 calls AuthComponentsKt.LinkedText
 * with a String, each with the two captured booleans. In both forms, widthArg holds changed flags
 * that get bit 1 ORed in before updateChangedFlags, and heightArg is passed on unchanged, so
 * neither field is a size.
 */
package app.ui;

import com.galtator.www.account.AuthComponentsKt;

import d1.Composer;
import d1.StateFactory;
import q1.Modifier2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ThemedLambdaFlags implements Function2 {
    public final int kind;
    public final Object arg;
    public final boolean flagA;
    public final boolean flagB;
    public final int widthArg;
    public final int heightArg;

    /**
     * Kind 1 form; the ints come first here, but the booleans come first in the kind 0 form.
     */
    public ThemedLambdaFlags(int widthArg, int heightArg, String text, boolean flagA, boolean flagB) {
        this.kind = 1;
        this.arg = text;
        this.flagA = flagA;
        this.flagB = flagB;
        this.widthArg = widthArg;
        this.heightArg = heightArg;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object arg1, Object arg2) {
        Composer composer = (Composer) arg1;
        switch (this.kind) {
            case 0:
                Modifier2 modifier = (Modifier2) this.arg;
                ((Integer) arg2).getClass();
                int changedFlags1 = StateFactory.updateChangedFlags(this.widthArg | 1);
                OnboardingComponents.ToggleOption(this.flagA, modifier, this.flagB, composer, changedFlags1, this.heightArg);
                return Unit.INSTANCE;
            default:
                String text = (String) this.arg;
                ((Integer) arg2).getClass();
                int changedFlags2 = StateFactory.updateChangedFlags(this.widthArg | 1);
                AuthComponentsKt.LinkedText(text, this.flagA, this.flagB, composer, changedFlags2, this.heightArg);
                return Unit.INSTANCE;
        }
    }

    public ThemedLambdaFlags(boolean flagA, Modifier2 modifier, boolean flagB, int widthArg, int heightArg) {
        this.kind = 0;
        this.flagA = flagA;
        this.arg = modifier;
        this.flagB = flagB;
        this.widthArg = widthArg;
        this.heightArg = heightArg;
    }
}
