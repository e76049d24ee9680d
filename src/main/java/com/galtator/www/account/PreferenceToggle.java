/*
 * Zero-argument callback that changes a SharedPreferences setting and two holders together. Case 0
 * stores show_recent_conversations as false, sets hidesName to false and visible to true. Any
 * other caseIndex flips the hides_name flag, saves it and sets visible to false.
 */
package com.galtator.www.account;

import android.content.SharedPreferences;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PreferenceToggle implements Function0 {
    public final int caseIndex;
    public final SharedPreferences preferences;
    public final d1.f1_2 hidesName;
    public final d1.f1_2 visible;

    public PreferenceToggle(SharedPreferences preferences, d1.f1_2 hidesName, d1.f1_2 visible, int caseIndex) {
        super();
        this.caseIndex = caseIndex;
        this.preferences = preferences;
        this.hidesName = hidesName;
        this.visible = visible;
    }

    @Override
    public final Object invoke() {
        int caseIndex = this.caseIndex;
        SharedPreferences preferences = this.preferences;
        d1.f1_2 hidesName = this.hidesName;
        d1.f1_2 visible = this.visible;
        Object result;
        switch(caseIndex) {
            case 0:
                // apply() writes in the background, so the holders below change immediately
                // without waiting for the write to finish.
                preferences.edit().putBoolean("show_recent_conversations", false).apply();
                hidesName.setValue(false);
                visible.setValue(true);
                result = Unit.INSTANCE;
                break;
            default:
                // The holder is flipped first and the saved value is read back from it, so the
                // stored flag equals the new holder value; for example, false becomes true and
                // true is saved.
                hidesName.setValue(!(Boolean)hidesName.getValue());
                preferences.edit().putBoolean("hides_name", (Boolean)hidesName.getValue()).apply();
                visible.setValue(false);
                result = Unit.INSTANCE;
        }

        return result;
    }
}
