/*
 * Function2 that calls one of three composables again with a captured boolean x100 and a captured
 * target. Kind 0 calls PaymentScreensKt.InviteCard, kind 1 calls AlmanacViews.InsightsCard, and
 * any other kind calls ConfigViews.ConfigPanel. The first constructor stores a Function0 target
 * under any kind, while the second fixes kind 2 with a ChatConfig target.
 */
package app.billing;

import app.report.ui.AlmanacViews;

import config.ChatConfig;

import d1.t_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import runtime.StateFactory;

import views.ConfigViews;

public final class RecomposeBlock implements Function2 {
    public final int kind;
    /**
     * Must be a Function0 for kinds 0 and 1 and a ChatConfig for any other kind, or invoke fails
     * with ClassCastException.
     */
    public final Object target;
    public final boolean x100;

    /**
     * changed is not stored, so every branch passes StateFactory.updateFlags(1) whatever value the
     * caller gave.
     */
    public RecomposeBlock(boolean flag, Function0<Unit> action, int changed, int kind) {
        this.kind = kind;
        this.x100 = flag;
        this.target = action;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0: {
                Function0 action = (Function0) this.target;
                t_2 composer = (t_2) obj;
                ((Integer) obj2).getClass();
                int flags = StateFactory.updateFlags(0 | 1);
                PaymentScreensKt.InviteCard(this.x100, action, composer, flags);
                return Unit.INSTANCE;
            }
            case 1: {
                Function0 action = (Function0) this.target;
                t_2 composer = (t_2) obj;
                ((Integer) obj2).getClass();
                int flags = StateFactory.updateFlags(0 | 1);
                AlmanacViews.InsightsCard(this.x100, action, composer, flags);
                return Unit.INSTANCE;
            }
            default: {
                ChatConfig chatConfig = (ChatConfig) this.target;
                t_2 composer = (t_2) obj;
                ((Integer) obj2).getClass();
                int flags = StateFactory.updateFlags(0 | 1);
                // ConfigPanel takes the target before the flag, while the two card calls take the
                // flag first.
                ConfigViews.ConfigPanel(chatConfig, this.x100, composer, flags);
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Sets kind 2, which sends invoke to the ConfigPanel branch; changed is dropped here too.
     */
    public RecomposeBlock(ChatConfig chatConfig, boolean flag, int changed) {
        this.kind = 2;
        this.target = chatConfig;
        this.x100 = flag;
    }
}
