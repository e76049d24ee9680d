/*
 * Two-argument callback whose four constructors each fix a mode, and the mode selects the call
 * invoke makes: ArchiveLuckUi.archiveLuckPanel, ArrayUtils.showScreen,
 * RelationshipComponents.roleSelector or androidx.compose.material3.a_2.b. The same Object fields
 * carry different argument types per mode, and invoke casts them back by the mode set at
 * construction. The cast in each branch must therefore mirror the assignments in its constructor.
 * Each branch unboxes its second argument only as a check and passes the first on as the d1.t_2
 * parameter.
 */
package app.archive;

import com.galtator.www.account.AccountSession;

import java.util.List;

import app.compose.ScreenState;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import app.relationship.RelationshipComponents;
import screen.ArrayUtils;

public final class MultiModeComposer implements Function2 {
    public final int mode;
    /**
     * Meaning depends on mode: an ArchiveDetail in mode 0, a ScreenState in 1, a List in 2 and a
     * z0.z2_2 in 3.
     */
    public final Object source;
    public final Object label;
    public final boolean visible;
    public final Object callback;
    public final boolean enabled;
    public final Object handler;
    public final Object state;
    public final int flags;

    public MultiModeComposer(ArchiveDetail archiveDetail, AccountSession accountSession, boolean z, Function0 function0, boolean z2, Function1 function1, q1.s_2 modifier2, int i) {
        this.mode = 0;
        this.source = archiveDetail;
        this.label = accountSession;
        this.visible = z;
        this.callback = function0;
        this.enabled = z2;
        this.handler = function1;
        this.state = modifier2;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object modifier, Object obj) {
        switch (this.mode) {
            case 0:
                ((Integer) obj).getClass();
                // The stored flags get their lowest bit set first; 2 becomes 3.
                int iCurrentChangedFlags = d1.b_2.v(this.flags | 1);
                ArchiveLuckUi.archiveLuckPanel((ArchiveDetail) this.source, (AccountSession) this.label, this.visible, (Function0) this.callback, this.enabled, (Function1) this.handler, (q1.s_2) this.state, (d1.t_2) modifier, iCurrentChangedFlags);
                return kotlin.Unit.INSTANCE;
            case 1:
                ((Integer) obj).getClass();
                int iCurrentChangedFlags2 = d1.b_2.v(this.flags | 1);
                // Passes callback third and label fourth because the mode 1 constructor stores
                // function0 in callback and function02 in label.
                ArrayUtils.showScreen((ScreenState) this.source, this.visible, (Function0) this.callback, (Function0) this.label, this.enabled, (Function0) this.handler, (Function0) this.state, (d1.t_2) modifier, iCurrentChangedFlags2);
                return kotlin.Unit.INSTANCE;
            case 2:
                ((Integer) obj).getClass();
                // Unlike the other branches, this value does not come from the stored flags: it is
                // always d1.b_2.v(3457), and this.flags is handed over as the extra final
                // argument.
                int iCurrentChangedFlags3 = d1.b_2.v(3457);
                RelationshipComponents.roleSelector((List) this.source, (String) this.label, this.visible, (String) this.callback, (x.t1_2) this.state, this.enabled, (Function1) this.handler, (d1.t_2) modifier, iCurrentChangedFlags3, this.flags);
                return kotlin.Unit.INSTANCE;
            // Covers mode 3 and any other value; the four constructors only ever set 0 to 3.
            default:
                ((Integer) obj).intValue();
                int iCurrentChangedFlags4 = d1.b_2.v(this.flags | 1);
                androidx.compose.material3.a_2.b((q1.s_2) this.state, this.visible, this.enabled, (z0.z2_2) this.source, (Function2) this.label, (b0.i_2) this.callback, (x1.m0_2) this.handler, (d1.t_2) modifier, iCurrentChangedFlags4);
                return kotlin.Unit.INSTANCE;
        }
    }

    public MultiModeComposer(ScreenState screenState, boolean z, Function0 function0, Function0 function02, boolean z2, Function0 function03, Function0 function04, int i) {
        this.mode = 1;
        this.source = screenState;
        this.visible = z;
        this.callback = function0;
        this.label = function02;
        this.enabled = z2;
        this.handler = function03;
        this.state = function04;
        this.flags = i;
    }

    /**
     * Keeps i2 as flags for roleSelector's last argument; in this mode label and callback both
     * hold Strings, and state holds the x.t1_2.
     */
    public MultiModeComposer(List list, String str, boolean z, String str2, x.t1_2 scrollState, boolean z2, Function1 function1, int i, int i2) {
        this.mode = 2;
        this.source = list;
        this.label = str;
        this.visible = z;
        this.callback = str2;
        this.state = scrollState;
        this.enabled = z2;
        this.handler = function1;
        this.flags = i2;
    }

    public MultiModeComposer(q1.s_2 modifier2, boolean z, boolean z2, z0.z2_2 colorSet, Function2 function2, b0.i_2 i2Var, x1.m0_2 m0_2Var, int i) {
        this.mode = 3;
        this.state = modifier2;
        this.visible = z;
        this.enabled = z2;
        this.source = colorSet;
        this.label = function2;
        this.callback = i2Var;
        this.handler = m0_2Var;
        this.flags = i;
    }
}
