/*
 * Each invoke hands a captured integer counter to an update, with $age choosing which other class,
 * if any, is read first. No cache is changed anywhere; case 10 only reads WikiContentKt.cache.
 * Most cases call l5.a_2.z(counter, 1), and case 5 alone goes through
 * SignedInHomeUtil.setCounter$helper.
 */
package com.galtator.www.account;

import android.util.LruCache;

import java.util.List;
import java.util.Set;

import chat.GenerationModals;
import app.archive.WikiContentKt;
import data.AlmanacExport;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.text.Regex;
import relationship.RelationReportScreenKt;
import relationship.RelationshipController;

/**
 * Increments an int counter state; most variants first read a static of another class
 * so that class is initialized.
 */
public final class CacheClearer implements Function0 {
    public final int $age;
    public final d1.m1_2 $counter;

    public CacheClearer(d1.m1_2 counter, int age) {
        this.$age = age;
        this.$counter = counter;
    }

    @Override
    public final Object invoke() {
        // The counter object is read once into a local, and every branch passes that same object
        // on.
        d1.m1_2 counter = this.$counter;
        switch (this.$age) {
            case 0: {
                Set blankValues = ChatThreadPicker.blankValues;
                // Reading ChatThreadPicker.blankValues is the only difference from plain cases
                // such as 2, 3 or 4.
                l5.a_2.z(counter, 1);
                return Unit.INSTANCE;
            }
            case 1: {
                Set specialAssetTypes = ChatSkillAssetUi.specialAssetTypes;
                l5.a_2.z(counter, 1);
                return Unit.INSTANCE;
            }
            // Cases 2, 3, 4, 8, 9, 11 and 12 read no other class and only call l5.a_2.z(counter,
            // 1).
            case 2:
                l5.a_2.z(counter, 1);
                return Unit.INSTANCE;
            case 3:
                l5.a_2.z(counter, 1);
                return Unit.INSTANCE;
            case 4:
                l5.a_2.z(counter, 1);
                return Unit.INSTANCE;
            case 5: {
                v0.m_2 homeStyle = SignedInHomeUtil.homeStyle;
                // The new value is computed here from counter.g() + 1; if g() returns 3, the
                // helper receives 4.
                SignedInHomeUtil.setCounter$helper(counter, counter.g() + 1);
                return Unit.INSTANCE;
            }
            case 6: {
                v0.m_2 homeStyle = SignedInHomeUtil.homeStyle;
                l5.a_2.z(counter, 1);
                return Unit.INSTANCE;
            }
            case 7: {
                v0.m_2 homeStyle = SignedInHomeUtil.homeStyle;
                l5.a_2.z(counter, 1);
                return Unit.INSTANCE;
            }
            case 8:
                l5.a_2.z(counter, 1);
                return Unit.INSTANCE;
            case 9:
                l5.a_2.z(counter, 1);
                return Unit.INSTANCE;
            case 10: {
                LruCache cache = WikiContentKt.cache;
                l5.a_2.z(counter, 1);
                return Unit.INSTANCE;
            }
            case 11:
                l5.a_2.z(counter, 1);
                return Unit.INSTANCE;
            case 12:
                l5.a_2.z(counter, 1);
                return Unit.INSTANCE;
            // Cases 13 and 14 behave identically, as do 15 and 16.
            case 13: {
                Regex regex = GenerationModals.DIACRITICS;
                l5.a_2.z(counter, 1);
                return Unit.INSTANCE;
            }
            case 14: {
                Regex regex = GenerationModals.DIACRITICS;
                l5.a_2.z(counter, 1);
                return Unit.INSTANCE;
            }
            case 15: {
                Regex regex = AlmanacExport.fractionalSecondsRegex;
                l5.a_2.z(counter, 1);
                return Unit.INSTANCE;
            }
            case 16: {
                Regex regex = AlmanacExport.fractionalSecondsRegex;
                l5.a_2.z(counter, 1);
                return Unit.INSTANCE;
            }
            case 17: {
                float bodyPadding = RelationReportScreenKt.bodyPadding;
                l5.a_2.z(counter, 1);
                return Unit.INSTANCE;
            }
            // Reached for 18 and any other value outside 0 to 17, including negatives; it reads
            // RelationshipController.relationTypes first.
            default: {
                List relationTypes = RelationshipController.relationTypes;
                l5.a_2.z(counter, 1);
                return Unit.INSTANCE;
            }
        }
    }
}
