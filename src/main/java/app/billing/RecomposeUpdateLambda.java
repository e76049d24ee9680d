/*
 * Function2 that calls PaymentScreensKt.showRenewalChangeNotice again. It passes the captured
 * NoticeMessage, the composer given as its first argument, and flags derived from the captured
 * changed value.
 */
package app.billing;

import d1.t_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import runtime.StateFactory;

public final class RecomposeUpdateLambda implements Function2 {

    public final int kind;

    public final NoticeMessage message;

    public final int changed;

    public RecomposeUpdateLambda(NoticeMessage noticeMessage, int changed, int kind) {
        this.kind = kind;
        this.message = noticeMessage;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // All four branches make the same call, so the value of kind never changes the result.
        int kind = this.kind;
        // The second argument is cast to Integer, which throws ClassCastException if it is another
        // type, and only its type is checked.
        t_2 composer = (t_2) obj;
        ((Integer) obj2).intValue();
        switch (kind) {
            case 0: {
                // Bit 0 is set before StateFactory.updateFlags, so changed 4 becomes 5 first.
                int flags = StateFactory.updateFlags(changed | 1);
                PaymentScreensKt.showRenewalChangeNotice(this.message, composer, flags);
                return Unit.INSTANCE;
            }
            case 1: {
                int flags = StateFactory.updateFlags(changed | 1);
                PaymentScreensKt.showRenewalChangeNotice(this.message, composer, flags);
                return Unit.INSTANCE;
            }
            case 2: {
                int flags = StateFactory.updateFlags(changed | 1);
                PaymentScreensKt.showRenewalChangeNotice(this.message, composer, flags);
                return Unit.INSTANCE;
            }
            default: {
                int flags = StateFactory.updateFlags(changed | 1);
                PaymentScreensKt.showRenewalChangeNotice(this.message, composer, flags);
                return Unit.INSTANCE;
            }
        }
    }
}
