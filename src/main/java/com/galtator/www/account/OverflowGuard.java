/*
 * Gives a three-way answer each time it is invoked. It returns null when session.i.b() is false,
 * when enabledState holds true, or when ub.f_2.C0 yields null for info.k. Otherwise it returns a
 * Boolean computed from the last item and the limit.
 */
package com.galtator.www.account;

import kotlin.jvm.functions.Function0;
import kotlin.text.Regex;

public final class OverflowGuard implements Function0 {
    public final f0.z_2 session;
    public final int offset;
    public final int limit;
    public final d1.f1_2 enabledState;

    public OverflowGuard(f0.z_2 session, int offset, int limit, d1.f1_2 enabledState) {
        this.session = session;
        this.offset = offset;
        this.limit = limit;
        this.enabledState = enabledState;
    }

    @Override
    public final Object invoke() {
        f0.i_2 last;
        if (this.session.i.b()) {
            Regex regex = AccountChatKt.ID_PATTERN;
            if (((Boolean) this.enabledState.getValue()).booleanValue()) {
                return null;
            }
        } else {
            return null;
        }
        f0.q_2 info = this.session.h();
        if ((last = (f0.i_2) ub.f_2.C0(info.k)) == null) {
            return null;
        }
        f0.r_2 lastItem = (f0.r_2) last;
        int extra = 0;
        // Number of items left after the last visible one
        switch (info.n - lastItem.a - 1) {
            case 0:
                break;
            case 1:
                extra = info.q + this.offset;
                break;
            default:
                return Boolean.FALSE;
        }
        // For example, with gap 1, info.q 4 and offset 8, extra is 12. With l 100, m 40, p 0 and
        // info.m 0, end is 152, and with limit 150 and session.c() true the result is FALSE.
        int end = lastItem.l + lastItem.m + extra + info.p - info.m;
        // Always TRUE when session.c() is false, whatever end is.
        return Boolean.valueOf((this.session.c() && end >= this.limit) ? false : true);
    }
}
