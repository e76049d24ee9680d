/*
 * Composable content for the classics sheet, where one class serves two roles chosen by the
 * variant: variant 0 shows the guide text and any other value draws the grabber. Two shared
 * instances are built once so that ClassicsSheetStyles can wrap them.
 */
package app.archive.classics;

import app.archive.ArchiveDetailKt3;
import common.ChatListUtilsKt;
import material.ClassicsGrabber;
import resources.StringResources;
import runtime.Composer;
import ui.ModifierCompanion;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ClassicsSheetContent implements Function2 {
    public static final ClassicsSheetContent guideInstance = new ClassicsSheetContent(0);
    public static final ClassicsSheetContent grabberInstance = new ClassicsSheetContent(1);
    public final int variant;

    public ClassicsSheetContent(int i) {
        this.variant = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                return guideContent((Composer) obj, ((Number) obj2).intValue());
            default:
                return grabberContent((Composer) obj, ((Number) obj2).intValue());
        }
    }

    private static final Unit guideContent(Composer composer, int i) {
        String string;
        // Both bodies use the same skip rule: when the low two flag bits equal 2 and the composer
        // is skipping, nothing is emitted.
        if ((i & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            string = StringResources.getString(com.galtator.www.R.string.archive_classics_guide_body, composer);
            // The guide body comes from a string resource and goes through
            // ChatListUtilsKt.annotate before it is rendered as paragraphs.
            ArchiveDetailKt3.Paragraphs(ChatListUtilsKt.annotate(string), false, true, false, 0L, null, composer, 432, 56);
        }
        return Unit.INSTANCE;
    }

    private static final Unit grabberContent(Composer composer, int i) {
        if ((i & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // The string archiveClassics.grabber is passed with the modifier companion to a_2.a,
            // and the result is given to the renderer.
            ClassicsGrabber.INSTANCE.render(androidx.compose.ui.platform.a_2.a(ModifierCompanion.Companion, "archiveClassics.grabber"), 0.0f, 0.0f, null, 0L, composer, 196614, 30);
        }
        return Unit.INSTANCE;
    }
}
