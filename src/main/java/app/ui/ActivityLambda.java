/*
 * Composable content bound to MainActivity: kind 0 shows the account banner. Any other kind
 * resolves the theme colours from resources, remembers one HapticFeedback, and renders a
 * ThemedSurface whose content is ScreenContent. The constructor takes the activity before the
 * kind.
 */
package app.ui;

import android.view.View;

import com.galtator.www.MainActivity;

import d1.Composer;
import d1.ComposerDefaults;
import g2.AnalyticsTracker;
import l1.ComposableLambdaKt;
import r2.ContextKeys;
import r2.LocalDensity;
import app.archive2.ArchiveDetailUi;
import z0.SurfaceColors;
import z0.ThemedSurface;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ActivityLambda implements Function2 {
    public final int kind;
    public final MainActivity activity;

    public ActivityLambda(MainActivity mainActivity, int i) {
        this.kind = i;
        this.activity = mainActivity;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object arg1, Object arg2) {
        Composer composer = (Composer) arg1;
        switch (this.kind) {
            case 0:
                // Flags whose low two bits equal 2 let the composer skip this body when it reports
                // skipping.
                if ((((Number) arg2).intValue() & 3) == 2) {
                    if (composer.skipping()) {
                        composer.skipToGroupEnd();
                        return Unit.INSTANCE;
                    }
                }
                OnboardingComponents.AccountBanner(this.activity, composer, 0);
                return Unit.INSTANCE;
            default:
                if ((((Number) arg2).intValue() & 3) == 2) {
                    if (composer.skipping()) {
                        composer.skipToGroupEnd();
                        return Unit.INSTANCE;
                    }
                }
                // These five colours are read once and reused across several SurfaceColors slots;
                // pageBackground alone fills five of them.
                long pageBackground = ArchiveDetailUi.resolveColor(com.galtator.www.R.color.page_background, composer);
                long readingBackground = ArchiveDetailUi.resolveColor(com.galtator.www.R.color.reading_background, composer);
                long subtleFill = ArchiveDetailUi.resolveColor(com.galtator.www.R.color.subtle_fill, composer);
                long textPrimary = ArchiveDetailUi.resolveColor(com.galtator.www.R.color.text_primary, composer);
                long textSecondary = ArchiveDetailUi.resolveColor(com.galtator.www.R.color.text_secondary, composer);
                View view = (View) composer.consume(ContextKeys.localView);
                AnalyticsTracker tracker = (AnalyticsTracker) composer.consume(LocalDensity.analyticsTracker);
                // The group brackets the remembered HapticFeedback so its slot stays aligned
                // between recompositions; the start and end calls must stay paired with no return
                // in between.
                composer.startReplaceableGroup(-1633490746);
                // The non-short-circuit | makes both changed calls run every time, so the composer
                // records both view and tracker; with ||, a true first result would skip the
                // second call.
                boolean changed = composer.changed(view) | composer.changed(tracker);
                Object remembered = composer.rememberedValue();
                // A new HapticFeedback is made on first composition, when the remembered slot
                // still holds ComposerDefaults.Empty, or when view or tracker changed; otherwise
                // the stored one is reused.
                if (changed || remembered == ComposerDefaults.Empty) {
                    remembered = new HapticFeedback(view, tracker);
                    composer.updateRememberedValue(remembered);
                }
                HapticFeedback hapticFeedback = (HapticFeedback) remembered;
                composer.endReplaceableGroup(false);
                // ScreenContent receives pageBackground, the remembered HapticFeedback and the
                // activity, with kind 0.
                ThemedSurface.render(SurfaceColors.of(ArchiveDetailUi.resolveColor(com.galtator.www.R.color.brand, composer), ArchiveDetailUi.resolveColor(com.galtator.www.R.color.provider_white, composer), ArchiveDetailUi.resolveColor(com.galtator.www.R.color.accent_amber, composer), pageBackground, textPrimary, pageBackground, textPrimary, readingBackground, textSecondary, ArchiveDetailUi.resolveColor(com.galtator.www.R.color.archive_control_border, composer), ArchiveDetailUi.resolveColor(com.galtator.www.R.color.list_divider, composer), pageBackground, readingBackground, subtleFill, pageBackground, pageBackground, 871899100, 65528), null, null, ComposableLambdaKt.composableLambda(1615639854, new ScreenContent(pageBackground, hapticFeedback, this.activity, 0), composer), composer, 3072);
                return Unit.INSTANCE;
        }
    }
}
