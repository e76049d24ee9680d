/*
 * Composable content callback that renders a ChatSkillAsset through AssetImageView.renderAsset
 * with the captured modifier. caseIndex picks a switch branch, but both branches make the same
 * call, with the low bit of changedBits forced on.
 */
package com.galtator.www.account;

import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import runtime.ComposeUtils;
import runtime.Composer;

public final class AssetActionLambda implements Function2 {
    public final AssetImageView imageView;
    public final ChatSkillAsset asset;
    public final Modifier modifier;
    public final int changedBits;
    /**
     * Any value gives the same rendering, since case 0 and the default branch are identical.
     */
    public final int caseIndex;

    public AssetActionLambda(final AssetImageView imageView, final ChatSkillAsset asset, final Modifier modifier, final int changedBits, final int caseIndex) {
        this.caseIndex = caseIndex;
        this.imageView = imageView;
        this.asset = asset;
        this.modifier = modifier;
        this.changedBits = changedBits;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        switch (this.caseIndex) {
            default: {
                final int changed = ComposeUtils.updateChangedFlags(this.changedBits | 0x1);
                this.imageView.renderAsset(this.asset, this.modifier, (Composer)o, changed);
                return Unit.INSTANCE;
            }
            case 0: {
                final int changed2 = ComposeUtils.updateChangedFlags(this.changedBits | 0x1);
                this.imageView.renderAsset(this.asset, this.modifier, (Composer)o, changed2);
                return Unit.INSTANCE;
            }
        }
    }
}
