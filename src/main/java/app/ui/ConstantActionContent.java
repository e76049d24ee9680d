/*
 * Zero-argument action that calls a stored one-argument callback with a constant chosen by kind,
 * then returns Unit. The constants come from several types: Screen, AuthChannel, ChartTab,
 * AccountScreen, fixed strings and null. The callback supplied for a given kind must therefore
 * accept that kind's value type.
 */
package app.ui;

import com.galtator.www.account.AuthChannel;

import app.archive.ChartTab;
import app.onboarding.AccountScreen;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ConstantActionContent implements Function0 {
    // Selects the constant passed to the callback.
    public final int kind;

    public final Function1 callback;

    /**
     * Keeps the callback as given; kind picks the constant later, when invoke runs, not at
     * construction.
     */
    public ConstantActionContent(Function1 callback, int i) {
        this.kind = i;
        this.callback = callback;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            // Several kinds send the same value: kinds 3 and 5 both send Screen.Chart, 11 and 17
            // the same string literal, and 12 and 16 null.
            case 0:
                this.callback.invoke(Screen.Sidebar);
                return Unit.INSTANCE;
            case 1:
                this.callback.invoke(Screen.Profiles);
                return Unit.INSTANCE;
            case 2:
                this.callback.invoke(Screen.Invite);
                return Unit.INSTANCE;
            case 3:
                this.callback.invoke(Screen.Chart);
                return Unit.INSTANCE;
            case 4:
                this.callback.invoke(Screen.Guidance);
                return Unit.INSTANCE;
            case 5:
                this.callback.invoke(Screen.Chart);
                return Unit.INSTANCE;
            case 6:
                this.callback.invoke(Screen.Retry);
                return Unit.INSTANCE;
            // Kinds 7 and 8 switch to AuthChannel values, and 9 and 10 to ChartTab values.
            case 7:
                this.callback.invoke(AuthChannel.Phone);
                return Unit.INSTANCE;
            case 8:
                this.callback.invoke(AuthChannel.Email);
                return Unit.INSTANCE;
            case 9:
                this.callback.invoke(ChartTab.Chart);
                return Unit.INSTANCE;
            case 10:
                this.callback.invoke(ChartTab.Reports);
                return Unit.INSTANCE;
            case 11:
                this.callback.invoke("");
                return Unit.INSTANCE;
            // Kinds 12 and 16 pass null, so the callback must handle a null argument.
            case 12:
                this.callback.invoke(null);
                return Unit.INSTANCE;
            case 13:
                this.callback.invoke("zaowanzishi");
                return Unit.INSTANCE;
            case 14:
                this.callback.invoke("dst");
                return Unit.INSTANCE;
            case 15:
                this.callback.invoke("nanbanqiubazi");
                return Unit.INSTANCE;
            case 16:
                this.callback.invoke(null);
                return Unit.INSTANCE;
            case 17:
                this.callback.invoke("");
                return Unit.INSTANCE;
            case 18:
                this.callback.invoke(AccountScreen.Language);
                return Unit.INSTANCE;
            // Kinds 19 and above, and negative kinds, send AccountScreen.About.
            default:
                this.callback.invoke(AccountScreen.About);
                return Unit.INSTANCE;
        }
    }
}
