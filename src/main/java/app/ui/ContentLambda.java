/*
 * Composable content keyed by a resource id: kind 0 draws the drawable with that id as an image,
 * and any other kind draws the string with that id as headline text. Both branches first allow
 * recomposition to be skipped, and the constructor takes the id before the kind.
 */
package app.ui;

import a.StringResources;
import app.painter.Painter;
import d0.BoxPolicies;
import d1.Composer;
import l0.ShapeDefaults;
import q1.Modifier2;
import app.archive2.ArchiveDetailUi;
import app.report.ui.AlmanacViews;
import yd.ClassicsIcons;
import z0.TextComposable;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ContentLambda implements Function2 {
    public final int kind;
    public final int resId;

    public ContentLambda(int i, int i2) {
        this.kind = i2;
        this.resId = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object arg1, Object arg2) {
        Composer composer = (Composer) arg1;
        switch (this.kind) {
            case 0:
                // When the low two bits of the flags equal 2 (for example, flags 2), the composer
                // may skip the body; with flags 3 or 0 the body always runs.
                if ((((Number) arg2).intValue() & 3) == 2) {
                    if (composer.skipping()) {
                        composer.skipToGroupEnd();
                        return Unit.INSTANCE;
                    }
                }
                int i = this.resId;
                // These two drawables keep their size; all others are scaled up.
                float f = (i != com.galtator.www.R.drawable.recommendation_chart && i != com.galtator.www.R.drawable.today_avatar) ? 1.6129f : 1.0f;
                Painter painter = ClassicsIcons.icon(i, 0, composer);
                Modifier2 modifier2 = androidx.compose.foundation.layout.d_2.c;
                // For scaled icons the base modifier goes through a_2.c with f as both the x and y
                // value, for example 1.6129 on each axis; unscaled icons reuse the base modifier
                // as is.
                Modifier2 scaledModifier = f != 1.0f || f != 1.0f ? androidx.compose.ui.graphics.a_2.c(modifier2, f, f, 0.0f, 0.0f, null, 524284) : modifier2;
                AlmanacViews.renderImage(painter, null, scaledModifier, null, o2.ContentScales.FillWidth, 0.0f, null, composer, 24624, 104);
                // Only the recommendation_report image gets an extra box drawn after it, filled
                // with the premium button background colour in a ShapeDefaults.roundedCorner(1)
                // shape.
                if (i == com.galtator.www.R.drawable.recommendation_report) {
                    BoxPolicies.box(androidx.compose.foundation.a_2.b(androidx.compose.foundation.layout.d_2.o(androidx.compose.foundation.layout.a_2.k(androidx.compose.foundation.layout.b_2.a.a(q1.ModifierCompanion.INSTANCE, q1.Alignments.DEFAULT), 39, 16), 4, 10), ArchiveDetailUi.resolveColor(com.galtator.www.R.color.premium_button_background, composer), ShapeDefaults.roundedCorner(1)), composer, 0);
                }
                return Unit.INSTANCE;
            default:
                if ((((Number) arg2).intValue() & 3) == 2) {
                    if (composer.skipping()) {
                        composer.skipToGroupEnd();
                        return Unit.INSTANCE;
                    }
                }
                TextComposable.render(StringResources.resolve(this.resId, composer), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, FontStyles.headlineStyle15, composer, 0, 12582912, 131070);
                return Unit.INSTANCE;
        }
    }
}
