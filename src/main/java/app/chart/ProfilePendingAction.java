/*
 * Composable callback that draws ChartUiKt.ChartScreen for an account and a pending profile.
 * Everything the screen needs is fixed at construction: the loading and editable flags, the
 * confirm and dismiss callbacks, and the footer. invoke adds only the composer and d1.b_2.v(1),
 * and drops its integer second argument after the cast.
 */
package app.chart;

import com.galtator.www.account.AccountSession;
import com.galtator.www.account.PendingProfile;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ProfilePendingAction implements Function2 {
    public final int kind;
    public final AccountSession account;
    public final PendingProfile profile;
    public final boolean loading;
    public final Function0 onConfirm;
    public final Function0 onDismiss;
    public final boolean editable;
    /**
     * A three-argument function passed unchanged to ChartScreen.
     */
    public final Function3 footer;

    public ProfilePendingAction(AccountSession account, PendingProfile profile, boolean loading, Function0 onConfirm,
            Function0 onDismiss, boolean editable, Function3 footer, int i, int kind) {
        this.kind = kind;
        this.account = account;
        this.profile = profile;
        this.loading = loading;
        this.onConfirm = onConfirm;
        this.onDismiss = onDismiss;
        this.editable = editable;
        this.footer = footer;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Both branches make the identical ChartScreen call, so kind does not change what is
        // drawn; any kind other than 0 takes the default branch.
        switch (this.kind) {
            case 0:
                d1.t_2 it = (d1.t_2) obj;
                ((Number) obj2).intValue();
                int flags = d1.b_2.v(1);
                ChartUiKt.ChartScreen(this.account, this.profile, this.loading, this.onConfirm, this.onDismiss,
                        this.editable, this.footer, it, flags);
                break;
            default:
                d1.t_2 it2 = (d1.t_2) obj;
                ((Number) obj2).intValue();
                int flags2 = d1.b_2.v(1);
                ChartUiKt.ChartScreen(this.account, this.profile, this.loading, this.onConfirm, this.onDismiss,
                        this.editable, this.footer, it2, flags2);
                break;
        }
        return Unit.INSTANCE;
    }
}
