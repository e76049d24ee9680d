/*
 * Replays a single-modifier composable call chosen by kind, passing the stored s_2 source and a
 * composer. Four branches fold mask into the flags as b_2.v(mask | 1), whereas kind 3 and the
 * default pass b_2.v(1) and hand mask over unchanged as a trailing argument to MeLabel or
 * bindScroll. Any kind above 4 reaches ChatScrollHost.bindScroll.
 */
package app.ui;

import app.archive.ArchiveDetailKt2;
import app.archive.ArchiveScreensKt;
import app.report.ui.AlmanacViews;
import app.report.ui.ChatScrollHost;

import d1.b_2;
import d1.t_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import q1.s_2;

public final class ArgForwarder implements Function2 {
    public final s_2 source;
    /**
     * Used two ways depending on kind: OR-ed with 1 into the flags, e.g. 2 becomes 3, or passed
     * through unchanged as the last argument.
     */
    public final int mask;
    // Selects which composable invoke() forwards to
    public final int kind;


    public ArgForwarder(s_2 source, int mask, int kind) {
        this.kind = kind;
        this.source = source;
        this.mask = mask;
    }

    public ArgForwarder(s_2 source, int i, int mask, int kind) {
        this.kind = kind;
        this.source = source;
        this.mask = mask;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (this.kind) {
            case 0:
                s_2 modifier22 = this.source;
                t_2 composer2 = (t_2) composer;
                ((Number) changed).intValue();
                int iUpdateChangedFlags = b_2.v(this.mask | 1);
                TodayScreenKt.subtleFillBox(modifier22, composer2, iUpdateChangedFlags);
                return Unit.INSTANCE;
            case 1:
                s_2 modifier23 = this.source;
                t_2 composer3 = (t_2) composer;
                ((Number) changed).intValue();
                int iUpdateChangedFlags2 = b_2.v(this.mask | 1);
                // d0.p.a receives the same source, composer and flags shape as the other
                // modifier-only branches.
                d0.p.a(modifier23, composer3, iUpdateChangedFlags2);
                return Unit.INSTANCE;
            case 2:
                s_2 modifier24 = this.source;
                t_2 composer4 = (t_2) composer;
                ((Number) changed).intValue();
                int iUpdateChangedFlags3 = b_2.v(this.mask | 1);
                ArchiveDetailKt2.drawDivider(modifier24, composer4, iUpdateChangedFlags3);
                return Unit.INSTANCE;
            case 3:
                t_2 composer5 = (t_2) composer;
                ((Number) changed).intValue();
                // Flags here ignore mask, which is passed unchanged as MeLabel's fourth argument
                // instead.
                int iUpdateChangedFlags4 = b_2.v(1);
                ArchiveScreensKt.MeLabel(this.source, composer5, iUpdateChangedFlags4, this.mask);
                return Unit.INSTANCE;
            case 4:
                s_2 modifier25 = this.source;
                t_2 composer6 = (t_2) composer;
                ((Number) changed).intValue();
                int iUpdateChangedFlags5 = b_2.v(this.mask | 1);
                AlmanacViews.reportIntroImage(modifier25, composer6, iUpdateChangedFlags5);
                return Unit.INSTANCE;
            // Covers kind 5 and any other unmatched value; as with kind 3, mask is the trailing
            // argument rather than part of the flags.
            default:
                t_2 composer7 = (t_2) composer;
                ((Number) changed).intValue();
                int iUpdateChangedFlags6 = b_2.v(1);
                ChatScrollHost.bindScroll(this.source, composer7, iUpdateChangedFlags6, this.mask);
                return Unit.INSTANCE;
        }
    }
}
