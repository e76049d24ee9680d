/*
 * Builds a ReportPdfGenerator from the nine values captured at construction plus the three call
 * arguments, hands it to oc.c0_2.j with the LAZY start value, and stores the result in the shared
 * ProcessingState.resultState. It then calls start() on whatever that state holds. Other classes
 * here decide what to do by whether resultState is null, so they see this work from the moment it
 * is stored.
 */
package app.report;

import android.content.Context;

import app.backpress.ActivityLauncher;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class GenerationLauncher implements Function3 {
    public final ProcessingState pageState;
    public final oc.y_2 scope;
    public final String prompt;
    public final String subject;
    public final ReportRepository source;
    public final Context appContext;
    public final String language;
    public final ActivityLauncher config;
    public final String tag;

    public GenerationLauncher(ProcessingState pageState, oc.y_2 scope, String prompt, String subject, ReportRepository source, Context appContext, String language, ActivityLauncher config, String tag) {
        this.pageState = pageState;
        this.scope = scope;
        this.prompt = prompt;
        this.subject = subject;
        this.source = source;
        this.appContext = appContext;
        this.language = language;
        this.config = config;
        this.tag = tag;
    }

    @Override
    public final Object invoke(Object reportArg, Object responseArg, Object deepArg) {
        LegacyReport request = (LegacyReport) reportArg;
        ReportResponse extra = (ReportResponse) responseArg;
        boolean deep = ((Boolean) deepArg).booleanValue();
        oc.a0_2 defaultStart = oc.a0_2.LAZY;
        ProcessingState processingState = this.pageState;
        // The generator receives processingState itself, the same state that will hold the value j
        // returns; the last argument is always null.
        ReportPdfGenerator reportPdfGenerator = new ReportPdfGenerator(this.prompt, this.subject, extra, this.source, request, this.appContext, processingState, deep, this.language, this.config, this.tag, null);
        // The job is created lazily and started only after it has been stored.
        oc.v1_2 deferred = oc.c0_2.j(this.scope, null, defaultStart, reportPdfGenerator, 1);
        // This overwrites any earlier value without touching it; DelayedStarter only calls this
        // handler while resultState is null.
        processingState.resultState.setValue(deferred);
        oc.g1_2 flowSubscription = (oc.g1_2) processingState.resultState.getValue();
        if (flowSubscription != null) {
            flowSubscription.start();
        }
        return Unit.INSTANCE;
    }
}
