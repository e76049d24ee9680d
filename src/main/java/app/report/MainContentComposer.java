/*
 * A Function2 body that, when deep is set, builds three remembered callbacks and passes them with
 * two booleans to AlmanacViews.showActions. The two DelayedStarters (variants 0 and 1) share the
 * captured state, request, response and flag, and the StyleApplier gets the rest. Each callback is
 * kept in the composer and rebuilt only when a check on its inputs returns true or nothing is
 * stored yet. With deep false nothing is drawn.
 */
package app.report;

import app.report.ui.AlmanacViews;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class MainContentComposer implements Function2 {
    public final boolean deep;
    public final ProcessingState state;
    public final boolean enabled;
    public final LegacyReport request;
    public final ReportResponse extra;
    public final boolean flag;
    public final d1.f1_2 first;
    public final d1.f1_2 second;
    public final ReportViewModel viewModel;
    public final oc.y_2 scope;
    public final d1.f1_2 trailing;
    public final String title;
    public final String subtitle;
    public final String hint;
    public final String footer;
    public final ReportType kind;

    public MainContentComposer(boolean deep, ProcessingState state, boolean enabled, LegacyReport request, ReportResponse extra, boolean flag, d1.f1_2 first, d1.f1_2 second, ReportViewModel viewModel, oc.y_2 scope, d1.f1_2 trailing, String title, String subtitle, String hint, String footer, ReportType kind) {
        this.deep = deep;
        this.state = state;
        this.enabled = enabled;
        this.request = request;
        this.extra = extra;
        this.flag = flag;
        this.first = first;
        this.second = second;
        this.viewModel = viewModel;
        this.scope = scope;
        this.trailing = trailing;
        this.title = title;
        this.subtitle = subtitle;
        this.hint = hint;
        this.footer = footer;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object composerArg, Object signalArg) {
        d1.t_2 composer = (d1.t_2) composerArg;
        // When the low two bits of signalArg equal 2 and composer.F() is true, only composer.Z()
        // runs. For example, 2 or 6 qualifies, while 3 does not.
        if ((((Number) signalArg).intValue() & 3) == 2 && composer.F()) {
            composer.Z();
        } else if (this.deep) {
            ProcessingState processingState = this.state;
            // Both booleans come from one read of resultState. With a value stored, both are
            // false. With none, idle is true and startEnabled equals enabled.
            boolean idle = !(processingState.resultState.getValue() != null);
            boolean startEnabled = this.enabled && processingState.resultState.getValue() == null;
            composer.f0(-1224400529);
            boolean iState = composer.i(processingState);
            LegacyReport legacyReport = this.request;
            // The checks are joined with a non-short-circuit OR, so every composer call runs on
            // each pass. i checks state, request, view model and scope; g checks the response, the
            // d1.f1_2 states and the strings; h checks flag; e checks the kind's ordinal.
            boolean iReq = iState | composer.i(legacyReport);
            ReportResponse reportResponse = this.extra;
            boolean iExtra = iReq | composer.g(reportResponse);
            boolean flag = this.flag;
            boolean zFlag = iExtra | composer.h(flag);
            Object rememberedStart = composer.R();
            d1.h1_2 emptyMarker = d1.o_2.a;
            if (zFlag || rememberedStart == emptyMarker) {
                rememberedStart = new DelayedStarter(processingState, legacyReport, reportResponse, flag, 0);
                composer.p0(rememberedStart);
            }
            Function0 primaryAction = (Function0) rememberedStart;
            composer.r(false);
            // This block checks the same inputs as the first, so both DelayedStarters are rebuilt
            // together. They differ only in variant, which decides whether the handler gets true
            // or false.
            composer.f0(-1224400529);
            boolean iState2 = composer.i(processingState) | composer.i(legacyReport) | composer.g(reportResponse) | composer.h(flag);
            Object rememberedRestart = composer.R();
            if (iState2 || rememberedRestart == emptyMarker) {
                DelayedStarter delayedStarter = new DelayedStarter(processingState, legacyReport, reportResponse, flag, 1);
                composer.p0(delayedStarter);
                rememberedRestart = delayedStarter;
            }
            Function0 secondaryAction = (Function0) rememberedRestart;
            composer.r(false);
            composer.f0(-1224400529);
            boolean change = composer.g(this.first) | composer.g(this.second);
            ReportViewModel viewModel = this.viewModel;
            boolean iViewModel = change | composer.i(viewModel);
            oc.y_2 coroutineScope = this.scope;
            boolean iScope = iViewModel | composer.i(coroutineScope);
            d1.f1_2 state = this.trailing;
            boolean iState3 = iScope | composer.g(state);
            // flag is included because it becomes StyleApplier's deep. kind is compared by
            // ordinal, so changing either one rebuilds the StyleApplier.
            boolean change2 = iState3 | composer.g(this.title) | composer.g(this.subtitle) | composer.g(this.hint) | composer.g(this.footer) | composer.h(this.flag);
            ReportType rt = this.kind;
            boolean kindChanged = change2 | composer.e(rt.ordinal());
            Object rememberedStyle = composer.R();
            if (kindChanged || rememberedStyle == emptyMarker) {
                // this.flag, not this.deep, is passed as StyleApplier's deep; this.deep only gates
                // the whole block.
                rememberedStyle = new StyleApplier(this.flag, rt, viewModel, coroutineScope, this.first, this.second, this.title, this.subtitle, this.hint, this.footer, state);
                composer.p0(rememberedStyle);
            }
            Function0 styleAction = (Function0) rememberedStyle;
            composer.r(false);
            // The final 0 is the int flag argument given to showActions.
            AlmanacViews.showActions(idle, startEnabled, primaryAction, secondaryAction, styleAction, composer, 0);
        }
        return Unit.INSTANCE;
    }
}
