/*
 * Groups three no-argument actions over a shared pickerState, session counter and logger, chosen
 * by variant. Variant 0 calls e on logger with a relationship-picker tag, increments the counter
 * and switches pickerState to AccountTab.RelationshipPicker. Variant 1 delegates to
 * SignedInHomeUtil.openRelationshipList. Any other variant calls e with dailyGuidance, clears
 * pickerState and passes session with 1 to l5.a_2.z.
 */
package com.galtator.www.account;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class RelationshipPickerActions implements Function0 {
    public final int variant;
    public final m1.b_2 logger;
    public final d1.f1_2 pickerState;
    public final d1.m1_2 session;

    /**
     * This three-argument constructor always sets variant to 2, so it only ever builds the default
     * branch.
     */
    public RelationshipPickerActions(d1.f1_2 pickerState, d1.m1_2 session, m1.b_2 logger) {
        this.variant = 2;
        this.logger = logger;
        this.pickerState = pickerState;
        this.session = session;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        d1.f1_2 mutableState = this.pickerState;
        d1.m1_2 mutableIntState = this.session;
        m1.b_2 saveableStateHolder = this.logger;
        switch (this.variant) {
            case 0:
                v0.m_2 cloudKey = SignedInHomeUtil.assetSaver;
                // The tag is built from the counter before it is incremented, so each open gets a
                // distinct tag. For example, a count of 3 gives relationship-picker-3 and leaves
                // the counter at 4.
                saveableStateHolder.e("relationship-picker-" + mutableIntState.g());
                mutableIntState.i(mutableIntState.g() + 1);
                mutableState.setValue(AccountTab.RelationshipPicker);
                return unit;
            case 1:
                SignedInHomeUtil.openRelationshipList(mutableState, mutableIntState, saveableStateHolder);
                return unit;
            default:
                saveableStateHolder.e("dailyGuidance");
                v0.m_2 cloudKey2 = SignedInHomeUtil.assetSaver;
                mutableState.setValue(null);
                l5.a_2.z(mutableIntState, 1);
                return unit;
        }
    }

    /**
     * Here variant is taken as given, and values other than 0 and 1 fall into the default branch.
     */
    public RelationshipPickerActions(m1.b_2 logger, d1.m1_2 session, d1.f1_2 pickerState, int variant) {
        this.variant = variant;
        this.logger = logger;
        this.session = session;
        this.pickerState = pickerState;
    }
}
