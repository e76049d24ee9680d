/*
 * Replays a ChatSkillAssetUi.AssetCard call for one asset, with the stored selected flag and both
 * handlers, whenever invoke runs with composer.
 */
package com.galtator.www.account;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class AssetContentLambda implements Function2 {
    public final int kind;
    public final ChatSkillAsset asset;
    public final boolean selected;
    public final Function0 onClick;
    public final Function0 onDismiss;

    /**
     * kind is stored, but both branches of invoke make the same AssetCard call, so every kind
     * value draws the same card.
     */
    public AssetContentLambda(ChatSkillAsset asset, boolean selected, Function0 onClick, Function0 onDismiss, int flags,
            int kind) {
        this.kind = kind;
        this.asset = asset;
        this.selected = selected;
        this.onClick = onClick;
        this.onDismiss = onDismiss;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        switch (kind) {
            case 0:
                {
                    d1.t_2 composer = (d1.t_2) o;
                    // The second argument is ignored, and d1.b_2.v always receives 1.
                    int updatedChanged = d1.b_2.v(1);
                    ChatSkillAssetUi.AssetCard(asset, this.selected, onClick, onDismiss, composer, updatedChanged);
                    return Unit.INSTANCE;
                }
            default:
                {
                    d1.t_2 composer = (d1.t_2) o;
                    int updatedChanged = d1.b_2.v(1);
                    ChatSkillAssetUi.AssetCard(asset, this.selected, onClick, onDismiss, composer, updatedChanged);
                    return Unit.INSTANCE;
                }
        }
    }
}
