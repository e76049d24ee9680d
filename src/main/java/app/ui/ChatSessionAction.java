/*
 * Stores the arguments of one of two composable calls and replays that call when invoked with a
 * composer. kind 0 keeps a String target, a Function1 callback and a c_2 secondaryAction for
 * OnboardingComponents.SwipeToDeleteRow, while kind 1 keeps a ChatAgentHeader and two Function0s
 * for AccountChatKt.renderAgentDetail. invoke casts the shared fields back to those types, so each
 * field must hold the type its kind expects.
 */
package app.ui;

import com.galtator.www.account.AccountChatKt;
import com.galtator.www.account.ChatAgentHeader;

import d1.b_2;
import d1.t_2;
import l1.c_2;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ChatSessionAction implements Function2 {
    public final String text;
    public final Object target;
    public final boolean flag;
    public final boolean enabled;
    public final Function callback;
    public final Function secondaryAction;
    public final Function0 onStart;
    public final Function0 onEnd;
    public final int state;
    public final int options;
    // Selects which composable invoke() forwards to
    public final int kind;

    /**
     * Builds the renderAgentDetail variant; state is later OR-ed with 1 and passed through b_2.v
     * as flags, while options is forwarded unchanged.
     */
    public ChatSessionAction(ChatAgentHeader target, String text, Function0 onStart, Function0 onEnd, boolean flag, Function0 callback, boolean enabled, Function0 secondaryAction, int state, int options) {
        this.kind = 1;
        this.target = target;
        this.text = text;
        this.onStart = onStart;
        this.onEnd = onEnd;
        this.flag = flag;
        this.callback = callback;
        this.enabled = enabled;
        this.secondaryAction = secondaryAction;
        this.state = state;
        this.options = options;
    }


    /**
     * Builds the SwipeToDeleteRow variant; here state is forwarded as an ordinary argument and
     * takes no part in the flags.
     */
    public ChatSessionAction(String text, String target, boolean flag, boolean enabled, Function1 callback, Function0 onStart, Function0 onEnd, int state, c_2 secondaryAction, int i, int options) {
        this.kind = 0;
        this.text = text;
        this.target = target;
        this.flag = flag;
        this.enabled = enabled;
        this.callback = callback;
        this.onStart = onStart;
        this.onEnd = onEnd;
        this.state = state;
        this.secondaryAction = secondaryAction;
        this.options = options;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        t_2 composer2 = (t_2) composer;
        switch (this.kind) {
            case 0:
                String str = (String) this.target;
                Function1 function1 = (Function1) this.callback;
                c_2 composableLambda = (c_2) this.secondaryAction;
                // Calling getClass discards its result but throws NullPointerException if changed
                // is null, before any composable runs; the other branch does the same.
                changed.getClass();
                // Flags for this branch come from a fixed constant, not from state or options.
                int iUpdateChangedFlags = b_2.v(100663297);
                OnboardingComponents.SwipeToDeleteRow(this.text, str, this.flag, this.enabled, function1, this.onStart, this.onEnd, this.state, composableLambda, composer2, iUpdateChangedFlags, this.options);
                break;
            default:
                ChatAgentHeader chatAgentHeader = (ChatAgentHeader) this.target;
                Function0 function0 = (Function0) this.callback;
                Function0 function02 = (Function0) this.secondaryAction;
                changed.getClass();
                // OR with 1 sets the lowest bit of state, e.g. 6 becomes 7 while 7 stays 7.
                int iUpdateChangedFlags2 = b_2.v(this.state | 1);
                AccountChatKt.renderAgentDetail(chatAgentHeader, this.text, this.onStart, this.onEnd, this.flag, function0, this.enabled, function02, composer2, iUpdateChangedFlags2, this.options);
                break;
        }
        return Unit.INSTANCE;
    }
}
