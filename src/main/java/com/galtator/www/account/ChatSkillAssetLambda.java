/*
 * Draws ChatSkillCards.AssetStatusCard with the stored asset, expanded flag, style and the select,
 * edit and delete callbacks when invoked with a composer. It passes d1.b_2.v(1) as flags and
 * returns Unit. mode is fixed at construction and picks the branch in invoke.
 */
package com.galtator.www.account;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ChatSkillAssetLambda implements Function2 {
    public final int mode;
    public final ChatSkillAsset asset;
    public final boolean expanded;
    public final RetryMode style;
    /**
     * The three callbacks are forwarded unchanged; they run only if the card calls them.
     */
    public final Function0 onSelect;
    public final Function0 onEdit;
    public final Function0 onDelete;

    /**
     * The changed argument is not kept; each branch supplies its own flags.
     */
    public ChatSkillAssetLambda(ChatSkillAsset asset, boolean expanded, RetryMode style, Function0 onSelect,
            Function0 onEdit, Function0 onDelete, int changed, int mode) {
        this.mode = mode;
        this.asset = asset;
        this.expanded = expanded;
        this.style = style;
        this.onSelect = onSelect;
        this.onEdit = onEdit;
        this.onDelete = onDelete;
    }

    @Override
    public final Object invoke(Object o, Object changed) {
        switch (mode) {
            case 0:
                {
                    d1.t_2 composer = (d1.t_2) o;
                    int flags = d1.b_2.v(1);
                    ChatSkillCards.AssetStatusCard(asset, this.expanded, style, onSelect, onEdit, onDelete, composer,
                            flags);
                    return Unit.INSTANCE;
                }
            default:
                {
                    d1.t_2 composer = (d1.t_2) o;
                    int flags = d1.b_2.v(1);
                    ChatSkillCards.AssetStatusCard(asset, this.expanded, style, onSelect, onEdit, onDelete, composer,
                            flags);
                    return Unit.INSTANCE;
                }
        }
    }
}
