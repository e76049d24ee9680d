/*
 * Turns the five overridden hooks of its base class into callbacks. Every hook first hands the
 * inherited d value to onSubmit, and a, b and e then run one more Function0. The four Function0
 * fields are public and not final, so a caller may replace them after construction.
 */
package app.compose;

import app.dispatch2.BoundLambda;

import kotlin.jvm.functions.Function0;

public final class ToolbarActions extends i5.e_2 {
    public final BoundLambda onSubmit;
    /**
     * Until it is replaced, each field holds a DefaultValueSupplier built with its own index, from
     * 0 to 3.
     */
    public Function0 onDismiss = new DefaultValueSupplier(0);
    public Function0 onRetry = new DefaultValueSupplier(1);
    public Function0 onConfirm = new DefaultValueSupplier(2);
    public Function0 onSkip = new DefaultValueSupplier(3);

    public ToolbarActions(i5.g_2 options, BoundLambda mutableState) {
        super(options, false, 0);
        this.onSubmit = mutableState;
    }

    @Override
    public final void a() {
        i5.b_2 current = d;
        this.onSubmit.invoke(current);
        this.onConfirm.invoke();
    }

    @Override
    public final void b() {
        i5.b_2 current = d;
        this.onSubmit.invoke(current);
        this.onSkip.invoke();
    }

    @Override
    public final void c(i5.b_2 item) {
        // The item argument is ignored here and in d; onSubmit always receives the inherited d
        // value.
        i5.b_2 current = d;
        this.onSubmit.invoke(current);
    }

    @Override
    public final void d(i5.b_2 item) {
        i5.b_2 current = d;
        this.onSubmit.invoke(current);
    }

    @Override
    public final void e() {
        i5.b_2 current = d;
        this.onSubmit.invoke(current);
        this.onDismiss.invoke();
    }
}
