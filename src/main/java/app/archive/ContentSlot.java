/*
 * Wraps a call to AlmanacViews.ArchiveDetailScreen as a two-argument function. The constructor
 * captures the detail state, two booleans, two callbacks, a BaziTextResolver and two flag words,
 * and invoke replays the call with the composer it receives. The three switch branches are
 * identical, so kind 0, kind 1 or any other value draws the same screen from the same captured
 * values.
 */
package app.archive;

import app.report.ui.AlmanacViews;
import d1.b_2;
import d1.t_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ContentSlot implements Function2 {
    /**
     * Set by the caller as the last constructor argument; it only steers the switch in invoke, and
     * every branch of that switch behaves the same.
     */
    public final int kind;
    public final ArchiveDetail state;
    public final boolean enabled;
    public final boolean visible;
    public final Function2 onAction;
    public final Function0 onDismiss;
    public final BaziTextResolver theme;
    /**
     * Passed to b_2.v with bit 0 forced on, so 6 becomes 7 while 7 stays 7, and those two values
     * give b_2.v the same input.
     */
    public final int changedFlags;
    /**
     * Forwarded unchanged as the last argument to ArchiveDetailScreen.
     */
    public final int defaultFlags;

    public ContentSlot(ArchiveDetail state, boolean enabled, boolean visible, Function2 onAction, Function0 onDismiss, BaziTextResolver theme, int changedFlags, int defaultFlags, int kind) {
        this.kind = kind;
        this.state = state;
        this.enabled = enabled;
        this.visible = visible;
        this.onAction = onAction;
        this.onDismiss = onDismiss;
        this.theme = theme;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A change to one branch has to be repeated in the others, or kinds that now draw the same
        // screen start to differ.
        switch (this.kind) {
            case 0: {
                t_2 composer = (t_2) obj;
                ((Integer) obj2).getClass();
                ArchiveDetail state = this.state;
                boolean enabled = this.enabled;
                boolean visible = this.visible;
                Function2 onAction = this.onAction;
                Function0 onDismiss = this.onDismiss;
                BaziTextResolver theme = this.theme;
                int changed = b_2.v(this.changedFlags | 1);
                int defaults = this.defaultFlags;
                // Arguments are positional, so swapping enabled and visible, which are both
                // booleans, would still compile but pass each value in the other's place.
                AlmanacViews.ArchiveDetailScreen(state, enabled, visible, onAction, onDismiss, theme, composer, changed, defaults);
                return Unit.INSTANCE;
            }
            case 1: {
                t_2 composer = (t_2) obj;
                ((Integer) obj2).getClass();
                ArchiveDetail state = this.state;
                boolean enabled = this.enabled;
                boolean visible = this.visible;
                Function2 onAction = this.onAction;
                Function0 onDismiss = this.onDismiss;
                BaziTextResolver theme = this.theme;
                int changed = b_2.v(this.changedFlags | 1);
                int defaults = this.defaultFlags;
                AlmanacViews.ArchiveDetailScreen(state, enabled, visible, onAction, onDismiss, theme, composer, changed, defaults);
                return Unit.INSTANCE;
            }
            default: {
                t_2 composer = (t_2) obj;
                ((Integer) obj2).getClass();
                ArchiveDetail state = this.state;
                boolean enabled = this.enabled;
                boolean visible = this.visible;
                Function2 onAction = this.onAction;
                Function0 onDismiss = this.onDismiss;
                BaziTextResolver theme = this.theme;
                int changed = b_2.v(this.changedFlags | 1);
                int defaults = this.defaultFlags;
                AlmanacViews.ArchiveDetailScreen(state, enabled, visible, onAction, onDismiss, theme, composer, changed, defaults);
                return Unit.INSTANCE;
            }
        }
    }
}
