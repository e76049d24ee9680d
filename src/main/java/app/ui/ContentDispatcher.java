/*
 * Holds the arguments for one of five composable calls and runs the chosen one when invoked with a
 * Composer. The kind field is fixed by whichever constructor built the instance. It decides both
 * the call and how the shared payload and extra fields are cast, so a kind paired with the wrong
 * field types fails with a ClassCastException in invoke. For most kinds, changed becomes the flags
 * with its lowest bit set, and changedAlt is passed through as a trailing argument.
 */
package app.ui;

import androidx.compose.foundation.layout.LayoutWeightElement;

import app.archive.ArchiveScreensKt;
import app.onboarding.AlmanacColumnLayouts;
import app.onboarding.ChartItemType;
import com.galtator.www.account.AccountActions;
import com.galtator.www.archives.ArchiveRow;
import runtime.Composer;
import runtime.StateFactory;
import modifier.Modifier2;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ContentDispatcher implements Function2 {
    // Selects which composable invoke() renders.
    public final int kind;

    public final Object payload;

    public final int changed;

    public final boolean enabled;

    public final boolean selected;

    public final Object extra;

    public final int changedAlt;

    /**
     * Builds kind 1. Here changed is an ordinary argument to sendButton and changedAlt is the
     * value that becomes the flags, which is the reverse of the other kinds.
     */
    public ContentDispatcher(int changed, int changedAlt, String str, Function0 extra, boolean z, boolean z2) {
        this.payload = str;
        this.changed = changed;
        this.enabled = z;
        this.selected = z2;
        this.extra = extra;
        this.changedAlt = changedAlt;
        this.kind = 1;
    }

    /**
     * Takes the kind directly, so it can build any branch; nothing here checks that payload and
     * extra match the types that branch casts them to.
     */
    public ContentDispatcher(Object payload, boolean enabled, boolean selected, Object extra, int changed, int changedAlt, int kind) {
        this.kind = kind;
        this.payload = payload;
        this.enabled = enabled;
        this.selected = selected;
        this.extra = extra;
        this.changed = changed;
        this.changedAlt = changedAlt;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p0, Object p1) {
        switch (this.kind) {
            case 0:
                Function1 function1 = (Function1) this.payload;
                Modifier2 modifier2 = (Modifier2) this.extra;
                Composer composer = (Composer) p0;
                ((Integer) p1).intValue();
                // Setting bit 0 turns stored flags of 0 into 1 and leaves 3 as 3 before the
                // conversion.
                int i = this.changed | 1;
                OnboardingComponents.ThemedSwitch(this.enabled, function1, modifier2, this.selected, composer, StateFactory.updateChangedFlags(i), this.changedAlt);
                return Unit.INSTANCE;
            case 1:
                AccountActions.sendButton((String) this.payload, this.changed, this.enabled, this.selected, (Function0) this.extra, (Composer) p0, StateFactory.updateChangedFlags(this.changedAlt | 1));
                return Unit.INSTANCE;
            case 2:
                AccountActions.ChatBulletRow((String) this.payload, this.enabled, this.selected, (String) this.extra, (Composer) p0, StateFactory.updateChangedFlags(this.changed | 1), this.changedAlt);
                return Unit.INSTANCE;
            case 3:
                ArchiveScreensKt.ProfileSummary((ArchiveRow) this.payload, (LayoutWeightElement) this.extra, this.enabled, this.selected, (Composer) p0, StateFactory.updateChangedFlags(this.changed | 1), this.changedAlt);
                return Unit.INSTANCE;
            // Kinds 4 and above render ColumnsContent, reading payload as a List and extra as a
            // ChartItemType.
            default:
                Composer composer2 = (Composer) p0;
                ((Integer) p1).intValue();
                AlmanacColumnLayouts.ColumnsContent((List) this.payload, this.enabled, this.selected, (ChartItemType) this.extra, composer2, StateFactory.updateChangedFlags(this.changed | 1), this.changedAlt);
                return Unit.INSTANCE;
        }
    }

    /**
     * Builds kind 3, storing the archive row as payload and the layout weight element as extra.
     */
    public ContentDispatcher(ArchiveRow archiveRow, LayoutWeightElement layoutWeightElement, boolean z, boolean z2, int i, int i2) {
        this.payload = archiveRow;
        this.extra = layoutWeightElement;
        this.enabled = z;
        this.selected = z2;
        this.changed = i;
        this.changedAlt = i2;
        this.kind = 3;
    }

    /**
     * Builds kind 0. Payload holds the Function1 handed to ThemedSwitch and extra holds its
     * Modifier2.
     */
    public ContentDispatcher(boolean z, Function1 function1, Modifier2 modifier2, boolean z2, int i, int i2) {
        this.enabled = z;
        this.payload = function1;
        this.extra = modifier2;
        this.selected = z2;
        this.changed = i;
        this.changedAlt = i2;
        this.kind = 0;
    }
}
