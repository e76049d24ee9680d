/*
 * Composes an almanac note card inside a box aligned to Alignment.CENTER. The eight fields
 * captured at construction go unchanged into a new NoteCard. rememberComposableLambda wraps it
 * under a fixed key, and SpacerHelper.box then places it.
 */
package app.almanac;

import androidx.compose.foundation.layout.a_2;
import androidx.compose.foundation.layout.d_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import lambdas.ComposableLambda;
import lambdas.ComposableLambdaKt;

import layout.SpacerHelper;

import runtime.Composer;

import ui.Alignment;
import ui.Modifier2;
import ui.ModifierCompanion;

public final class AlmanacNoteContent implements Function2 {
    public final AlmanacNote note;
    public final long padding;
    public final long rowColor;
    public final Function0 onClick;
    public final String title;
    public final Language state;
    public final long titleColor;
    public final long toneColor;

    /**
     * The parameter order differs from the field declaration order. NoteCard receives the
     * constructor's order (note, titleColor, toneColor, rowColor, onClick, title, state, padding),
     * so swapping two of the long colors here would swap them in the card without any error.
     */
    public AlmanacNoteContent(AlmanacNote note, long titleColor, long toneColor, long rowColor, Function0 onClick, String title, Language state, long padding) {
        this.note = note;
        this.titleColor = titleColor;
        this.toneColor = toneColor;
        this.rowColor = rowColor;
        this.onClick = onClick;
        this.title = title;
        this.state = state;
        this.padding = padding;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // The card is skipped when the low two bits of changed equal 2 and the composer is
        // skipping; otherwise a new NoteCard is built on each call.
        if ((((Number) changed).intValue() & 3) == 2 && ((Composer) composer).getSkipping()) {
            ((Composer) composer).skipToGroupEnd();
        } else {
            Modifier2 modifier = a_2.p(d_2.e(ModifierCompanion.INSTANCE, 1.0f), 24, 0.0f, 2);
            Language language = this.state;
            long padding = this.padding;
            AlmanacNote note = this.note;
            long titleColor = this.titleColor;
            long toneColor = this.toneColor;
            long rowColor = this.rowColor;
            Function0 onClick = this.onClick;
            String title = this.title;
            ComposableLambda composition = ComposableLambdaKt.rememberComposableLambda(-1325422392, new NoteCard(note, titleColor, toneColor, rowColor, onClick, title, language, padding), (Composer) composer);
            SpacerHelper.box(modifier, Alignment.CENTER, composition, (Composer) composer, 3126, 4);
        }
        return Unit.INSTANCE;
    }
}
