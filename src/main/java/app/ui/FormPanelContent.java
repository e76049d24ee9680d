/*
 * Captures fifteen arguments for TodayScreenKt.todayScreen. When invoked with a Composer, it
 * passes them on in the order they were given to the constructor and returns Unit.
 */
package app.ui;

import runtime.Composer;
import runtime.StateFactory;
import modifier.Modifier2;
import composition.ComposableLambda;
import scroll.ScrollState;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class FormPanelContent implements Function2 {
    public final Chart model;

    public final Function1 onSelect;

    public final Modifier2 modifier;

    public final String title;

    public final boolean enabled;

    /**
     * Badge is a boxed Integer, so it may be null; it is passed on without unboxing.
     */
    public final Integer badge;

    /**
     * Palette is a ScrollState and goes to todayScreen as its seventh argument, right after badge.
     */
    public final ScrollState palette;

    public final ComposableLambda content;

    public final List items;

    public final boolean selected;

    public final boolean expanded;

    public final Function1 onExpand;

    public final boolean loading;

    public final Function0 onDismiss;

    public final String subtitle;

    /**
     * Every field is final and assigned once here, so each invocation renders the same captured
     * values.
     */
    public FormPanelContent(Chart model, Function1 onSelect, Modifier2 modifier1, String title, boolean enabled, Integer badge, ScrollState palette, ComposableLambda content, List items, boolean selected, boolean expanded, Function1 onExpand, boolean loading, Function0 onDismiss, String subtitle, int changed) {
        this.model = model;
        this.onSelect = onSelect;
        this.modifier = modifier1;
        this.title = title;
        this.enabled = enabled;
        this.badge = badge;
        this.palette = palette;
        this.content = content;
        this.items = items;
        this.selected = selected;
        this.expanded = expanded;
        this.onExpand = onExpand;
        this.loading = loading;
        this.onDismiss = onDismiss;
        this.subtitle = subtitle;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object recomposing) {
        Composer composer2 = (Composer) composer;
        ((Integer) recomposing).intValue();
        // The flags argument is built from a fixed integer rather than from any stored field, so
        // every invocation passes the same flags whatever the instance holds.
        TodayScreenKt.todayScreen(this.model, this.onSelect, this.modifier, this.title, this.enabled, this.badge, this.palette, this.content, this.items, this.selected, this.expanded, this.onExpand, this.loading, this.onDismiss, this.subtitle, composer2, StateFactory.updateChangedFlags(100859905));
        return Unit.INSTANCE;
    }
}
