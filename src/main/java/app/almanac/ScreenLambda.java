/*
 * Holds every argument of AlmanacScreenKt.showAlmanacDocument so the document screen can be
 * composed later through a two-argument composer function. Both branches of invoke make the
 * identical call, so every kind behaves the same.
 */
package app.almanac;

import java.util.Map;

import app.guidance.GuidanceDate;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import runtime.Composer;
import runtime.StateFactory;

public final class ScreenLambda implements Function2 {
    public final int kind;
    public final float height;
    public final Language language;
    public final boolean enabled;
    public final CalendarModelBuilder state;
    public final GuidanceDate owner;
    public final String title;
    public final float width;
    public final Map values;
    public final Function2 content;

    /**
     * The constructor takes the arguments in the order showAlmanacDocument expects them, width
     * before height, and invoke passes each field through unchanged.
     */
    public ScreenLambda(GuidanceDate owner, boolean enabled, Language language, String title, CalendarModelBuilder state, Map values, float width, float height, Function2 content, int mask, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.enabled = enabled;
        this.language = language;
        this.title = title;
        this.state = state;
        this.values = values;
        this.width = width;
        this.height = height;
        this.content = content;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object changed) {
        switch (this.kind) {
            case 0:
                AlmanacScreenKt.showAlmanacDocument(this.owner, this.enabled, this.language, this.title, this.state, this.values, this.width, this.height, this.content, (Composer) composer, StateFactory.updateChangedFlags(1));
                return Unit.INSTANCE;
            default:
                AlmanacScreenKt.showAlmanacDocument(this.owner, this.enabled, this.language, this.title, this.state, this.values, this.width, this.height, this.content, (Composer) composer, StateFactory.updateChangedFlags(1));
                return Unit.INSTANCE;
        }
    }
}
