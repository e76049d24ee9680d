/*
 * Turns a single mutable state holder plus an integer TAG into a no-argument callback whose invoke
 * reads, toggles, sets or clears that holder. Tags 0 and 1 return what they read, and every other
 * tag writes and returns Unit.INSTANCE. Many tags perform the same write, so one class backs many
 * separate callbacks that differ only in which value they store. The holder's value type must suit
 * the tag: a String for 0, a Boolean for 1, 2 and 4 to 12, an ArchiveCategory for 13, and a
 * ChatSection or null from 14 upward.
 */
package com.galtator.www.account;

import ui.ArchiveCategory;
import java.util.UUID;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.text.Regex;

public final class StateActionLambda implements Function0 {
    /**
     * Fixed at construction; any tag above 28 or below 0 reaches the default branch, which clears
     * the holder to null.
     */
    public final int TAG;
    /**
     * The only state this class touches; every branch dereferences it, so it must not be null.
     */
    public final d1.f1_2 arg;

    public StateActionLambda(int n, d1.f1_2 mutable) {
        this.TAG = n;
        this.arg = mutable;
    }

    @Override
    public final Object invoke() {
        d1.f1_2 view = this.arg;

        switch (this.TAG) {
            case 0: {
                // The value is tested with mc.j.a1 and, when that test fails, passed unchanged to
                // d1.b_2.l; a non-String value throws ClassCastException here.
                String value = (String) view.getValue();
                // a blank value is replaced by a random ':'-prefixed key
                return d1.b_2.l(mc.j.a1(value) ? ":" + UUID.randomUUID() : value);
            }
            case 1: {
                Regex tmp = AccountChatKt.ID_PATTERN;
                // Pure read with no side effect; a null stored value passes the cast and is
                // returned as null.
                return (Boolean) view.getValue();
            }
            case 2: {
                Regex tmp = AccountChatKt.ID_PATTERN;
                // Negates the stored Boolean, e.g. true becomes false and a second invoke restores
                // true; a null value throws NullPointerException on unboxing.
                view.setValue(!(Boolean) view.getValue());
                return Unit.INSTANCE;
            }
            case 3: {
                // Delegates the write to AccountChatKt.setFlag with false rather than calling
                // setValue here.
                AccountChatKt.setFlag(view, false);
                return Unit.INSTANCE;
            }
            case 4: {
                Regex tmp = AccountChatKt.ID_PATTERN;
                // Identical toggle to tag 2, so either tag may be used.
                view.setValue(!(Boolean) view.getValue());
                return Unit.INSTANCE;
            }
            case 5: {
                // Tags 5, 6 and 9 to 12 all store FALSE, and tags 7 and 8 store TRUE; repeating
                // any of them leaves the same value.
                view.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            }
            case 6: {
                view.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            }
            case 7: {
                view.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            }
            case 8: {
                view.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            }
            case 9: {
                view.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            }
            case 10: {
                view.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            }
            case 11: {
                view.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            }
            case 12: {
                view.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            }
            case 13: {
                // Stores a fixed ArchiveCategory, so this holder must accept that enum rather than
                // a Boolean.
                view.setValue(ArchiveCategory.Archives);
                return Unit.INSTANCE;
            }
            case 14: {
                ChatSection section = ChatSection.Password;
                v0.m_2 defaults = AccountActions2.DEFAULTS;
                // Tags 14 to 28 each store one fixed ChatSection; 16, 17, 20, 22, 24, 26, 27 and
                // 28 all go back to Account, while 14, 15, 21, 23 and 25 open other sections.
                view.setValue(section);
                return Unit.INSTANCE;
            }
            case 15: {
                ChatSection section = ChatSection.Security;
                v0.m_2 defaults = AccountActions2.DEFAULTS;
                view.setValue(section);
                return Unit.INSTANCE;
            }
            case 16: {
                ChatSection section = ChatSection.Account;
                v0.m_2 defaults = AccountActions2.DEFAULTS;
                view.setValue(section);
                return Unit.INSTANCE;
            }
            case 17: {
                ChatSection section = ChatSection.Account;
                v0.m_2 defaults = AccountActions2.DEFAULTS;
                view.setValue(section);
                return Unit.INSTANCE;
            }
            case 18: {
                v0.m_2 defaults = AccountActions2.DEFAULTS;
                // Tags 18 and 19 clear the selected section to null, the same as the default
                // branch.
                view.setValue(null);
                return Unit.INSTANCE;
            }
            case 19: {
                v0.m_2 defaults = AccountActions2.DEFAULTS;
                view.setValue(null);
                return Unit.INSTANCE;
            }
            case 20: {
                ChatSection section = ChatSection.Account;
                v0.m_2 defaults = AccountActions2.DEFAULTS;
                view.setValue(section);
                return Unit.INSTANCE;
            }
            case 21: {
                ChatSection section = ChatSection.SubscriptionCancelGuide;
                v0.m_2 defaults = AccountActions2.DEFAULTS;
                view.setValue(section);
                return Unit.INSTANCE;
            }
            case 22: {
                ChatSection section = ChatSection.Account;
                v0.m_2 defaults = AccountActions2.DEFAULTS;
                view.setValue(section);
                return Unit.INSTANCE;
            }
            case 23: {
                ChatSection section = ChatSection.Subscriptions;
                v0.m_2 defaults = AccountActions2.DEFAULTS;
                view.setValue(section);
                return Unit.INSTANCE;
            }
            case 24: {
                ChatSection section = ChatSection.Account;
                v0.m_2 defaults = AccountActions2.DEFAULTS;
                view.setValue(section);
                return Unit.INSTANCE;
            }
            case 25: {
                ChatSection section = ChatSection.History;
                v0.m_2 defaults = AccountActions2.DEFAULTS;
                view.setValue(section);
                return Unit.INSTANCE;
            }
            case 26: {
                ChatSection section = ChatSection.Account;
                v0.m_2 defaults = AccountActions2.DEFAULTS;
                view.setValue(section);
                return Unit.INSTANCE;
            }
            case 27: {
                ChatSection section = ChatSection.Account;
                v0.m_2 defaults = AccountActions2.DEFAULTS;
                view.setValue(section);
                return Unit.INSTANCE;
            }
            case 28: {
                ChatSection section = ChatSection.Account;
                v0.m_2 defaults = AccountActions2.DEFAULTS;
                view.setValue(section);
                return Unit.INSTANCE;
            }
            default: {
                v0.m_2 defaults = AccountActions2.DEFAULTS;
                view.setValue(null);
                return Unit.INSTANCE;
            }
        }
    }
}
