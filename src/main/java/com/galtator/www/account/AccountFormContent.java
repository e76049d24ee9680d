/*
 * One Function2 class serves two composable bodies, picked by which constructor ran: the
 * AccountSession constructor sets caseIndex 0 and the SignedInAccount constructor sets 1. The
 * shared Object and d1.f1_2 fields hold different things in each mode, so invoke casts each one
 * back to the type its constructor stored. Both branches first test the second argument's low two
 * bits and composer.F(), and may call composer.Z() instead of building anything. Otherwise each
 * callback is taken from composer.R() and replaced, and handed to composer.p0, only when a watched
 * input changed or the d1.o_2.a marker came back. The finished callbacks then go to
 * CreateArchiveDialog or AccountCenterPage.AccountScreen.
 */
package com.galtator.www.account;

import app.billing.PaymentController;
import app.relationship.RelationType;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Composable content; caseIndex 0 shows the relationship picker, 1 the account screen.
 */
public final class AccountFormContent implements Function2 {
    public final int caseIndex;
    /**
     * Holds an AccountSession in mode 0 and a SignedInAccount in mode 1.
     */
    public final Object source;
    /**
     * Holds the option List in mode 0 and a MemoryRepository in mode 1.
     */
    public final Object model;
    /**
     * Holds a d1.m1_2 in mode 0 and an AppUpdateChecker in mode 1.
     */
    public final Object holder;
    /**
     * Every callback captures stateA, in both modes, except the stateH one in mode 1.
     */
    public final d1.f1_2 stateA;
    public final d1.f1_2 stateB;
    /**
     * Holds a d1.m1_2 in mode 0 and an m1.b_2 dispatcher in mode 1.
     */
    public final Object lookup;
    public final d1.f1_2 stateC;
    public final d1.f1_2 stateD;
    /**
     * In mode 0 this is a d1.m1_2 whose g() supplies the dialog slot; in mode 1 it is a
     * PaymentController.
     */
    public final Object navigator;
    public final d1.f1_2 stateE;
    public final d1.f1_2 stateF;
    public final d1.f1_2 stateG;
    public final d1.f1_2 stateH;

    /**
     * The parameter order differs from the field order: holder arrives fifth, after stateB, and
     * navigator eleventh.
     */
    public AccountFormContent(AccountSession source, List model, d1.f1_2 stateA, d1.f1_2 stateB, d1.m1_2 holder,
            d1.f1_2 stateC, d1.m1_2 lookup, d1.f1_2 stateD, d1.f1_2 stateE, d1.f1_2 stateF, d1.m1_2 navigator,
            d1.f1_2 stateG, d1.f1_2 stateH) {
        this.caseIndex = 0;
        this.source = source;
        this.model = model;
        this.stateA = stateA;
        this.stateB = stateB;
        this.holder = holder;
        this.stateC = stateC;
        this.lookup = lookup;
        this.stateD = stateD;
        this.stateE = stateE;
        this.stateF = stateF;
        this.navigator = navigator;
        this.stateG = stateG;
        this.stateH = stateH;
    }

