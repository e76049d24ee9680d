/*
 * Replays one of four composables that each take a boolean flag, one further object and a
 * composer. The object in target must match kind: a String for AnnouncementUi.showAnnouncement
 * (kind 0), a Function0 for TodayScreenKt.showInviteGift (1), a Function2 for
 * ChatEffectHost.runEffect (2), or an s_2 for ArchiveShareUi.SharePosterContent (any other kind).
 * Every branch passes b_2.v(mask | 1) as flags.
 */
package app.ui;

import app.effect.ChatEffectHost;
import app.share.ArchiveShareUi;

import d1.b_2;
import d1.t_2;
import q1.s_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SwitchLambda implements Function2 {
    public final boolean flag;
    public final Object target;
    public final int mask;
    // Selects which composable invoke() forwards to
    public final int kind;

    /**
     * Fixes kind 0, so tagKey must be a String for showAnnouncement; the argument order differs
     * from the other constructor, with mask first.
     */
    public SwitchLambda(int mask, String tagKey, boolean flag) {
        this.kind = 0;
        this.target = tagKey;
        this.flag = flag;
        this.mask = mask;
    }

    /**
     * kind comes from the caller; any kind above 2 casts callback to s_2, so a mismatched type
     * fails only when invoke runs.
     */
    public SwitchLambda(boolean flag, Object callback, int mask, int kind) {
        this.kind = kind;
        this.flag = flag;
        this.target = callback;
        this.mask = mask;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (this.kind) {
            case 0:
                String str = (String) this.target;
                t_2 composer2 = (t_2) composer;
                ((Number) changed).intValue();
                // OR with 1 sets the low bit of mask, e.g. 0 becomes 1.
                int iUpdateChangedFlags = b_2.v(this.mask | 1);
                AnnouncementUi.showAnnouncement(str, this.flag, composer2, iUpdateChangedFlags);
                return Unit.INSTANCE;
            case 1:
                Function0 function0 = (Function0) this.target;
                t_2 composer3 = (t_2) composer;
                ((Number) changed).intValue();
                int iUpdateChangedFlags2 = b_2.v(this.mask | 1);
                TodayScreenKt.showInviteGift(this.flag, function0, composer3, iUpdateChangedFlags2);
                return Unit.INSTANCE;
            case 2:
                Function2 function2 = (Function2) this.target;
                t_2 composer4 = (t_2) composer;
                ((Number) changed).intValue();
                int iUpdateChangedFlags3 = b_2.v(this.mask | 1);
                ChatEffectHost.runEffect(this.flag, function2, composer4, iUpdateChangedFlags3);
                return Unit.INSTANCE;
            default:
                s_2 modifier2 = (s_2) this.target;
                t_2 composer5 = (t_2) composer;
                ((Number) changed).intValue();
                int iUpdateChangedFlags4 = b_2.v(this.mask | 1);
                ArchiveShareUi.SharePosterContent(this.flag, modifier2, composer5, iUpdateChangedFlags4);
                return Unit.INSTANCE;
        }
    }


}
