/*
 * Bundles two arguments and a flag value for one of nineteen composable calls, performs the
 * selected call when invoked with a Composer, and always returns Unit. The kind field picks the
 * branch, and first and second are cast to whatever that branch needs. The creator must pair each
 * kind with matching argument types, or invoke fails with a ClassCastException. Most branches pass
 * changed, with its lowest bit set, through StateFactory.updateChangedFlags. The slot, item, list
 * and effect branches instead treat changed as a plain argument and use a flag value of 1.
 */
package app.ui;

import app.archive.ArchiveScreensKt;
import app.archive.ProfileField;
import app.archive2.ArchiveDetailUi;
import app.discover.ui.DiscoverSkillGroup;
import app.lambda.ItemsProvider;
import app.lambda.TextStyle;
import app.relationship.RelationshipComponents;
import app.share.ArchiveShareUi;
import com.galtator.www.account.AccountActions;
import com.galtator.www.account.AccountCreditsKt;
import com.galtator.www.account.ApiClient;
import com.galtator.www.archives.ArchiveRow;
import runtime.ComposableSlot;
import runtime.Composer;
import runtime.StateFactory;
import slots.SlotHost;
import items.ItemHost;
import lists.ListHost;
import composition.ComposableLambda;
import chat.ChatPanelKt;
import chat.ListContentKt;
import effects.ChatEffectHost;
import modifier.Modifier2;
import animation.AnimationClock;
import config.ChatConfig;
import text.TextComposable;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposableDispatcher implements Function2 {
    // Selects which composable invoke() renders.
    public final int kind;

    public final Object first;

    public final int changed;

    public final Object second;

    /**
     * Takes the kind directly, so any branch can be built. Changed is stored as given, without the
     * lowest-bit adjustment that invoke applies later.
     */
    public ComposableDispatcher(int changed, int extra, int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.changed = changed;
        this.second = second;
    }

    /**
     * Builds kind 18, the default branch, storing the Function2 in first and the text style in
     * second; invoke passes them to renderText in the reverse order.
     */
    public ComposableDispatcher(TextStyle textStyle, Function2 function2, int i) {
        this.second = textStyle;
        this.first = function2;
        this.changed = i;
        this.kind = 18;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p0, Object p1) {
        // Kinds 18 and above, and any negative kind, reach renderText in the default branch.
        switch (this.kind) {
            case 0:
                TodayScreenKt.subtleLabel((String) this.first, (TextStyle) this.second, (Composer) p0, StateFactory.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 1:
                AccountCreditsKt.CreditsPage((ApiClient) this.first, (Function0) this.second, (Composer) p0, StateFactory.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 2:
                AccountActions.CaptchaVerifyDialog((Function1) this.first, (Function1) this.second, (Composer) p0, StateFactory.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 3:
                Composer composer = (Composer) p0;
                ((Integer) p1).intValue();
                // Kinds 3 and 4 differ only in first: a single ComposableSlot for renderSlot
                // versus an array of them for renderSlots.
                StateFactory.renderSlot((ComposableSlot) this.first, (Function2) this.second, composer, StateFactory.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 4:
                Composer composer2 = (Composer) p0;
                ((Integer) p1).intValue();
                StateFactory.renderSlots((ComposableSlot[]) this.first, (Function2) this.second, composer2, StateFactory.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 5:
                Composer composer3 = (Composer) p0;
                ((Integer) p1).intValue();
                ArchiveDetailUi.showReferenceTabs((ProfileField) this.first, (Function1) this.second, composer3, StateFactory.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 6:
                ArchiveScreensKt.AddPersonCard((ArchiveRow) this.first, (Function0) this.second, (Composer) p0, StateFactory.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            // Kinds 7, 8 and 10 call bindSlot on the host held in first. They pass changed as its
            // leading integer and second as the bound value, so changed is data here rather than
            // flags.
            case 7:
                ((SlotHost) this.first).bindSlot(this.changed, this.second, (Composer) p0, StateFactory.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 8:
                ((ItemHost) this.first).bindSlot(this.changed, this.second, (Composer) p0, StateFactory.updateChangedFlags(1));
                return Unit.INSTANCE;
            // Kind 9 likewise passes changed as an ordinary argument, between the skill group and
            // the callback.
            case 9:
                ChatEffectHost.runEffect((DiscoverSkillGroup) this.first, this.changed, (Function1) this.second, (Composer) p0, StateFactory.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 10:
                ((ListHost) this.first).bindSlot(this.changed, this.second, (Composer) p0, StateFactory.updateChangedFlags(1));
                return Unit.INSTANCE;
            // Kind 11 sets the lowest bit after updateChangedFlags rather than before it. With
            // changed 4, the argument is updateChangedFlags(4) | 1 instead of
            // updateChangedFlags(5).
            case 11:
                Composer composer4 = (Composer) p0;
                ((Integer) p1).intValue();
                ((ComposableLambda) this.first).render(this.second, composer4, StateFactory.updateChangedFlags(this.changed) | 1);
                return Unit.INSTANCE;
            case 12:
                ((Integer) p1).intValue();
                ListContentKt.ListContent((ItemsProvider) this.first, (List) this.second, (Composer) p0, StateFactory.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 13:
                ChatPanelKt.ChatPanel((ChatConfig) this.first, (ComposableLambda) this.second, (Composer) p0, StateFactory.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 14:
                RelationshipComponents.deleteConfirmDialog((Function0) this.first, (Function0) this.second, (Composer) p0, StateFactory.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 15:
                ArchiveShareUi.TitleRow((String) this.first, (Modifier2) this.second, (Composer) p0, StateFactory.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            // Kind 16 calls tick on the AnimationClock held in first, with second as its value
            // argument.
            case 16:
                Composer composer5 = (Composer) p0;
                ((Integer) p1).intValue();
                ((AnimationClock) this.first).tick(this.second, composer5, StateFactory.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 17:
                Composer composer6 = (Composer) p0;
                ((Integer) p1).intValue();
                // Kind 17 reverses the usual layout: first is the Modifier2 and second is the
                // Function1.
                ChatEffectHost.applyModifier((Modifier2) this.first, (Function1) this.second, composer6, StateFactory.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            default:
                TextComposable.renderText((TextStyle) this.second, (Function2) this.first, (Composer) p0, StateFactory.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
        }
    }

    /**
     * Same as the other kind-taking constructor but with the arguments in a different order;
     * either one can reach every branch.
     */
    public ComposableDispatcher(Object first, int changed, int kind, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.changed = changed;
    }
}
