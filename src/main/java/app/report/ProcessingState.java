/*
 * Shared state for one report's work. resultState and errorState are created from null.
 * regenerateHandler is the Function3 that DelayedStarter calls to begin work. renderResult draws a
 * dialog only while resultState holds a value. GenerationLauncher fills resultState and
 * CancelRequester reads it.
 */
package app.report;

import java.io.File;

import app.lambda.DispatchFunction;
import app.ui.DispatchFunction3;
import com.galtator.www.account.AccountContentLambda2;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

public final class ProcessingState {
    public File cacheFile;
    public final d1.p1_2 resultState = d1.b_2.l(null);
    public final d1.p1_2 errorState = d1.b_2.l(null);
    /**
     * This is a public mutable field, and DelayedStarter reads it at call time, so assigning a new
     * Function3 that takes (LegacyReport, ReportResponse, Boolean) changes what runs next.
     */
    public Function3 regenerateHandler = new DispatchFunction3(2);

    public final void renderResult(int i, d1.t_2 composer) {
        composer.g0(-294279680);
        // The value 4 or 2, chosen by composer.i(this), is ORed into i. With i=0 and i(this) false
        // this gives 2, so the test below can pass. With i(this) true it gives 4, and 4&3=0 fails
        // the test.
        int changedFlags = (composer.i(this) ? 4 : 2) | i;
        if ((changedFlags & 3) == 2 && composer.F()) {
            composer.Z();
        } else if (((oc.g1_2) this.resultState.getValue()) != null) {
            composer.f0(5004770);
            boolean changed = composer.i(this);
            Object remembered = composer.R();
            // A new CancelRequester is stored when i(this) was true or the stored value is
            // d1.o_2.a; otherwise the earlier instance is reused.
            if (changed || remembered == d1.o_2.a) {
                remembered = new CancelRequester(this, 0);
                composer.p0(remembered);
            }
            Function0 onCancel = (Function0) remembered;
            composer.r(false);
            // Only while a job is running; the given callback cancels that job.
            z0.c2_2.a(onCancel, l1.h_2.d(-1130329907, new AccountContentLambda2(this, 4), composer), null, null, null, BadgeSpacing.dialogContent, null, 0L, 0L, 0L, 0L, 0.0F, null, composer, 1572912, 16316);
        }
        d1.c2_2 recomposeScope = composer.v();
        if (recomposeScope != null) {
            // This runs after either branch and captures the original i, not changedFlags.
            recomposeScope.d = new DispatchFunction(this, i, 14);
        }
    }
}
