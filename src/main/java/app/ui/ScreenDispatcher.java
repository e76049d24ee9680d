/*
 * Stores the arguments for one of seven composable calls and runs the selected one when invoked
 * with a Composer, returning Unit. Each constructor fixes kind and fills the shared label, payload
 * and callback fields with different types. Invoke casts them back according to kind, so the
 * pairing set by the constructor must be kept or a ClassCastException follows. Whether changed
 * becomes flags or is passed as plain data also depends on the kind.
 */
package app.ui;

import androidx.compose.foundation.layout.LayoutWeightElement;

import app.chart.ChartUiKt;
import app.archive.ArchiveScreensKt;
import app.discover.ui.MyContentScreens;
import com.galtator.www.account.AccountActions;
import com.galtator.www.account.AuthComponentsKt;
import com.galtator.www.account.ChatMessageModel;
import com.galtator.www.account.InstructionField;
import com.galtator.www.account.SubscriptionPage;
import runtime.Composer;
import runtime.StateFactory;
import modifier.Modifier2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ScreenDispatcher implements Function2 {
    // Selects which composable invoke() renders.
    public final int kind;

    public final int changed;

    public final Object label;

    public final Object payload;

    public final boolean enabled;

    public final Object callback;

    /**
     * Builds kind 2. Payload holds the click action and callback holds the Modifier2 rather than a
     * function.
     */
    public ScreenDispatcher(int changed, int extra, String str, Function0 function0, Modifier2 modifier2, boolean z) {
        this.changed = changed;
        this.label = str;
        this.payload = function0;
        this.enabled = z;
        this.callback = modifier2;
        this.kind = 2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p0, Object p1) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) p0;
                ((Integer) p1).intValue();
                // For kinds 0, 1, 4 and 6, changed gets its lowest bit set before conversion, so 8
                // becomes 9.
                int i = this.changed | 1;
                TodayScreenKt.profileHeader((String) this.label, (Integer) this.payload, this.enabled, (Function1) this.callback, composer, StateFactory.updateChangedFlags(i));
                return Unit.INSTANCE;
            case 1:
                SubscriptionPage.ManageButton((ChatMessageModel) this.payload, (String) this.label, this.enabled, (Function0) this.callback, (Composer) p0, StateFactory.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 2:
                // Kind 2 passes changed as the leading plain argument and uses a fixed flag value.
                // The label, action, modifier and enabled flag follow the Composer.
                AuthComponentsKt.TextLinkButton(this.changed, StateFactory.updateChangedFlags(433), (Composer) p0, (String) this.label, (Function0) this.payload, (Modifier2) this.callback, this.enabled);
                return Unit.INSTANCE;
            case 3:
                // Kind 3 reads label as an InstructionField and payload as a JSON value, passing
                // changed as data with a flag value of 1.
                AccountActions.InstructionFieldSection((InstructionField) this.label, (kotlinx.serialization.json.b_2) this.payload, this.changed, this.enabled, (Function1) this.callback, (Composer) p0, StateFactory.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 4:
                ArchiveScreensKt.SearchField((String) this.label, (Function1) this.callback, this.enabled, (LayoutWeightElement) this.payload, (Composer) p0, StateFactory.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 5:
                // Kind 5 also treats changed as data and uses a fixed flag value; callback is the
                // Function1 and payload is the Function0.
                ChartUiKt.ChartHelpRow(this.changed, (String) this.label, this.enabled, (Function1) this.callback, (Function0) this.payload, (Composer) p0, StateFactory.updateChangedFlags(49));
                return Unit.INSTANCE;
            // Kind 6 and any kind outside 0 to 5 land here, reading payload as a second String.
            default:
                MyContentScreens.SelectableRow((String) this.label, this.enabled, (String) this.payload, (Function0) this.callback, (Composer) p0, StateFactory.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
        }
    }

    /**
     * Builds kind 5, with the Function1 in callback and the Function0 in payload.
     */
    public ScreenDispatcher(int i, String str, boolean z, Function1 function1, Function0 function0, int i2) {
        this.changed = i;
        this.label = str;
        this.enabled = z;
        this.callback = function1;
        this.payload = function0;
        this.kind = 5;
    }

    public ScreenDispatcher(InstructionField instructionField, kotlinx.serialization.json.b_2 jsonValue, int i, boolean z, Function1 function1, int i7) {
        this.label = instructionField;
        this.payload = jsonValue;
        this.changed = i;
        this.enabled = z;
        this.callback = function1;
        this.kind = 3;
    }

    /**
     * Builds kind 1, with the message model as payload and the String as label.
     */
    public ScreenDispatcher(ChatMessageModel chatMessageModel, String str, boolean z, Function0 function0, int i) {
        this.payload = chatMessageModel;
        this.label = str;
        this.enabled = z;
        this.callback = function0;
        this.changed = i;
        this.kind = 1;
    }

    /**
     * Builds kind 0. The Integer goes to payload and may be null, since it is boxed.
     */
    public ScreenDispatcher(String label, Integer num, boolean z, Function1 function1, int i) {
        this.label = label;
        this.payload = num;
        this.enabled = z;
        this.callback = function1;
        this.changed = i;
        this.kind = 0;
    }

    /**
     * Builds kind 4, with the layout weight element stored in payload.
     */
    public ScreenDispatcher(String str, Function1 function1, boolean z, LayoutWeightElement layoutWeightElement, int i) {
        this.label = str;
        this.callback = function1;
        this.enabled = z;
        this.payload = layoutWeightElement;
        this.changed = i;
        this.kind = 4;
    }

    /**
     * Builds kind 6, with the second String in payload and the action in callback.
     */
    public ScreenDispatcher(String str, boolean z, String str2, Function0 function0, int i) {
        this.label = str;
        this.enabled = z;
        this.payload = str2;
        this.callback = function0;
        this.changed = i;
        this.kind = 6;
    }
}
