/*
 * Holds seven long values and defines value equality, hashing and a readable string over all of
 * them in declaration order. Each field is compared and turned into text through x1.s_2 rather
 * than with plain == or Long.toString, so equals and toString follow that helper's rules.
 */
package com.galtator.www.account;

import kotlin.ULong;

public final class MembershipTone {
    public final long background;
    public final long border;
    public final long icon;
    public final long label;
    public final long action;
    public final long actionText;
    public final long value;

    public MembershipTone(long j, long j2, long j3, long j4, long j5, long j6, long j7) {
        this.background = j;
        this.border = j2;
        this.icon = j3;
        this.label = j4;
        this.action = j5;
        this.actionText = j6;
        this.value = j7;
    }

    @Override
    public final boolean equals(Object other) {
        boolean c;
        boolean c2;
        boolean c3;
        boolean c4;
        boolean c5;
        boolean c6;
        boolean c7;
        // Fields are compared in declaration order, and the first mismatch returns false. A null
        // or any other type fails the instanceof check.
        if (this == other) {
            return true;
        }
        if (!(other instanceof MembershipTone)) {
            return false;
        }
        MembershipTone other2 = (MembershipTone) other;
        c = x1.s_2.c(this.background, other2.background);
        if (!c) {
            return false;
        }
        c2 = x1.s_2.c(this.border, other2.border);
        if (!c2) {
            return false;
        }
        c3 = x1.s_2.c(this.icon, other2.icon);
        if (!c3) {
            return false;
        }
        c4 = x1.s_2.c(this.label, other2.label);
        if (!c4) {
            return false;
        }
        c5 = x1.s_2.c(this.action, other2.action);
        if (!c5) {
            return false;
        }
        c6 = x1.s_2.c(this.actionText, other2.actionText);
        if (!c6) {
            return false;
        }
        c7 = x1.s_2.c(this.value, other2.value);
        return c7;
    }

    @Override
    public final int hashCode() {
        int colorField = x1.s_2.h;
        ULong.Companion companion = ULong.Companion;
        // Starts from background's Long.hashCode times 31. The result is threaded through j6.x_2.b
        // once for each following field up to actionText, each time with 31. Finally value's
        // Long.hashCode is added without a further multiply.
        int hash = j6.x_2.b(j6.x_2.b(j6.x_2.b(j6.x_2.b(j6.x_2.b(Long.hashCode(this.background) * 31, 31, this.border), 31, this.icon), 31, this.label), 31, this.action), 31, this.actionText);
        return Long.hashCode(this.value) + hash;
    }

    @Override
    public final String toString() {
        // Produces text such as MembershipTone(background=…, border=…, …, value=…), with each
        // field formatted by x1.s_2.i. The pieces are appended in the order passed to l5.a_2 and
        // j6.x_2.
        StringBuilder v = l5.a_2.s("MembershipTone(background=", x1.s_2.i(this.background), ", border=", x1.s_2.i(this.border), ", icon=");
        j6.x_2.s(v, x1.s_2.i(this.icon), ", label=", x1.s_2.i(this.label), ", action=");
        j6.x_2.s(v, x1.s_2.i(this.action), ", actionText=", x1.s_2.i(this.actionText), ", value=");
        return l5.a_2.p(v, x1.s_2.i(this.value), ")");
    }
}
