/*
 * Updates two captured MutableState objects in one of 27 ways chosen by variant. The options are
 * resetting both through AccountComposables2.resetPair, writing boolean pairs, copying or fixing
 * ChatSection values, selecting an ArchiveCategory, copying a list, or clearing a value under a
 * condition. Where both states are written, the first is always written before the second. Each
 * branch casts the stored values to the type it expects, so a state holding another non-null type
 * throws ClassCastException.
 */
package com.galtator.www.account;

import java.util.ArrayList;
import java.util.List;

import archive.ArchiveState;
import content.ContentRenderer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.text.Regex;
import app.relationship.RelationReportContent;
import app.relationship.RelationshipComponents;
import runtime.MutableState;
import saving.DefaultKey;
import ui.ArchiveCategory;

public final class SetStateLambda implements Function0 {
    public final int variant;
    public final MutableState firstState;
    public final MutableState secondState;

    /**
     * Argument order matters: the first state becomes firstState, which several variants read as
     * the source for the second state.
     */
    public SetStateLambda(MutableState mutableState, MutableState mutableState2, int variant) {
        this.variant = variant;
        this.firstState = mutableState;
        this.secondState = mutableState2;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                // Variants 0 and 1 are identical. Both hand the two states and a null third
                // argument to resetPair.
                AccountComposables2.resetPair(this.firstState, this.secondState, null);
                return Unit.INSTANCE;
            case 1:
                AccountComposables2.resetPair(this.firstState, this.secondState, null);
                return Unit.INSTANCE;
            // Writes false then true. Variants 24 and 25 perform the same pair of writes.
            case 2:
                this.firstState.setValue(Boolean.FALSE);
                this.secondState.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 3:
                Regex regex = AccountChatKt.ID_PATTERN;
                MutableState mutableState = this.firstState;
                mutableState.setValue(Boolean.FALSE);
                // Reads the current ChatAttachments from the second state and stores the result of
                // ChatAttachments.copy with null, null and 1, replacing the held value rather than
                // changing it in place.
                Object obj = this.secondState;
                ((MutableState) obj).setValue(ChatAttachments.copy((ChatAttachments) ((MutableState) obj).getValue(), null, null, 1));
                return Unit.INSTANCE;
            case 4:
                this.firstState.setValue(Boolean.FALSE);
                this.secondState.setValue(ChatSection.Membership);
                return Unit.INSTANCE;
            case 5:
                // Clears the second state to null only when the first holds false; true leaves it
                // untouched. A null in the first state throws NullPointerException on unboxing.
                if (!((Boolean) this.firstState.getValue()).booleanValue()) {
                    this.secondState.setValue(null);
                }
                return Unit.INSTANCE;
            case 6:
                DefaultKey defaultKey = SignedInHomeUtil.assetSaver;
                // Variants 6, 9, 12, 13 and 16 all copy the ChatSection from the first state into
                // the second. Null passes the cast and is copied as null.
                this.secondState.setValue((ChatSection) this.firstState.getValue());
                return Unit.INSTANCE;
            case 7:
                // Variants 7, 10, 11, 14, 15 and 17 set a fixed pair of sections. For example,
                // variant 10 puts Spending in the first state and Orders in the second.
                ChatSection chatSection = ChatSection.Benefits;
                DefaultKey defaultKey2 = SignedInHomeUtil.assetSaver;
                this.firstState.setValue(chatSection);
                this.secondState.setValue(ChatSection.Invite);
                return Unit.INSTANCE;
            case 8:
                // Selects the Discover category in the first state and clears the second state to
                // null.
                ArchiveCategory archiveCategory = ArchiveCategory.Discover;
                DefaultKey defaultKey3 = SignedInHomeUtil.assetSaver;
                this.firstState.setValue(archiveCategory);
                this.secondState.setValue(null);
                return Unit.INSTANCE;
            case 9:
                DefaultKey defaultKey4 = SignedInHomeUtil.assetSaver;
                this.secondState.setValue((ChatSection) this.firstState.getValue());
                return Unit.INSTANCE;
            case 10:
                ChatSection chatSection2 = ChatSection.Spending;
                DefaultKey defaultKey5 = SignedInHomeUtil.assetSaver;
                this.firstState.setValue(chatSection2);
                this.secondState.setValue(ChatSection.Orders);
                return Unit.INSTANCE;
            case 11:
                ChatSection chatSection3 = ChatSection.Spending;
                DefaultKey defaultKey6 = SignedInHomeUtil.assetSaver;
                this.firstState.setValue(chatSection3);
                this.secondState.setValue(ChatSection.CreditHistory);
                return Unit.INSTANCE;
            case 12:
                DefaultKey defaultKey7 = SignedInHomeUtil.assetSaver;
                this.secondState.setValue((ChatSection) this.firstState.getValue());
                return Unit.INSTANCE;
            case 13:
                DefaultKey defaultKey8 = SignedInHomeUtil.assetSaver;
                this.secondState.setValue((ChatSection) this.firstState.getValue());
                return Unit.INSTANCE;
            case 14:
                ChatSection chatSection4 = ChatSection.Membership;
                DefaultKey defaultKey9 = SignedInHomeUtil.assetSaver;
                this.firstState.setValue(chatSection4);
                this.secondState.setValue(ChatSection.Orders);
                return Unit.INSTANCE;
            case 15:
                ChatSection chatSection5 = ChatSection.Membership;
                DefaultKey defaultKey10 = SignedInHomeUtil.assetSaver;
                this.firstState.setValue(chatSection5);
                this.secondState.setValue(ChatSection.Invite);
                return Unit.INSTANCE;
            case 16:
                DefaultKey defaultKey11 = SignedInHomeUtil.assetSaver;
                this.secondState.setValue((ChatSection) this.firstState.getValue());
                return Unit.INSTANCE;
            case 17:
                ChatSection chatSection6 = ChatSection.Account;
                DefaultKey defaultKey12 = SignedInHomeUtil.assetSaver;
                this.firstState.setValue(chatSection6);
                this.secondState.setValue(ChatSection.CreditHistory);
                return Unit.INSTANCE;
            case 18:
                // The first state's flag is lowered through ArchiveState.setFlag rather than by a
                // direct write; the second state is then set true.
                ArchiveState.setFlag(this.firstState, false);
                this.secondState.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 19:
                // Stores a new ArrayList copied from the first state's list, so the second state
                // holds a separate instance. Later additions to either list do not show in the
                // other. The first state must hold an ArrayList specifically; another List type
                // throws ClassCastException.
                this.secondState.setValue(new ArrayList<>((ArrayList) this.firstState.getValue()));
                return Unit.INSTANCE;
            case 20:
                // Only a null String in the first state sets the second to false. Any non-null
                // value, even an empty string, leaves the second state alone.
                if (((String) this.firstState.getValue()) == null) {
                    this.secondState.setValue(Boolean.FALSE);
                }
                return Unit.INSTANCE;
            case 21:
                // Reads the current flag through ContentRenderer.isFlagSet and writes its negation
                // back, so each call flips it. The second state is then replaced with a new empty
                // list.
                this.firstState.setValue(Boolean.valueOf(!ContentRenderer.isFlagSet(this.firstState)));
                this.secondState.setValue(new ArrayList<>());
                return Unit.INSTANCE;
            case 22:
                Regex regex2 = ContentRenderer.pattern;
                Object obj2 = this.firstState;
                MutableState mutableState3 = (MutableState) obj2;
                Boolean bool = Boolean.FALSE;
                // The same Boolean.FALSE goes to both states. The default branch, reached by 26 or
                // any unlisted number, does the same.
                mutableState3.setValue(bool);
                this.secondState.setValue(bool);
                return Unit.INSTANCE;
            case 23:
                Regex regex3 = ContentRenderer.pattern;
                MutableState mutableState4 = (MutableState) this.firstState;
                mutableState4.setValue(Boolean.TRUE);
                this.secondState.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 24:
                float baseSize = RelationReportContent.baseSize;
                this.firstState.setValue(Boolean.FALSE);
                this.secondState.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 25:
                List entries = RelationshipComponents.entries;
                this.firstState.setValue(Boolean.FALSE);
                this.secondState.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            default:
                List entries2 = RelationshipComponents.entries;
                Boolean bool2 = Boolean.FALSE;
                this.firstState.setValue(bool2);
                this.secondState.setValue(bool2);
                return Unit.INSTANCE;
        }
    }
}
