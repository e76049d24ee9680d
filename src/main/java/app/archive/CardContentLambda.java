/*
 * Holds every argument of ArchiveScreensKt.ArchivesScreen and forwards them unchanged on each
 * invoke: an account session, a title, a SettingsModel, an f0.z_2, a mode int and ten callbacks.
 * The first invoke argument must be a d1.t_2 and the second an Integer, or the casts throw
 * ClassCastException. The Integer's value itself is discarded.
 */
package app.archive;

import com.galtator.www.account.AccountSession;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class CardContentLambda implements Function2 {
    public final AccountSession account;
    public final String title;
    public final SettingsModel settings;
    public final f0.z_2 state;
    public final int mode;
    public final Function1 onClick;
    public final Function1 onLongClick;
    public final Function0 onDismiss;
    public final Function0 onCancel;
    public final Function1 onChange;
    public final Function2 onSave;
    public final Function1 onSelect;
    public final Function1 onOpen;
    public final Function0 onAction;
    /**
     * Passed to ArchivesScreen just before the composer, separately from the computed changed
     * value.
     */
    public final int flags;

    public CardContentLambda(AccountSession account, String title, SettingsModel settings, f0.z_2 state, int mode, Function1 onClick, Function1 onLongClick, Function0 onDismiss, Function0 onCancel, Function1 onChange, Function2 onSave, Function1 onSelect, Function1 onOpen, Function0 onAction, int flags, int defaults) {
        this.account = account;
        this.title = title;
        this.settings = settings;
        this.state = state;
        this.mode = mode;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
        this.onDismiss = onDismiss;
        this.onCancel = onCancel;
        this.onChange = onChange;
        this.onSave = onSave;
        this.onSelect = onSelect;
        this.onOpen = onOpen;
        this.onAction = onAction;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        d1.t_2 composer = (d1.t_2) composerObject;
        ((Integer) changedObject).intValue();
        // Here changed is always d1.b_2.v(1) and never depends on a stored value, so repeated
        // calls pass the same changed argument.
        int changed = d1.b_2.v(1);
        int flags = this.flags;
        ArchiveScreensKt.ArchivesScreen(this.account, this.title, this.settings, this.state, this.mode, this.onClick, this.onLongClick, this.onDismiss, this.onCancel, this.onChange, this.onSave, this.onSelect, this.onOpen, this.onAction, flags, composer, changed);
        return Unit.INSTANCE;
    }
}
