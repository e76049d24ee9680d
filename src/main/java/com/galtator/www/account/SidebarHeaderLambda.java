/*
 * Turns a single Function0 click callback into a Function2 content block whose mode picks one of
 * five button bodies. Every branch uses the same guard: when the low two bits of changed are 2 and
 * composer2.F() is true, it calls Z() and draws nothing; otherwise it draws its body. Modes 1 and
 * 2 draw through z0.c2_2.j with contents from AccountButtonLambdas, mode 0 draws through
 * InviteComposables.ActionButton, and mode 3 delegates to renderRecentHeader.
 */
package com.galtator.www.account;

import com.galtator.www.R;
import guidance.GuidanceIcons;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SidebarHeaderLambda implements Function2 {

    public final int mode;

    public final Function0 onClick;

    public SidebarHeaderLambda(int mode, Function0 onClick) {
        this.mode = mode;
        this.onClick = onClick;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        // Any mode other than 0 to 3, including negative values, takes the calendar icon branch.
        switch (mode) {
            case 0: {
                d1.t_2 composer2 = (d1.t_2) composer;

                if ((((Number) changed).intValue() & 3) == 2 && composer2.F()) {
                    composer2.Z();
                } else {
                    // The label comes from the invite_reward_dialog_invite string, the modifier is
                    // d_2.e(q1.p.a, 1.0), and invite.reward.again is passed as the second
                    // argument.
                    String label = common.StringResources.getString(R.string.invite_reward_dialog_invite, composer2);
                    q1.s_2 modifier1 = androidx.compose.foundation.layout.d_2.e(q1.p.a, 1.0F);

                    InviteComposables.ActionButton(label, "invite.reward.again", this.onClick, modifier1,
                            null, false, false, false, false, null, 0, composer2, 3120, 2032);
                }

                return Unit.INSTANCE;
            }
            case 1: {
                d1.t_2 composer2 = (d1.t_2) composer;

                if ((((Number) changed).intValue() & 3) == 2 && composer2.F()) {
                    composer2.Z();
                } else {
                    // Mode 1 tags its modifier with account.logout.confirm and passes fourthLambda
                    // as content. Mode 2 passes null for the modifier and uses fifthLambda, and
                    // the two calls also differ in their last two int arguments.
                    q1.s_2 modifier1 = androidx.compose.ui.platform.a_2.a(q1.p.a, "account.logout.confirm");
                    l1.c_2 content = AccountButtonLambdas.fourthLambda;

                    z0.c2_2.j(this.onClick, modifier1, false, null,
                            null, null,
                            content, composer2, 805306416, 508);
                }

                return Unit.INSTANCE;
            }
            case 2: {
                d1.t_2 composer2 = (d1.t_2) composer;

                if ((((Number) changed).intValue() & 3) == 2 && composer2.F()) {
                    composer2.Z();
                } else {
                    l1.c_2 content = AccountButtonLambdas.fifthLambda;

                    z0.c2_2.j(this.onClick, null, false, null,
                            null, null,
                            content, composer2, 805306368, 510);
                }

                return Unit.INSTANCE;
            }
            case 3: {
                d1.t_2 composer2 = (d1.t_2) composer;

                if ((((Number) changed).intValue() & 3) == 2 && composer2.F()) {
                    composer2.Z();
                } else {
                    // Passes 0 as flags directly, where CopyArchiveAction mode 2 passes
                    // d1.b_2.v(1) to the same function.
                    AccountComposables2.renderRecentHeader(this.onClick, composer2, 0);
                }

                return Unit.INSTANCE;
            }
            default: {
                d1.t_2 composer2 = (d1.t_2) composer;

                if ((((Number) changed).intValue() & 3) == 2 && composer2.F()) {
                    composer2.Z();
                } else {
                    // onClick is first wrapped by b6.e_2.b with the composer, and the Function0
                    // that call returns, not onClick itself, is what reaches z0.c2_2.e.
                    Function0 action = b6.e_2.b(null, this.onClick, composer2, 0, 1);

                    // The 44 given to d_2.n is a literal equal in value to
                    // AccountSizes.sizeXLarge, and the resulting modifier is tagged
                    // guidance.calendar.
                    q1.s_2 modifier1 = androidx.compose.ui.platform.a_2.a(
                            androidx.compose.foundation.layout.d_2.n(q1.p.a, 44),
                            "guidance.calendar");

                    z0.c2_2.e(action, modifier1, false, null,
                            null, GuidanceIcons.calendarIcon,
                            composer2, 1572912, 60);
                }

                return Unit.INSTANCE;
            }
        }
    }

}
