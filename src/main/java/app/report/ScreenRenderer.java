/*
 * Captures every argument of AlmanacViews.showArchiveReports except the composer and its two int
 * flags. invoke passes them straight through with the composer it is given. The stored flags are
 * ORed with 1, both ints go through d1.b_2.v, and the changedArg given to invoke is ignored.
 */
package app.report;

import com.galtator.www.account.AccountSession;

import app.discover.ui.DiscoverConfig;
import app.report.ui.AlmanacViews;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ScreenRenderer implements Function2 {
    public final ReportViewModel viewModel;
    public final Localizer dataSource;
    public final Function1 onAction;
    public final AccountSession profile;
    public final String name;
    public final boolean enabled;
    public final boolean visible;
    public final DiscoverConfig colors;
    public final Function1 onClick;
    public final Function0 onBack;
    public final Function0 onDismiss;
    public final Function1 onSelect;
    public final Function1 onChange;
    public final Function0 onRetry;
    /**
     * Both ints are fixed at construction, so every invoke sends the same values.
     */
    public final int flags;
    public final int changedMask;

    public ScreenRenderer(ReportViewModel viewModel, Localizer dataSource, Function1 onAction, AccountSession profile, String name, boolean enabled, boolean visible, DiscoverConfig colors, Function1 onClick, Function0 onBack, Function0 onDismiss, Function1 onSelect, Function1 onChange, Function0 onRetry, int flags, int changedMask) {
        this.viewModel = viewModel;
        this.dataSource = dataSource;
        this.onAction = onAction;
        this.profile = profile;
        this.name = name;
        this.enabled = enabled;
        this.visible = visible;
        this.colors = colors;
        this.onClick = onClick;
        this.onBack = onBack;
        this.onDismiss = onDismiss;
        this.onSelect = onSelect;
        this.onChange = onChange;
        this.onRetry = onRetry;
        this.flags = flags;
        this.changedMask = changedMask;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        d1.t_2 composer = (d1.t_2) composerArg;
        // flags is ORed with 1 before d1.b_2.v, while changedMask is passed in unchanged. For
        // example, a stored 6 becomes 7, and a stored 7 stays 7.
        int flags = d1.b_2.v(this.flags | 1);
        int changedMask = d1.b_2.v(this.changedMask);
        // The argument order mirrors the constructor exactly, with composer inserted after
        // onRetry. Reordering either side would still compile, because several Function1 and
        // Function0 slots share a type, but the wrong callbacks would be passed.
        AlmanacViews.showArchiveReports(this.viewModel, this.dataSource, this.onAction, this.profile, this.name, this.enabled, this.visible, this.colors, this.onClick, this.onBack, this.onDismiss, this.onSelect, this.onChange, this.onRetry, composer, flags, changedMask);
        return Unit.INSTANCE;
    }
}
