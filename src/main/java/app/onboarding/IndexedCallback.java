/*
 * Draws one of two onboarding views for a captured BirthDraft, chosen by the kind fixed at
 * construction. invoke casts its first argument to d1.t_2 and ignores the second.
 */
package app.onboarding;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class IndexedCallback implements Function2 {
    public final int kind;
    public final BirthDraft draft;

    /**
     * The middle int is never stored, so only kind affects invoke.
     */
    public IndexedCallback(BirthDraft birthDraft, int unused, int kind) {
        this.kind = kind;
        this.draft = birthDraft;
    }

    @Override
    public final java.lang.Object invoke(java.lang.Object p0, java.lang.Object p1) {
        int kind = this.kind;
        d1.t_2 composer = (d1.t_2) p0;
        BirthDraft birthDraft = this.draft;
        // Kinds 0 and 1 both call BirthChartView.showChart. Any other kind, including negative
        // values, calls birthDraftPage. Every branch passes d1.b_2.v(1) as its last argument.
        switch (kind) {
            case 0: {
                int flags = d1.b_2.v(1);
                BirthChartView.showChart(birthDraft, composer, flags);
                return Unit.INSTANCE;
            }
            case 1: {
                int flags = d1.b_2.v(1);
                BirthChartView.showChart(birthDraft, composer, flags);
                return Unit.INSTANCE;
            }
            default: {
                int flags = d1.b_2.v(1);
                OnboardingScreensKt.birthDraftPage(birthDraft, composer, flags);
                return Unit.INSTANCE;
            }
        }
    }
}
