/*
 * Function0 that builds the initial state for a plan screen from an optional selected
 * ClassicDetail. Kinds 0 and 1 produce a ClassicDetail state, and any other kind produces a
 * Boolean state.
 */
package app.billing;

import kotlin.jvm.functions.Function0;

import runtime.StateFactory;

public final class PlanDefaultProvider implements Function0 {
    public final int kind;
    public final ClassicDetail selectedPlan;

    public PlanDefaultProvider(ClassicDetail classicDetail, int kind) {
        this.kind = kind;
        this.selectedPlan = classicDetail;
    }

    @Override
    public final Object invoke() {
        // For a plan p whose isAnnual() is true, kind 0 keeps p and kind 1 gives MonthPass; when
        // isAnnual() is false, kind 0 gives Annual and kind 1 keeps p. A null plan gives Annual
        // for kind 0 and MonthPass for kind 1.
        switch (this.kind) {
            case 0:
                ClassicDetail classicDetail = this.selectedPlan;
                if (classicDetail != null) {
                    if (!classicDetail.isAnnual()) {
                        classicDetail = null;
                    }
                    if (classicDetail == null) {
                        classicDetail = ClassicDetail.Annual;
                    }
                } else {
                    classicDetail = ClassicDetail.Annual;
                }
                return StateFactory.stateOf(classicDetail);
            case 1:
                ClassicDetail classicDetail2 = this.selectedPlan;
                if (classicDetail2 != null) {
                    if (classicDetail2.isAnnual()) {
                        classicDetail2 = null;
                    }
                    if (classicDetail2 == null) {
                        classicDetail2 = ClassicDetail.MonthPass;
                    }
                } else {
                    classicDetail2 = ClassicDetail.MonthPass;
                }
                return StateFactory.stateOf(classicDetail2);
            default:
                ClassicDetail classicDetail3 = this.selectedPlan;
                // A null plan counts as annual, so this Boolean state starts true.
                return StateFactory.stateOf(Boolean.valueOf(classicDetail3 != null ? classicDetail3.isAnnual() : true));
        }
    }
}
