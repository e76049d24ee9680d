/*
 * Renders a text with a list of items on the given Composer. Variant 0 uses
 * AccountComposables2.renderMessageActions, and any other number uses
 * RelationReportContent.showFiveElementDistribution. Both get changed flags computed from 1.
 */
package com.galtator.www.account;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import app.relationship.RelationReportContent;
import runtime.ComposeUtils;
import runtime.Composer;

public final class ListActionLambda implements Function2 {
    public final int variant;
    public final String text;
    public final List items;

    public ListActionLambda(int i, int variant, String str, List list) {
        this.variant = variant;
        this.text = str;
        this.items = list;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                // These callees take the changed value and Composer before the text and list,
                // unlike the other renderers in this package. The second invoke argument is never
                // read here.
                AccountComposables2.renderMessageActions(ComposeUtils.updateChangedFlags(1), (Composer) obj, this.text, this.items);
                return Unit.INSTANCE;
            case 1:
                RelationReportContent.showFiveElementDistribution(ComposeUtils.updateChangedFlags(1), (Composer) obj, this.text, this.items);
                return Unit.INSTANCE;
            default:
                RelationReportContent.showFiveElementDistribution(ComposeUtils.updateChangedFlags(1), (Composer) obj, this.text, this.items);
                return Unit.INSTANCE;
        }
    }
}
