/*
 * Redraws the asset share menu for one chat skill asset as a composable callback. Both variants
 * take the same path: they pass the stored asset and ApiClient to drawAssetShareMenu with a flag
 * built from 1.
 */
package com.galtator.www.account;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SkillAssetAction2 implements Function2 {
    public final int variant;

    public final ChatSkillAsset asset;

    public final ApiClient apiClient;

    public SkillAssetAction2(ChatSkillAsset chatSkillAsset, ApiClient apiClient, int i, int i2) {
        this.variant = i2;
        this.asset = chatSkillAsset;
        this.apiClient = apiClient;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                d1.t_2 composer = (d1.t_2) obj;
                ((Integer) obj2).intValue();
                // The incoming flag value is dropped, and the menu is always redrawn with the flag
                // derived from the constant 1.
                int v = d1.b_2.v(1);
                AccountActions.drawAssetShareMenu(this.asset, this.apiClient, composer, v);
                break;
            default:
                d1.t_2 composer2 = (d1.t_2) obj;
                ((Integer) obj2).intValue();
                int v2 = d1.b_2.v(1);
                AccountActions.drawAssetShareMenu(this.asset, this.apiClient, composer2, v2);
                break;
        }
        return Unit.INSTANCE;
    }
}
