/*
 * Composable body that draws a single icon button for the copy action, using the copy icon, a
 * localized label and the color captured at construction; invoke takes a composer and an integer
 * of changed flags.
 */
package app.archive.classics;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import material.CardLayout;
import images.ClassicsIcons;
import resources.StringResources;
import runtime.Composer;
import ui.ModifierCompanion;
import androidx.compose.foundation.layout.d_2;

public final class ClassicsCopyButton implements Function2 {
    public final long color;

    public ClassicsCopyButton(long j) {
        this.color = j;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // When the low two flag bits equal 2 and the composer reports skipping, nothing is emitted
        // and the earlier output stays.
        if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            CardLayout.iconButton(ClassicsIcons.icon(com.galtator.www.R.drawable.chat_action_copy, 0, composer), StringResources.getString(com.galtator.www.R.string.archive_classics_copy, composer), d_2.n(ModifierCompanion.Companion, 18), this.color, composer, 384, 0);
        }
        return Unit.INSTANCE;
    }
}
