/*
 * Two-argument callback that renders one onboarding composable for a BirthDraft. invoke takes the
 * composer as its first argument and casts the integer second argument but never uses its value.
 * It then passes draft, onChange, the composer and d1.b_2.v(1) to the chosen function.
 */
package app.chart;

import app.onboarding.BirthDraft;
import app.onboarding.OnboardingScreensKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class DispatchAction implements Function2 {
    // Selects which composable is rendered.
    public final int kind;
    public final BirthDraft draft;
    public final Function1 onChange;

    public DispatchAction(BirthDraft draft, Function1 onChange, int i, int kind) {
        this.kind = kind;
        this.draft = draft;
        this.onChange = onChange;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int flags;
        d1.t_2 it = (d1.t_2) obj;
        // Kind 0 draws ChartUiKt.DatePickerFields; every other kind, not just 1, draws
        // OnboardingScreensKt.genderStep.
        switch (this.kind) {
            case 0:
                ((Number) obj2).intValue();
                flags = d1.b_2.v(1);
                ChartUiKt.DatePickerFields(this.draft, this.onChange, it, flags);
                break;
            default:
                ((Number) obj2).intValue();
                flags = d1.b_2.v(1);
                OnboardingScreensKt.genderStep(this.draft, this.onChange, it, flags);
                break;
        }
        return Unit.INSTANCE;
    }
}
