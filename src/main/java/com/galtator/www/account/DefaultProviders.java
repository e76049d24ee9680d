/*
 * Returns the starting value for a slot chosen by $age. Most cases pass a boolean, tab, list or
 * null to d1.b_2.l and return its result, while a few return a bare value or a newly constructed
 * object. Case 7 never returns.
 */
package com.galtator.www.account;

import com.galtator.www.archives.ArchiveRow;

import java.util.ArrayList;

import app.archive.ArchiveScreens;
import content.ArchiveUiState;
import app.archive.ProfileField;
import kotlin.KotlinNothingValueException;
import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function0;

public final class DefaultProviders implements Function0 {
    public final int $age;

    public DefaultProviders(int age) {
        this.$age = age;
    }

    @Override
    public final Object invoke() {
        switch (this.$age) {
            case 0:
                return d1.b_2.l(AccountTab.RelationshipList);
            case 1:
                return d1.b_2.l(EmptyList.INSTANCE);
            case 2:
                // Unlike most cases, this one constructs a d1.m1_2 with 0 instead of calling
                // d1.b_2.l.
                return new d1.m1_2(0);
            case 3:
                return d1.b_2.l(AccountTab.RelationshipReport);
            case 4:
                return d1.b_2.l(Boolean.FALSE);
            case 5:
                return d1.b_2.l(AccountTab.RelationshipList);
            case 6:
                return new d0.e0_2(0);
            case 7: {
                // Selector 7 passes this message to d1.v_2.d and then throws
                // KotlinNothingValueException, so no caller may invoke it.
                d1.v_2.d("Unexpected call to default provider");
                throw new KotlinNothingValueException();
            }
            case 8:
                return d1.b_2.l(null);
            case 9:
                return d1.b_2.l(Boolean.FALSE);
            case 10:
                return d1.b_2.l(ProfileField.Strength);
            case 11:
                // A fresh ArrayList is built on every call, whereas case 1 always passes the
                // single EmptyList instance.
                return d1.b_2.l(new ArrayList<>());
            case 12:
                return d1.b_2.l(Boolean.FALSE);
            case 13:
                return d1.b_2.l(Boolean.FALSE);
            case 14:
                return d1.b_2.l(Boolean.FALSE);
            case 15:
                return d1.b_2.l(Boolean.FALSE);
            case 16:
                return d1.b_2.l(Boolean.FALSE);
            case 17:
                return d1.b_2.l(Boolean.FALSE);
            case 18:
                return d1.b_2.l(Boolean.FALSE);
            case 19:
                // Cases 19 and 26 return Unit itself, and case 25 returns a bare Boolean.FALSE.
                return Unit.INSTANCE;
            case 20:
                return d1.b_2.l(Boolean.FALSE);
            case 21:
                return d1.b_2.l(Boolean.FALSE);
            case 22:
                return d1.b_2.l(Boolean.FALSE);
            case 23:
                return d1.b_2.l(null);
            case 24:
                return d1.b_2.l(null);
            case 25: {
                // Touches ArchiveScreens so its statics are initialized.
                d1.e3_2 localProvider = ArchiveScreens.localProvider;
                return Boolean.FALSE;
            }
            case 26:
                return Unit.INSTANCE;
            case 27:
                return d1.b_2.l(Boolean.FALSE);
            case 28: {
                ArchiveRow.Companion companion = ArchiveRow.Companion;
                return new cd.d_2(cd.f1_2.a);
            }
            // Reached for 29 and above or for a negative $age, starting on ArchiveUiState.Chart.
            default:
                return d1.b_2.l(ArchiveUiState.Chart);
        }
    }
}
