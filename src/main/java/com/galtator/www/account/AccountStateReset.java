/*
 * Writes one fixed value into a single shared state when invoked, with the variant picking the
 * value. Variants 1, 2, 4 to 8 and 10 to 15 select an AccountTab, and 3, 16 and 17 write null. The
 * rest write or flip a Boolean. Nothing here checks the state's current type except the toggles,
 * which cast it.
 */
package com.galtator.www.account;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AccountStateReset implements Function0 {
    public final int variant;

    /**
     * This is the shared target for every variant; only 19, 22 and 23 read it before writing.
     */
    public final d1.f1_2 state;

    public AccountStateReset(int i, d1.f1_2 mutableState) {
        this.variant = i;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        // The variant is read once into a local before branching, and each invoke makes exactly
        // one setValue call.
        int i = this.variant;
        d1.f1_2 state = this.state;
        switch (i) {
            case 0:
                v0.m_2 assetSaver = AccountActions2.assetSaver;
                // Variants 0, 18, 24, 25 and 27 all write false.
                state.setValue(Boolean.FALSE);
                break;
            case 1:
                AccountTab accountTab = AccountTab.RelationshipCreate;
                v0.m_2 assetSaver2 = AccountActions2.assetSaver;
                state.setValue(accountTab);
                break;
            case 2:
                AccountTab accountTab2 = AccountTab.ChartHistory;
                v0.m_2 assetSaver3 = AccountActions2.assetSaver;
                state.setValue(accountTab2);
                break;
            case 3:
                v0.m_2 assetSaver4 = AccountActions2.assetSaver;
                state.setValue(null);
                break;
            case 4:
                AccountTab accountTab3 = AccountTab.Language;
                v0.m_2 assetSaver5 = AccountActions2.assetSaver;
                state.setValue(accountTab3);
                break;
            case 5:
                AccountTab accountTab4 = AccountTab.Settings;
                v0.m_2 assetSaver6 = AccountActions2.assetSaver;
                state.setValue(accountTab4);
                break;
            case 6:
                AccountTab accountTab5 = AccountTab.Feedback;
                v0.m_2 assetSaver7 = AccountActions2.assetSaver;
                state.setValue(accountTab5);
                break;
            case 7:
                // Variants 7 and 13 both select Security, so either value gives the same result.
                AccountTab accountTab6 = AccountTab.Security;
                v0.m_2 assetSaver8 = AccountActions2.assetSaver;
                state.setValue(accountTab6);
                break;
            case 8:
                AccountTab accountTab7 = AccountTab.About;
                v0.m_2 assetSaver9 = AccountActions2.assetSaver;
                state.setValue(accountTab7);
                break;
            case 9:
                v0.m_2 assetSaver10 = AccountActions2.assetSaver;
                state.setValue(Boolean.TRUE);
                break;
            case 10:
                AccountTab accountTab8 = AccountTab.Spending;
                v0.m_2 assetSaver11 = AccountActions2.assetSaver;
                state.setValue(accountTab8);
                break;
            case 11:
                AccountTab accountTab9 = AccountTab.Benefits;
                v0.m_2 assetSaver12 = AccountActions2.assetSaver;
                state.setValue(accountTab9);
                break;
            case 12:
                AccountTab accountTab10 = AccountTab.Memory;
                v0.m_2 assetSaver13 = AccountActions2.assetSaver;
                state.setValue(accountTab10);
                break;
            case 13:
                AccountTab accountTab11 = AccountTab.Security;
                v0.m_2 assetSaver14 = AccountActions2.assetSaver;
                state.setValue(accountTab11);
                break;
            case 14:
                AccountTab accountTab12 = AccountTab.History;
                v0.m_2 assetSaver15 = AccountActions2.assetSaver;
                state.setValue(accountTab12);
                break;
            case 15:
                AccountTab accountTab13 = AccountTab.DiscoverSearch;
                v0.m_2 assetSaver16 = AccountActions2.assetSaver;
                state.setValue(accountTab13);
                break;
            case 16:
                // Same effect as variants 3 and 17: the state becomes null.
                state.setValue(null);
                break;
            case 17:
                state.setValue(null);
                break;
            case 18:
                state.setValue(Boolean.FALSE);
                break;
            case 19:
                // Flips the stored Boolean, so true becomes false. Because of the cast, a null or
                // non-Boolean value here throws before anything is written.
                state.setValue(Boolean.valueOf(!((Boolean) state.getValue()).booleanValue()));
                break;
            case 20:
                // Variants 9, 20, 21, 26 and 28 write true, as does the default branch.
                state.setValue(Boolean.TRUE);
                break;
            case 21:
                state.setValue(Boolean.TRUE);
                break;
            case 22:
                state.setValue(Boolean.valueOf(!((Boolean) state.getValue()).booleanValue()));
                break;
            case 23:
                // Variants 19, 22 and 23 share this toggle, so invoking any of them twice restores
                // the original value.
                state.setValue(Boolean.valueOf(!((Boolean) state.getValue()).booleanValue()));
                break;
            case 24:
                state.setValue(Boolean.FALSE);
                break;
            case 25:
                state.setValue(Boolean.FALSE);
                break;
            case 26:
                state.setValue(Boolean.TRUE);
                break;
            case 27:
                state.setValue(Boolean.FALSE);
                break;
            case 28:
                float f = d6.f2_2.a_4;
                state.setValue(Boolean.TRUE);
                break;
            // Variant 29 and any other unlisted value, negatives included, arrive here and write
            // true.
            default:
                float f2 = d6.f2_2.a_4;
                state.setValue(Boolean.TRUE);
                break;
        }
        return Unit.INSTANCE;
    }
}
