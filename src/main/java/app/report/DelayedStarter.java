/*
 * A Function0 that hands the captured LegacyReport, and conditionally the captured ReportResponse,
 * to ProcessingState.regenerateHandler. MainContentComposer remembers two of these over the same
 * values, variant 0 and variant 1, and passes them to AlmanacViews.showActions as the primary and
 * secondary actions.
 */
package app.report;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

public final class DelayedStarter implements Function0 {
    public final int variant;
    public final ProcessingState state;
    public final LegacyReport request;
    public final ReportResponse extra;
    public final boolean flag;

    public DelayedStarter(ProcessingState state, LegacyReport request, ReportResponse extra, boolean flag, int variant) {
        this.variant = variant;
        this.state = state;
        this.request = request;
        this.extra = extra;
        this.flag = flag;
    }

    // Starts a new job only when none is running; variant 0 passes true as the last argument, any other false.
    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0: {
                ReportResponse nullSafe;
                // The response is forwarded only when flag is true. With flag=false and extra=r,
                // the handler still receives (request, null, deep).
                if (this.flag) {
                    nullSafe = this.extra;
                } else {
                    nullSafe = null;
                }
                ProcessingState processingState = this.state;
                // resultState is checked at call time. Once GenerationLauncher has stored its
                // value, repeated calls return Unit without invoking the handler until resultState
                // holds null again.
                if (processingState.resultState.getValue() == null) {
                    // The handler is read here rather than at construction, so a replacement
                    // assigned later is the one used.
                    Function3 callback = processingState.regenerateHandler;
                    Boolean deep = Boolean.TRUE;
                    LegacyReport legacyReport = this.request;
                    callback.invoke(legacyReport, nullSafe, deep);
                }
                return Unit.INSTANCE;
            }
            default: {
                ReportResponse nullSafe;
                if (this.flag) {
                    nullSafe = this.extra;
                } else {
                    nullSafe = null;
                }
                ProcessingState processingState = this.state;
                if (processingState.resultState.getValue() == null) {
                    Function3 callback = processingState.regenerateHandler;
                    Boolean deep = Boolean.FALSE;
                    LegacyReport legacyReport = this.request;
                    callback.invoke(legacyReport, nullSafe, deep);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
