/*
 * Renders one of two pieces of composable content as a two-argument composer function. Kind 0
 * delegates to AlmanacScreenKt.showViewToggle with the shared flag, a Language and an action. Kind
 * 1 shows either an icon or a progress indicator. With no count it shows a share icon described by
 * label, or a more icon described by a string resource. With a count it shows the progress
 * indicator, whose semantics carry the resource text that count names.
 */
package app.almanac;

import androidx.compose.foundation.layout.d_2;

import app.dispatch.SemanticsLambda;

import com.galtator.www.R;

import icons.ClassicsIcons;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import material.CardLayout;
import material.TextCard;

import resources.StringResources;

import runtime.Composer;
import runtime.ComposerDefaults;

import semantics.ClickableModifier;

import ui.Modifier2;
import ui.ModifierCompanion;

public final class ActionIconContent implements Function2 {
    public final int kind;
    /**
     * count and label are reused by kind: kind 0 stores a Language in count and a Function1 in
     * label, kind 1 stores an Integer and a String, and invoke casts them back to match.
     */
    public final Object count;
    public final boolean shared;
    public final Object label;

    public ActionIconContent(boolean shared, Language language, Function1 action) {
        this.kind = 0;
        this.shared = shared;
        this.count = language;
        this.label = action;
    }

    public ActionIconContent(Integer count, boolean shared, String label) {
        this.kind = 1;
        this.count = count;
        this.shared = shared;
        this.label = label;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObject, Object changed) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) composerObject;
                // When the low two bits of changed equal 2 and the composer is skipping, the
                // content is skipped; kind 1 applies the same test.
                if ((((Number) changed).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    Language language = (Language) this.count;
                    Function1 action = (Function1) this.label;
                    AlmanacScreenKt.showViewToggle(this.shared, language, action, composer, 0);
                }
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) composerObject;
                int flags = ((Number) changed).intValue();
                Integer count = (Integer) this.count;
                if ((flags & 3) == 2 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                } else {
                    ModifierCompanion modifier = ModifierCompanion.INSTANCE;
                    // A null count selects the icon branch. shared then picks between the share
                    // icon, described by label, and the more icon, whose description comes from
                    // R.string.history_more, so label is not used there.
                    if (count == null) {
                        composer2.startReplaceGroup(188950621);
                        if (this.shared) {
                            composer2.startReplaceGroup(-270998604);
                            CardLayout.icon(ClassicsIcons.painterResource(R.drawable.archive_share, 0, composer2), (String) this.label, d_2.n(modifier, 20), 0L, composer2, 384, 8);
                            composer2.endGroup(false);
                        } else {
                            composer2.startReplaceGroup(-270995281);
                            CardLayout.icon(ClassicsIcons.painterResource(R.drawable.relation_more, 0, composer2), StringResources.stringResource(R.string.history_more, composer2), d_2.n(modifier, 22), 0L, composer2, 384, 8);
                            composer2.endGroup(false);
                        }
                        composer2.endGroup(false);
                    } else {
                        composer2.startReplaceGroup(189212075);
                        // count is passed as a string resource id to resolve the description.
                        String description = StringResources.stringResource(count, composer2);
                        Modifier2 tagged = androidx.compose.ui.platform.a_2.a(d_2.n(modifier, 18), "asset.actions.progress");
                        composer2.startReplaceGroup(5004770);
                        // The semantics block is remembered and rebuilt only when the resolved
                        // description changes, so recomposing with the same text reuses it.
                        boolean descriptionChanged = composer2.changed(description);
                        Object remembered = composer2.rememberedValue();
                        if (descriptionChanged || remembered == ComposerDefaults.EMPTY) {
                            remembered = new SemanticsLambda(description, 13);
                            composer2.updateRememberedValue(remembered);
                        }
                        Function1 semanticsBlock = (Function1) remembered;
                        composer2.endGroup(false);
                        TextCard.progressIndicator(ClickableModifier.semantics(tagged, false, semanticsBlock), 0L, 2, 0L, 0, 0.0f, composer2, 384, 58);
                        // Each startReplaceGroup is closed by an endGroup in the same branch, and
                        // the icon branch closes both its inner and outer group; removing one
                        // would leave the composer's groups unbalanced.
                        composer2.endGroup(false);
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
