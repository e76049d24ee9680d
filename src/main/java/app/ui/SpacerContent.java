/*
 * Stateless composable body with one shared instance. It either skips its group or draws a spacer
 * built from ModifierCompanion.instance and the value 22.
 */
package app.ui;

import spacer.SpacerHelper;
import runtime.Composer;
import modifier.ModifierCompanion;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SpacerContent implements Function2 {
    public static final SpacerContent instance = new SpacerContent();

    @Override
    public final Object invoke(Object p0, Object p1) {
        Composer composer = (Composer) p0;
        // Skip when nothing changed and the composer allows skipping.
        if ((((Number) p1).intValue() & 3) == 2 && composer.canSkip()) {
            // Flags 6 give 6 & 3 = 2, so the group is skipped when canSkip is true; flags 7 give 3
            // and always draw.
            composer.skipToGroupEnd();
        } else {
            SpacerHelper.drawSpacer(composer, androidx.compose.foundation.layout.d_2.n(ModifierCompanion.instance, (float) 22));
        }
        return Unit.INSTANCE;
    }
}