    /**
     * Each parameter lands in the generic field shown in the body, and invoke reads those fields
     * by their own names. For example, iconTokens is read back from stateG as the json element
     * passed to AccountScreen, and durationTokens feeds only the callback built over stateH.
     */
    public AccountFormContent(SignedInAccount signedInAccount, MemoryRepository memory, AppUpdateChecker updateChecker, d1.f1_2 spacingTokens, d1.f1_2 typographyTokens, m1.b_2 navigationDispatcher, d1.f1_2 layoutMetrics, d1.f1_2 chartPalette, PaymentController paymentController, d1.f1_2 shapeTokens, d1.f1_2 sizeTokens, d1.f1_2 iconTokens, d1.f1_2 durationTokens) {
        this.caseIndex = 1;
        this.source = signedInAccount;
        this.model = memory;
        this.holder = updateChecker;
        this.stateA = spacingTokens;
        this.stateB = typographyTokens;
        this.lookup = navigationDispatcher;
        this.stateC = layoutMetrics;
        this.stateD = chartPalette;
        this.navigator = paymentController;
        this.stateE = shapeTokens;
        this.stateF = sizeTokens;
        this.stateG = iconTokens;
        this.stateH = durationTokens;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each cached callback is rebuilt when composer.R() returns this marker, as well as when a
        // watched input changed.
        d1.h1_2 empty = d1.o_2.a;
        d1.t_2 composer;
        switch (this.caseIndex) {
            case 0:
                composer = (d1.t_2) obj;
                // For example, 6 gives 6 & 3 = 2 and may skip, while 7 gives 3 and always builds
                // the dialog. The skip also needs composer.F() to be true.
                if ((((Number) obj2).intValue() & 3) == 2 && composer.F()) {
                    composer.Z();
                } else {
                    AccountSession accountSession = (AccountSession) this.source;
                    d1.m1_2 slotState = (d1.m1_2) this.navigator;
                    v0.m_2 saver = AccountActions2.assetSaver;
                    int slot = slotState.g();
                    List list = (List) this.model;
                    // The list becomes null only when stateG holds null and the list is empty; a
                    // non-null stateG keeps even an empty list.
                    if (((List) this.stateG.getValue()) == null && ((Collection) list).isEmpty()) {
                        list = null;
                    }
                    // In this branch composer.f0 and composer.r(false) bracket each callback block
                    // with a fixed key. Keep that pairing and the keys when adding a callback.
                    composer.f0(5004770);
                    d1.f1_2 stateA = this.stateA;
                    boolean v = composer.g(stateA);
                    Object onOpen = composer.R();
                    if (v || onOpen == empty) {
                        onOpen = new AccountStateReset(1, stateA);
                        composer.p0(onOpen);
                    }
                    composer.r(false);
                    composer.f0(-1224400529);
                    boolean v1 = composer.g(this.stateB) | composer.g((d1.m1_2) this.holder);
                    // The non-short-circuit | makes composer.g run for every input on every pass,
                    // even after one result is already true.
                    boolean v2 = composer.g(this.stateC) | v1 | composer.g((d1.m1_2) this.lookup) | composer.g(stateA);
                    Object onSave = composer.R();
                    if (v2 || onSave == empty) {
                        // Captures stateB, holder, stateC, lookup and stateA, exactly the inputs
                        // checked by v2, so the cached onSave is replaced whenever any captured
                        // value changes.
                        onSave = new AccountScreenAction(this.stateB, (d1.m1_2) this.holder, this.stateC, (d1.m1_2) this.lookup, stateA, 2);
                        composer.p0(onSave);
                    }
                    composer.r(false);
                    // stateE must hold an ArrayList and stateH a RelationType, or a
                    // ClassCastException is thrown. A null stateH throws when .id is read.
                    ArrayList arrayList = (ArrayList) this.stateE.getValue();
                    int d = ((RelationType) this.stateH.getValue()).id;
                    composer.f0(-1224400529);
                    boolean h = composer.g(this.stateD) | composer.g(this.stateE);
                    boolean h2 = h | composer.g(this.stateF) | composer.g(stateA);
                    Object onPick = composer.R();
                    if (h2 || onPick == empty) {
                        // Captures stateD, stateE, stateF and stateA, the same four inputs checked
                        // by h2.
                        onPick = new StateUpdateLambda(this.stateD, this.stateE, this.stateF, stateA, 2);
                        composer.p0(onPick);
                    }
                    composer.r(false);
                    // Passes null for the label, selectedId, onBack and onPick slots and false for
                    // selected. The picker's own callback goes inside SidebarMultipleSelection
                    // instead, with the fixed key "relationship.picker". The trailing 0 and 824
                    // fill the slots RelationshipPickerContent fills with changedBits and
                    // defaults.
                    ArchiveComposables.CreateArchiveDialog(accountSession, slot, list, null, false, null, (Function0) onOpen, (Function0) onSave, null, null, new SidebarMultipleSelection(arrayList, d, "relationship.picker", null, (Function1) onPick, 56), composer, 0, 824);
                }
                return Unit.INSTANCE;
            default:
                composer = (d1.t_2) obj;
                int intValue = ((Number) obj2).intValue();
                // The cast happens before the skip test, so a navigator of the wrong type throws
                // even when the body is skipped.
                PaymentController paymentController = (PaymentController) this.navigator;
                if ((intValue & 3) == 2 && composer.F()) {
                    composer.Z();
                } else {
                    SignedInAccount signedInAccount = (SignedInAccount) this.source;
                    // A null user throws NullPointerException here before any callback is built.
                    String str = signedInAccount.user.id;
                    v0.m_2 saver = AccountActions2.assetSaver;
                    kotlinx.serialization.json.c_2 jsonElement = (kotlinx.serialization.json.c_2) this.stateG.getValue();
                    AccountMemory accountMemory = (AccountMemory) ((MemoryRepository) this.model).memory.getValue();
                    // Computed afresh on every pass, unlike the callbacks, which are reused.
                    boolean updateAvailable = AppUpdateChecker.isNewer((String) ((AppUpdateChecker) this.holder).latestVersion.getValue());
                    composer.f0(5004770);
                    d1.f1_2 stateA = this.stateA;
                    boolean v = composer.g(stateA);
                    Object R = composer.R();
                    if (v || R == empty) {
                        R = new AccountStateReset(3, stateA);
                        composer.p0(R);
                    }
                    Function0 function = (Function0) R;
                    d1.f1_2 stateB = this.stateB;
                    // The boolean from l5.a_2.C is OR-ed with the other checks, so stateB counts
                    // as a watched input for NavigateAction. lookup is checked with composer.i
                    // rather than composer.g.
                    boolean v3 = l5.a_2.C(composer, false, -1224400529, stateB) | composer.g(stateA) | composer.i((m1.b_2) this.lookup);
                    boolean v3b = composer.g(this.stateC) | v3 | composer.g(this.stateD);
                    m1.b_2 dispatcher = (m1.b_2) this.lookup;
                    Object R1 = composer.R();
                    if (v3b || R1 == empty) {
                        // Captures dispatcher, stateB, stateA, stateC and stateD, matching the
                        // inputs folded into v3b.
                        R1 = new NavigateAction(dispatcher, stateB, stateA, this.stateC, this.stateD, 2);
                        composer.p0(R1);
                    }
                    Function0 function1 = (Function0) R1;
                    composer.r(false);
                    composer.f0(-1746271574);
                    boolean h2 = composer.i(paymentController) | composer.g(this.stateE) | composer.g(stateA);
                    Object R2 = composer.R();
                    if (h2 || R2 == empty) {
                        // paymentController, stateE and stateA are both captured and checked by
                        // h2.
                        R2 = new AccountNavigationAction(paymentController, this.stateE, stateA, 0);
                        composer.p0(R2);
                    }
                    Function0 function2 = (Function0) R2;
                    boolean v4 = l5.a_2.C(composer, false, 5004770, stateA);
                    Object R3 = composer.R();
                    if (v4 || R3 == empty) {
                        // The AccountStateReset instances over stateA carry tags 10, 11, 12, 4, 5,
                        // 6, 7 and 8, one per AccountScreen slot. Reordering these blocks or the
                        // AccountScreen arguments changes which tag each slot receives.
                        R3 = new AccountStateReset(10, stateA);
                        composer.p0(R3);
                    }
                    Function0 function3 = (Function0) R3;
                    d1.f1_2 stateF = this.stateF;
                    boolean v5 = l5.a_2.C(composer, false, -1633490746, stateF) | composer.g(stateA);
                    Object R4 = composer.R();
                    if (v5 || R4 == empty) {
                        // Watches stateF and stateA, the two states the SetStateLambda captures.
                        R4 = new SetStateLambda(stateF, stateA, 17);
                        composer.p0(R4);
                    }
                    Function0 function4 = (Function0) R4;
                    boolean v6 = l5.a_2.C(composer, false, 5004770, stateA);
                    Object R5 = composer.R();
                    if (v6 || R5 == empty) {
                        R5 = new AccountStateReset(11, stateA);
                        composer.p0(R5);
                    }
                    Function0 function5 = (Function0) R5;
                    boolean v7 = l5.a_2.C(composer, false, 5004770, stateA);
                    Object R6 = composer.R();
                    if (v7 || R6 == empty) {
                        R6 = new AccountStateReset(12, stateA);
                        composer.p0(R6);
                    }
                    Function0 function6 = (Function0) R6;
                    boolean v8 = l5.a_2.C(composer, false, 5004770, stateA);
                    Object R7 = composer.R();
                    if (v8 || R7 == empty) {
                        R7 = new AccountStateReset(4, stateA);
                        composer.p0(R7);
                    }
                    Function0 function7 = (Function0) R7;
                    boolean v9 = l5.a_2.C(composer, false, 5004770, stateA);
                    Object R8 = composer.R();
                    if (v9 || R8 == empty) {
                        R8 = new AccountStateReset(5, stateA);
                        composer.p0(R8);
                    }
                    Function0 function8 = (Function0) R8;
                    boolean v10 = l5.a_2.C(composer, false, 5004770, stateA);
                    Object R9 = composer.R();
                    if (v10 || R9 == empty) {
                        R9 = new AccountStateReset(6, stateA);
                        composer.p0(R9);
                    }
                    Function0 function9 = (Function0) R9;
                    boolean v11 = l5.a_2.C(composer, false, 5004770, stateA);
                    Object R10 = composer.R();
                    if (v11 || R10 == empty) {
                        R10 = new AccountStateReset(7, stateA);
                        composer.p0(R10);
                    }
                    Function0 function10 = (Function0) R10;
                    boolean v12 = l5.a_2.C(composer, false, 5004770, stateA);
                    Object R11 = composer.R();
                    if (v12 || R11 == empty) {
                        R11 = new AccountStateReset(8, stateA);
                        composer.p0(R11);
                    }
                    Function0 function11 = (Function0) R11;
                    composer.r(false);
                    composer.f0(5004770);
                    Object R12 = composer.R();
                    // Unlike the others, this callback is rebuilt only when composer.R() returns
                    // the marker; no composer.g check watches stateH.
                    if (R12 == empty) {
                        R12 = new AccountStateReset(9, this.stateH);
                        composer.p0(R12);
                    }
                    Function0 function12 = (Function0) R12;
                    composer.r(false);
                    // Argument order is id, json element, memory, function to function11,
                    // updateAvailable, function12, the composer and 0. All the callbacks are
                    // positional Function0 values, so a swap compiles silently.
                    AccountCenterPage.AccountScreen(str, jsonElement, accountMemory, function, function1, function2, function3, function4, function5, function6, function7, function8, function9, function10, function11, updateAvailable, function12, composer, 0);
                }
                return Unit.INSTANCE;
        }
    }
}
