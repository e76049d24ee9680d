/*
 * A Function0 that, on each call, builds a ReportRefreshLambda for the captured ReportViewModel
 * and passes it with the captured scope to oc.c0_2.j. The lambda's third argument is variant for 0
 * and 1; any other variant becomes 2.
 */
package app.report;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ScopedLaunchAction implements Function0 {
    public final int variant;
    public final oc.y_2 scope;
    public final ReportViewModel viewModel;

    public ScopedLaunchAction(oc.y_2 scope, ReportViewModel viewModel, int variant) {
        this.variant = variant;
        this.scope = scope;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0: {
                ReportRefreshLambda reportRefreshLambda = new ReportRefreshLambda(this.viewModel, null, 0);
                // Unlike GenerationLauncher, the start argument here is null and the returned
                // value is discarded, so nothing stores or tracks it.
                oc.c0_2.j(this.scope, null, null, reportRefreshLambda, 3);
                return Unit.INSTANCE;
            }
            case 1: {
                ReportRefreshLambda reportRefreshLambda = new ReportRefreshLambda(this.viewModel, null, 1);
                oc.c0_2.j(this.scope, null, null, reportRefreshLambda, 3);
                return Unit.INSTANCE;
            }
            default: {
                ReportRefreshLambda reportRefreshLambda = new ReportRefreshLambda(this.viewModel, null, 2);
                oc.c0_2.j(this.scope, null, null, reportRefreshLambda, 3);
                return Unit.INSTANCE;
            }
        }
    }
}
