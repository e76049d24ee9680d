/*
 * A Function2 that draws one of two composables with a captured name, label and count. The
 * constructor used fixes variant, and invoke dispatches on it.
 */
package app.report;

import app.onboarding.OnboardingScreensKt;
import app.report.ui.AlmanacViews;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ParamRenderer implements Function2 {
    public final int variant;
    public final String name;
    public final int count;
    public final String label;

    /**
     * Sets variant 1 (showLabeledText); the trailing int i is ignored.
     */
    public ParamRenderer(String name, int count, String label, int i) {
        this.variant = 1;
        this.name = name;
        this.count = count;
        this.label = label;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int variant = this.variant;
        d1.t_2 composer = (d1.t_2) composerArg;
        switch (variant) {
            case 0:
                // Variant 0 goes to showGeneratingReportCard. The caller's changedArg is unused,
                // and d1.b_2.v(1) is passed instead.
                AlmanacViews.showGeneratingReportCard(d1.b_2.v(1), this.count, composer, this.name, this.label);
                return Unit.INSTANCE;
            default: {
                int changed = d1.b_2.v(1);
                OnboardingScreensKt.showLabeledText(this.count, changed, composer, this.name, this.label);
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Sets variant 0. The two constructors take their values in different orders (name, count,
     * label versus name, label, i, count), so each must be called in its own order.
     */
    public ParamRenderer(String name, String label, int i, int count) {
        this.variant = 0;
        this.name = name;
        this.label = label;
        this.count = count;
    }
}
