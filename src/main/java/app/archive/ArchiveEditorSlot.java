/*
 * Two-argument function that replays one call to ArchiveDetailKt2.archiveDetailScreen. The
 * constructor captures twenty screen arguments plus three int flag words, and invoke forwards them
 * in the same order with the composer it is given. Kind is chosen by the caller, but every branch,
 * 0 through 4 and the default, does the same forwarding, so any int yields the same call. Nothing
 * is recomputed between invocations, and each call passes the same captured objects, so a new
 * value needs a new instance.
 */
package app.archive;

import app.discover.ui.DiscoverConfig;
import com.galtator.www.account.AccountSession;
import com.galtator.www.account.CloudProfile;
import com.galtator.www.archives.ArchiveRow;
import d1.b_2;
import d1.t_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ArchiveEditorSlot implements Function2 {
    /**
     * Only steers the switch in invoke; values outside 0 to 4 fall to the default branch, which
     * has the same effect as the others.
     */
    public final int kind;
    public final CloudProfile profile;
    public final AccountSession account;
    public final String name;
    /**
     * enabled and editable are both booleans set by position, so swapping them compiles unnoticed;
     * the same risk applies to the callback fields that share a type.
     */
    public final boolean enabled;
    public final ArchiveTab state;
    /**
     * The four Function1 fields, onChange, onSelect, onValidate and onExtra, share one type, so
     * swapping any two in the constructor or in the forwarding call still compiles but wires each
     * callback into the wrong slot of archiveDetailScreen.
     */
    public final Function1 onChange;
    /**
     * onSubmit, content and footer are all Function2 and carry the same risk; they are passed
     * seventh, sixteenth and nineteenth.
     */
    public final Function2 onSubmit;
    /**
     * onCancel, onDismiss, trailing and onFooter are all Function0; only their position in the
     * call tells them apart.
     */
    public final Function0 onCancel;
    public final Function1 onSelect;
    public final Function0 onDismiss;
    public final Function1 onValidate;
    public final boolean editable;
    /**
     * An ArchiveDetail passed thirteenth to archiveDetailScreen, between editable and row.
     */
    public final ArchiveDetail theme;
    public final ArchiveRow row;
    public final DiscoverConfig menu;
    public final Function2 content;
    public final Function0 trailing;
    public final Function1 onExtra;
    public final Function2 footer;
    public final Function0 onFooter;
    /**
     * Gets bit 0 forced on before b_2.v, so 8 becomes 9, and the result is the first int after the
     * composer.
     */
    public final int flagsA;
    /**
     * Goes through b_2.v without bit 0 being set, so 8 stays 8 on the way in.
     */
    public final int flagsB;
    /**
     * Passed raw as the final argument.
     */
    public final int flagsC;

    /**
     * Every argument is stored as given, with no null or range checks; kind is the last parameter
     * even though it is assigned first.
     */
    public ArchiveEditorSlot(CloudProfile profile, AccountSession account, String name, boolean enabled, ArchiveTab state, Function1 onChange, Function2 onSubmit, Function0 onCancel, Function1 onSelect, Function0 onDismiss, Function1 onValidate, boolean editable, ArchiveDetail theme, ArchiveRow row, DiscoverConfig menu, Function2 content, Function0 trailing, Function1 onExtra, Function2 footer, Function0 onFooter, int flagsA, int flagsB, int flagsC, int kind) {
        this.kind = kind;
        this.profile = profile;
        this.account = account;
        this.name = name;
        this.enabled = enabled;
        this.state = state;
        this.onChange = onChange;
        this.onSubmit = onSubmit;
        this.onCancel = onCancel;
        this.onSelect = onSelect;
        this.onDismiss = onDismiss;
        this.onValidate = onValidate;
        this.editable = editable;
        this.theme = theme;
        this.row = row;
        this.menu = menu;
        this.content = content;
        this.trailing = trailing;
        this.onExtra = onExtra;
        this.footer = footer;
        this.onFooter = onFooter;
        this.flagsA = flagsA;
        this.flagsB = flagsB;
        this.flagsC = flagsC;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // All six branches must stay alike, since editing only one would make that kind behave
        // differently from the rest.
        switch (this.kind) {
            case 0: {
                t_2 composer = (t_2) obj;
                ((Integer) obj2).intValue();
                CloudProfile profile = this.profile;
                AccountSession account = this.account;
                String name = this.name;
                boolean enabled = this.enabled;
                ArchiveTab state = this.state;
                Function1 onChange = this.onChange;
                Function2 onSubmit = this.onSubmit;
                Function0 onCancel = this.onCancel;
                Function1 onSelect = this.onSelect;
                Function0 onDismiss = this.onDismiss;
                Function1 onValidate = this.onValidate;
                boolean editable = this.editable;
                ArchiveDetail theme = this.theme;
                ArchiveRow row = this.row;
                DiscoverConfig menu = this.menu;
                Function2 content = this.content;
                Function0 trailing = this.trailing;
                Function1 onExtra = this.onExtra;
                Function2 footer = this.footer;
                Function0 onFooter = this.onFooter;
                // Worked example: flagsA 2, flagsB 2 and flagsC 2 lead to b_2.v(3), b_2.v(2) and 2
                // as the three trailing ints.
                int changed = b_2.v(this.flagsA | 1);
                int changed1 = b_2.v(this.flagsB);
                // Order here must match the constructor's field order exactly, because many
                // adjacent parameters share types and the compiler cannot catch a swap.
                ArchiveDetailKt2.archiveDetailScreen(profile, account, name, enabled, state, onChange, onSubmit, onCancel, onSelect, onDismiss, onValidate, editable, theme, row, menu, content, trailing, onExtra, footer, onFooter, composer, changed, changed1, this.flagsC);
                return Unit.INSTANCE;
            }
            // Kind 1 repeats kind 0 exactly, including how the three flag words are prepared.
            case 1: {
                t_2 composer = (t_2) obj;
                ((Integer) obj2).intValue();
                CloudProfile profile = this.profile;
                AccountSession account = this.account;
                String name = this.name;
                boolean enabled = this.enabled;
                ArchiveTab state = this.state;
                Function1 onChange = this.onChange;
                Function2 onSubmit = this.onSubmit;
                Function0 onCancel = this.onCancel;
                Function1 onSelect = this.onSelect;
                Function0 onDismiss = this.onDismiss;
                Function1 onValidate = this.onValidate;
                boolean editable = this.editable;
                ArchiveDetail theme = this.theme;
                ArchiveRow row = this.row;
                DiscoverConfig menu = this.menu;
                Function2 content = this.content;
                Function0 trailing = this.trailing;
                Function1 onExtra = this.onExtra;
                Function2 footer = this.footer;
                Function0 onFooter = this.onFooter;
                int changed = b_2.v(this.flagsA | 1);
                int changed1 = b_2.v(this.flagsB);
                ArchiveDetailKt2.archiveDetailScreen(profile, account, name, enabled, state, onChange, onSubmit, onCancel, onSelect, onDismiss, onValidate, editable, theme, row, menu, content, trailing, onExtra, footer, onFooter, composer, changed, changed1, this.flagsC);
                return Unit.INSTANCE;
            }
            // Kind 2 has the same forwarding and flag handling as kinds 0 and 1.
            case 2: {
                t_2 composer = (t_2) obj;
                ((Integer) obj2).intValue();
                CloudProfile profile = this.profile;
                AccountSession account = this.account;
                String name = this.name;
                boolean enabled = this.enabled;
                ArchiveTab state = this.state;
                Function1 onChange = this.onChange;
                Function2 onSubmit = this.onSubmit;
                Function0 onCancel = this.onCancel;
                Function1 onSelect = this.onSelect;
                Function0 onDismiss = this.onDismiss;
                Function1 onValidate = this.onValidate;
                boolean editable = this.editable;
                ArchiveDetail theme = this.theme;
                ArchiveRow row = this.row;
                DiscoverConfig menu = this.menu;
                Function2 content = this.content;
                Function0 trailing = this.trailing;
                Function1 onExtra = this.onExtra;
                Function2 footer = this.footer;
                Function0 onFooter = this.onFooter;
                int changed = b_2.v(this.flagsA | 1);
                int changed1 = b_2.v(this.flagsB);
                ArchiveDetailKt2.archiveDetailScreen(profile, account, name, enabled, state, onChange, onSubmit, onCancel, onSelect, onDismiss, onValidate, editable, theme, row, menu, content, trailing, onExtra, footer, onFooter, composer, changed, changed1, this.flagsC);
                return Unit.INSTANCE;
            }
            // Kind 3 also passes the captured values unchanged, in the same order.
            case 3: {
                t_2 composer = (t_2) obj;
                ((Integer) obj2).intValue();
                CloudProfile profile = this.profile;
                AccountSession account = this.account;
                String name = this.name;
                boolean enabled = this.enabled;
                ArchiveTab state = this.state;
                Function1 onChange = this.onChange;
                Function2 onSubmit = this.onSubmit;
                Function0 onCancel = this.onCancel;
                Function1 onSelect = this.onSelect;
                Function0 onDismiss = this.onDismiss;
                Function1 onValidate = this.onValidate;
                boolean editable = this.editable;
                ArchiveDetail theme = this.theme;
                ArchiveRow row = this.row;
                DiscoverConfig menu = this.menu;
                Function2 content = this.content;
                Function0 trailing = this.trailing;
                Function1 onExtra = this.onExtra;
                Function2 footer = this.footer;
                Function0 onFooter = this.onFooter;
                int changed = b_2.v(this.flagsA | 1);
                int changed1 = b_2.v(this.flagsB);
                ArchiveDetailKt2.archiveDetailScreen(profile, account, name, enabled, state, onChange, onSubmit, onCancel, onSelect, onDismiss, onValidate, editable, theme, row, menu, content, trailing, onExtra, footer, onFooter, composer, changed, changed1, this.flagsC);
                return Unit.INSTANCE;
            }
            // Kind 4 is identical as well; only the case label differs.
            case 4: {
                t_2 composer = (t_2) obj;
                ((Integer) obj2).intValue();
                CloudProfile profile = this.profile;
                AccountSession account = this.account;
                String name = this.name;
                boolean enabled = this.enabled;
                ArchiveTab state = this.state;
                Function1 onChange = this.onChange;
                Function2 onSubmit = this.onSubmit;
                Function0 onCancel = this.onCancel;
                Function1 onSelect = this.onSelect;
                Function0 onDismiss = this.onDismiss;
                Function1 onValidate = this.onValidate;
                boolean editable = this.editable;
                ArchiveDetail theme = this.theme;
                ArchiveRow row = this.row;
                DiscoverConfig menu = this.menu;
                Function2 content = this.content;
                Function0 trailing = this.trailing;
                Function1 onExtra = this.onExtra;
                Function2 footer = this.footer;
                Function0 onFooter = this.onFooter;
                int changed = b_2.v(this.flagsA | 1);
                int changed1 = b_2.v(this.flagsB);
                ArchiveDetailKt2.archiveDetailScreen(profile, account, name, enabled, state, onChange, onSubmit, onCancel, onSelect, onDismiss, onValidate, editable, theme, row, menu, content, trailing, onExtra, footer, onFooter, composer, changed, changed1, this.flagsC);
                return Unit.INSTANCE;
            }
            // Reached by any kind other than 0 to 4, including negatives, and forwards exactly as
            // the numbered cases do.
            default: {
                t_2 composer = (t_2) obj;
                ((Integer) obj2).intValue();
                CloudProfile profile = this.profile;
                AccountSession account = this.account;
                String name = this.name;
                boolean enabled = this.enabled;
                ArchiveTab state = this.state;
                Function1 onChange = this.onChange;
                Function2 onSubmit = this.onSubmit;
                Function0 onCancel = this.onCancel;
                Function1 onSelect = this.onSelect;
                Function0 onDismiss = this.onDismiss;
                Function1 onValidate = this.onValidate;
                boolean editable = this.editable;
                ArchiveDetail theme = this.theme;
                ArchiveRow row = this.row;
                DiscoverConfig menu = this.menu;
                Function2 content = this.content;
                Function0 trailing = this.trailing;
                Function1 onExtra = this.onExtra;
                Function2 footer = this.footer;
                Function0 onFooter = this.onFooter;
                int changed = b_2.v(this.flagsA | 1);
                int changed1 = b_2.v(this.flagsB);
                ArchiveDetailKt2.archiveDetailScreen(profile, account, name, enabled, state, onChange, onSubmit, onCancel, onSelect, onDismiss, onValidate, editable, theme, row, menu, content, trailing, onExtra, footer, onFooter, composer, changed, changed1, this.flagsC);
                return Unit.INSTANCE;
            }
        }
    }
}
