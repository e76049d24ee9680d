/*
 * Two-argument function that draws AlmanacViews.archiveTag from the captured title, subtitle,
 * description and click callback, using the composer given as the first argument.
 */
package app.archive;

import app.report.ui.AlmanacViews;
import d1.b_2;
import d1.t_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ToolbarSlot implements Function2 {
    public final String title;
    public final String subtitle;
    public final String description;
    public final Function0 onClick;
    public final int iconRes;
    public final int flags;

    public ToolbarSlot(String title, String subtitle, String description, Function0 onClick, int iconRes, int flags) {
        this.title = title;
        this.subtitle = subtitle;
        this.description = description;
        this.onClick = onClick;
        this.iconRes = iconRes;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        t_2 composer = (t_2) obj;
        ((Integer) obj2).getClass();
        // iconRes is used only as this flags input: bit 0 is forced on before b_2.v, so 4 becomes
        // 5, while flags goes through unchanged as the last argument.
        int changed = b_2.v(this.iconRes | 1);
        AlmanacViews.archiveTag(this.title, this.subtitle, this.description, this.onClick, composer, changed, this.flags);
        return Unit.INSTANCE;
    }
}
