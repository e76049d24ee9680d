/*
 * Packs four different zero-argument callbacks into one class. Each constructor stores its
 * arguments in shared slots and fixes caseIndex, and invoke switches on caseIndex to cast the
 * slots back and run that case's logic. Case 0 returns a Boolean computed from many holders'
 * values. Cases 1 and 3 forward to ChatScreenKt.openSkillAsset and ContentRenderer.renderSkill,
 * and case 2 updates a selection and resets related holders. A field means something different in
 * each case, so the casts in invoke must match the types the matching constructor stored, or a
 * ClassCastException is thrown when the callback runs.
 */
package com.galtator.www.account;

import content.ContentRenderer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class SkillActionContinuation implements Function0 {
    /**
     * Chooses the branch in invoke: 0, 1 or 2 from the first three constructors, and 3 from the
     * last, which lands in the default branch; it never changes after construction.
     */
    public final int caseIndex;
    /**
     * Untyped slots whose meaning depends on caseIndex; invoke casts them back to the parameter
     * types of the constructor that filled them.
     */
    public final Object firstArg;
    public final Object secondArg;
    public final d1.f1_2 stateB;
    public final Object thirdArg;
    public final d1.f1_2 stateC;
    /**
     * Constructors 1 to 3 assign d1.m1_2 values to this d1.f1_2 field, and invoke assigns it to a
     * d1.d3_2 local, so those type relations are needed for this class to compile.
     */
    public final d1.f1_2 indexState;
    public final d1.f1_2 stateD;
    public final d1.f1_2 stateE;
    public final Object fourthArg;
    public final Object fifthArg;
    public final Object sixthArg;

    /**
     * Case 0 constructor: parameter names do not follow field order, and every slot except
     * firstArg holds a d1.f1_2 here.
     */
    public SkillActionContinuation(f0.z_2 firstArg, d1.f1_2 stateB, d1.f1_2 stateC, d1.f1_2 stateD, d1.f1_2 stateE, d1.f1_2 fourthArg, d1.f1_2 fifthArg, d1.f1_2 sixthArg, d1.f1_2 secondArg, d1.f1_2 thirdArg, d1.f1_2 indexState) {
        super();
        this.caseIndex = 0;
        this.firstArg = firstArg;
        this.stateB = stateB;
        this.stateC = stateC;
        this.stateD = stateD;
        this.stateE = stateE;
        this.fourthArg = fourthArg;
        this.fifthArg = fifthArg;
        this.sixthArg = sixthArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
        this.indexState = indexState;
    }

    /**
     * Case 1 constructor: keeps the asset, label and dispatcher together with holders that invoke
     * forwards unchanged to ChatScreenKt.openSkillAsset.
     */
    public SkillActionContinuation(ChatSkillAsset firstArg, d1.f1_2 stateB, d1.f1_2 stateC, d1.f1_2 stateD, d1.f1_2 stateE, d1.f1_2 fourthArg, d1.f1_2 fifthArg, d1.f1_2 sixthArg, d1.m1_2 indexState, String thirdArg, m1.b_2 secondArg) {
        super();
        this.caseIndex = 1;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.stateB = stateB;
        this.thirdArg = thirdArg;
        this.stateC = stateC;
        this.indexState = indexState;
        this.stateD = stateD;
        this.stateE = stateE;
        this.fourthArg = fourthArg;
        this.fifthArg = fifthArg;
        this.sixthArg = sixthArg;
    }

    /**
     * Case 2 constructor: thirdArg and indexState each receive a d1.m1_2 counter, and the
     * remaining slots hold the holders that invoke resets or copies.
     */
    public SkillActionContinuation(String firstArg, m1.b_2 secondArg, d1.f1_2 stateB, d1.f1_2 stateC, d1.m1_2 thirdArg, d1.f1_2 stateD, d1.f1_2 stateE, d1.f1_2 fourthArg, d1.m1_2 indexState, d1.f1_2 fifthArg, d1.f1_2 sixthArg) {
        super();
        this.caseIndex = 2;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.stateB = stateB;
        this.stateC = stateC;
        this.thirdArg = thirdArg;
        this.stateD = stateD;
        this.stateE = stateE;
        this.fourthArg = fourthArg;
        this.indexState = indexState;
        this.fifthArg = fifthArg;
        this.sixthArg = sixthArg;
    }

    /**
     * Case 3 constructor: keeps the oc.y_2 scope, session, repository, label and Function1
     * callback that ContentRenderer.renderSkill needs.
     */
    public SkillActionContinuation(ChatSkillAsset firstArg, oc.y_2 fourthArg, d1.f1_2 stateB, AccountSession fifthArg, SkillRepository sixthArg, String secondArg, Function1 thirdArg, d1.f1_2 stateC, d1.f1_2 stateD, d1.f1_2 stateE, d1.m1_2 indexState) {
        super();
        this.caseIndex = 3;
        this.firstArg = firstArg;
        this.fourthArg = fourthArg;
        this.stateB = stateB;
        this.fifthArg = fifthArg;
        this.sixthArg = sixthArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
        this.stateC = stateC;
        this.stateD = stateD;
        this.stateE = stateE;
        this.indexState = indexState;
    }

    @Override
    public final Object invoke() {
        int caseIndex = this.caseIndex;
        Object firstArg = this.firstArg;
        Object secondArg = this.secondArg;
        d1.f1_2 stateB = this.stateB;
        Object thirdArg = this.thirdArg;
        d1.f1_2 stateC = this.stateC;
        d1.d3_2 indexState = this.indexState;
        d1.f1_2 stateD = this.stateD;
        d1.f1_2 stateE = this.stateE;
        Object fourthArg = this.fourthArg;
        Object fifthArg = this.fifthArg;
        Object sixthArg = this.sixthArg;
        switch (caseIndex) {
            case 0: {
                // Whether every condition for the action holds
                f0.z_2 listState = (f0.z_2) firstArg;
                // These locals are the extra holders passed to the case 0 constructor. All of them
                // are read as Boolean except thirdArg, which must hold a ChatReplacement or null.
                d1.d3_2 fourthState = (d1.f1_2) fourthArg;
                d1.d3_2 fifthState = (d1.f1_2) fifthArg;
                d1.d3_2 sixthState = (d1.f1_2) sixthArg;
                d1.d3_2 secondState = (d1.f1_2) secondArg;
                d1.d3_2 replacementState = (d1.f1_2) thirdArg;
                // True only when stateB is true, stateC is non-null, listState.e.b.g() is 0, the
                // six flag holders are all false, no replacement is set and indexState holds an
                // empty String. A single true flag makes the result false, and the && chain skips
                // the remaining getValue calls after the first failed test.
                return (Boolean) stateB.getValue() && (String) stateC.getValue() != null && listState.e.b.g() == 0
                        && !(Boolean) stateD.getValue() && !(Boolean) stateE.getValue() && !(Boolean) fourthState.getValue()
                        && !(Boolean) fifthState.getValue() && !(Boolean) sixthState.getValue() && !(Boolean) secondState.getValue()
                        && (ChatReplacement) replacementState.getValue() == null && ((String) indexState.getValue()).length() == 0;
            }
            case 1: {
                ChatSkillAsset asset = (ChatSkillAsset) firstArg;
                m1.b_2 dispatcher = (m1.b_2) secondArg;
                String label = (String) thirdArg;
                d1.m1_2 counter = (d1.m1_2) indexState;
                d1.f1_2 fourthState = (d1.f1_2) fourthArg;
                d1.f1_2 fifthState = (d1.f1_2) fifthArg;
                d1.f1_2 sixthState = (d1.f1_2) sixthArg;
                // Holders are passed in the same order the case 1 constructor received them, so
                // reordering either side changes which holder openSkillAsset reads.
                ChatScreenKt.openSkillAsset(asset, this.stateB, this.stateC, this.stateD, this.stateE, fourthState, fifthState, sixthState, counter, label, dispatcher);
                return Unit.INSTANCE;
            }
            case 2: {
                String key = (String) firstArg;
                m1.b_2 dispatcher = (m1.b_2) secondArg;
                d1.m1_2 selectionCounter = (d1.m1_2) thirdArg;
                d1.f1_2 textState = (d1.f1_2) fourthArg;
                d1.m1_2 archiveIndex = (d1.m1_2) indexState;
                d1.d3_2 sourceView = (d1.f1_2) fifthArg;
                d1.f1_2 targetView = (d1.f1_2) sixthArg;
                // The selection is updated first, using the value s7.a_2.Z derives from key. Only
                // after that do stateD and stateE become null and the text holder an empty string.
                ChatScreenKt.updateSelection(stateB, stateC, selectionCounter, s7.a_2.Z(key));
                stateD.setValue(null);
                stateE.setValue(null);
                textState.setValue("");
                // The key is built from the counter's current value; for example, a counter at 3
                // sends "archive-3".
                dispatcher.e("archive-" + archiveIndex.g());
                // Runs last: copies the ArchiveView currently held by sourceView into targetView,
                // after the dispatch call.
                targetView.setValue((ArchiveView) sourceView.getValue());
                return Unit.INSTANCE;
            }
            default: {
                ChatSkillAsset asset = (ChatSkillAsset) firstArg;
                oc.y_2 scope = (oc.y_2) fourthArg;
                AccountSession session = (AccountSession) fifthArg;
                SkillRepository repository = (SkillRepository) sixthArg;
                String label = (String) secondArg;
                Function1 callback = (Function1) thirdArg;
                d1.m1_2 counter = (d1.m1_2) indexState;
                // The final argument is always false. stateB is passed between scope and session,
                // not in field order.
                ContentRenderer.renderSkill(scope, this.stateB, session, repository, label, callback, this.stateC, this.stateD, this.stateE, counter, asset, false);
                return Unit.INSTANCE;
            }
        }
    }
}
