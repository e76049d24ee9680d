/*
 * Renders a row from the same title, message, hint and onDismiss values. Kind 0 goes to
 * OnboardingScreensKt.relationRow, and any other kind goes to ArchiveShareUi.ActionRow.
 */
package app.onboarding;

import app.share.ArchiveShareUi;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class DialogLambda implements Function2 {
    public final int kind;
    public final String title;
    public final String message;
    public final String hint;
    public final Function0 onDismiss;

    /**
     * The fifth int is never stored, so only kind decides which branch runs.
     */
    public DialogLambda(String title, String message, String hint, Function0 onDismiss, int unused, int kind) {
        this.kind = kind;
        this.title = title;
        this.message = message;
        this.hint = hint;
        this.onDismiss = onDismiss;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch(this.kind) {
            case 0:
                // Both branches pass d1.b_2.v(385), a constant that does not depend on captured
                // flags. Both cast the first invoke argument to d1.t_2 and ignore the second.
                final int flags = d1.b_2.v(385);
                OnboardingScreensKt.relationRow(this.title, this.message, this.hint, this.onDismiss, (d1.t_2)obj, flags);
                return Unit.INSTANCE;

            default:
                final int actionRowFlags = d1.b_2.v(385);
                ArchiveShareUi.ActionRow(this.title, this.message, this.hint, this.onDismiss, (d1.t_2)obj, actionRowFlags);
                return Unit.INSTANCE;
        }
    }
}
