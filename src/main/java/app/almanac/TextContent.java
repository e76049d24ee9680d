/*
 * Supplies four pieces of composable content, each built from a stored text and a long color. Kind
 * 0 shows the almanac_close icon with text as its description and passes color to the icon call.
 * Kind 1 draws on a canvas that carries semantics built from text and a draw block built from
 * color. Kind 2 and any other kind render text in a copy of the body typography. Every kind first
 * applies the same skip test to the changed flags.
 */
package app.almanac;

import androidx.compose.foundation.layout.d_2;

import app.archive.SemanticsSetter;

import app.lambda.TextStyle;

import chat.ChatEffectHost;

import com.galtator.www.R;
import com.galtator.www.account.CanvasDrawLambda;

import font.FontFamilyKt;

import icons.ClassicsIcons;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import material.CardLayout;
import material.TextComposable;

import runtime.Composer;
import runtime.ComposerDefaults;
import runtime.ComposerEmptyMarker;

import semantics.ClickableModifier;

import style.SemanticsCallback;

import theme.AppTypography;

import ui.Modifier2;
import ui.ModifierCompanion;

public final class TextContent implements Function2 {
    public final int kind;
    public final String text;
    public final long color;

    /**
     * color is stored as a long and handed unchanged to the icon, draw lambda or text call.
     */
    public TextContent(String text, long color, int kind) {
        this.kind = kind;
        this.text = text;
        this.color = color;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObject, Object changed) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) composerObject;
                // When the low two bits of changed equal 2 and the composer is skipping, the
                // branch skips to the group end instead of emitting content.
                if ((((Number) changed).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    CardLayout.icon(ClassicsIcons.painterResource(R.drawable.almanac_close, 0, composer), this.text, null, this.color, composer, 0, 4);
                }
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) composerObject;
                if ((((Number) changed).intValue() & 3) == 2 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                } else {
                    float size = 22;
                    Modifier2 sized = d_2.n(ModifierCompanion.INSTANCE, size);
                    composer2.startReplaceGroup(5004770);
                    String text = this.text;
                    // The semantics lambda is remembered under text and rebuilt only when text
                    // changes or nothing is stored yet.
                    boolean textChanged = composer2.changed(text);
                    Object rememberedSemantics = composer2.rememberedValue();
                    ComposerEmptyMarker emptyMarker = ComposerDefaults.EMPTY;
                    if (textChanged || rememberedSemantics == emptyMarker) {
                        rememberedSemantics = new SemanticsSetter(text, 7);
                        composer2.updateRememberedValue(rememberedSemantics);
                    }
                    Function1 semanticsBlock = (Function1) rememberedSemantics;
                    composer2.endGroup(false);
                    Modifier2 withSemantics = ClickableModifier.semantics(sized, false, semanticsBlock);
                    composer2.startReplaceGroup(5004770);
                    long color = this.color;
                    // color is compared with changedLong, so the draw lambda is rebuilt only when
                    // the color value differs. The two remembered values must be read in this
                    // fixed order on every composition because the composer returns them by
                    // position.
                    boolean colorChanged = composer2.changedLong(color);
                    Object rememberedDraw = composer2.rememberedValue();
                    if (colorChanged || rememberedDraw == emptyMarker) {
                        rememberedDraw = new CanvasDrawLambda(color, 6);
                        composer2.updateRememberedValue(rememberedDraw);
                    }
                    Function1 drawBlock = (Function1) rememberedDraw;
                    composer2.endGroup(false);
                    ChatEffectHost.canvas(withSemantics, drawBlock, composer2, 0);
                }
                return Unit.INSTANCE;
            case 2:
                Composer composer3 = (Composer) composerObject;
                if ((((Number) changed).intValue() & 3) == 2 && composer3.getSkipping()) {
                    composer3.skipToGroupEnd();
                } else {
                    // Both text branches copy AppTypography.body with FontFamilyKt.defaultFamily
                    // to get the style, and pass color and a new SemanticsCallback(6) to
                    // TextComposable.text.
                    TextStyle textStyle = TextStyle.copy(AppTypography.body, 0L, 0L, FontFamilyKt.defaultFamily, null, 0L, 0L, null, 16777211);
                    SemanticsCallback semanticsCallback = new SemanticsCallback(6);
                    TextComposable.text(this.text, null, this.color, 0L, null, 0L, semanticsCallback, 0L, 2, false, 1, 0, null, textStyle, composer3, 0, 24960, 109562);
                }
                return Unit.INSTANCE;
            // Any kind other than 0, 1 or 2 renders exactly as kind 2.
            default:
                Composer composer4 = (Composer) composerObject;
                if ((((Number) changed).intValue() & 3) == 2 && composer4.getSkipping()) {
                    composer4.skipToGroupEnd();
                } else {
                    TextStyle textStyle2 = TextStyle.copy(AppTypography.body, 0L, 0L, FontFamilyKt.defaultFamily, null, 0L, 0L, null, 16777211);
                    SemanticsCallback semanticsCallback2 = new SemanticsCallback(6);
                    TextComposable.text(this.text, null, this.color, 0L, null, 0L, semanticsCallback2, 0L, 2, false, 1, 0, null, textStyle2, composer4, 0, 24960, 109562);
                }
                return Unit.INSTANCE;
        }
    }
}
