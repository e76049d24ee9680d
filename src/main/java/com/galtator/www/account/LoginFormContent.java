/*
 * Captures the data and callbacks of one chat thread row. When called with a composer it hands
 * them to AccountComposables2.ChatThreadRow, so that row can be passed around as a two-argument
 * function.
 */
package com.galtator.www.account;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class LoginFormContent implements Function2 {
    /**
     * threadPreview and agentHeader are passed first, then the five booleans in declaration order:
     * selected, highlighted, showMenu, editable, enabled.
     */
    public final ChatThreadPreview threadPreview;
    public final ChatAgentHeader agentHeader;
    public final boolean selected;
    public final boolean highlighted;
    public final boolean showMenu;
    public final boolean editable;
    public final boolean enabled;
    /**
     * onAction takes one argument, while onClick, onLongClick and onDelete take none. All four are
     * forwarded in this order after the boolean flags.
     */
    public final Function1 onAction;
    public final Function0 onClick;
    public final Function0 onLongClick;
    public final Function0 onDelete;

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        d1.t_2 composer = (d1.t_2) obj;
        // The flags passed on are always d1.b_2.v(1), whatever the second invoke argument holds.
        int flags = d1.b_2.v(1);
        AccountComposables2.ChatThreadRow(this.threadPreview, this.agentHeader, this.selected, this.highlighted, this.showMenu,
                this.editable, this.enabled, this.onAction, this.onClick, this.onLongClick, this.onDelete, composer, flags);
        return Unit.INSTANCE;
    }

    public LoginFormContent(ChatThreadPreview threadPreview, ChatAgentHeader agentHeader, boolean selected,
            boolean highlighted, boolean showMenu, boolean editable, boolean enabled, Function1 onAction,
            Function0 onClick, Function0 onLongClick, Function0 onDelete, int changed) {
        this.threadPreview = threadPreview;
        this.agentHeader = agentHeader;
        this.selected = selected;
        this.highlighted = highlighted;
        this.showMenu = showMenu;
        this.editable = editable;
        this.enabled = enabled;
        this.onAction = onAction;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
        this.onDelete = onDelete;
    }
}
