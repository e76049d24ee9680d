/*
 * Packs up to five captured objects and an index into a two-argument function, and on invoke casts
 * the objects back and sends them to one of five targets. Indexes 0 through 3 pass the captured
 * values plus the first argument to a screen or panel routine. Any other index treats the two
 * arguments as a JSON object and an integer, and updates a counter and four captured state
 * holders. Each constructor stores its parameters into the shared slots in its own order, so the
 * casts in each case only hold for objects placed by the matching constructor.
 */
package com.galtator.www.account;

import androidx.compose.foundation.layout.LayoutWeightElement;

import com.galtator.www.archives.ArchiveRow;

import java.util.Map;

import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.serialization.json.JsonObject;

public final class AccountStateInvoker implements Function2 {
    /**
     * Chooses the branch in invoke. Three constructors fix it at 2, 3 or 4, while the generic one
     * copies it from its last parameter.
     */
    public final int index;
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;
    public final Object fourthArg;
    public final Object fifthArg;

    /**
     * The trailing int parameter is ignored. The slots are filled so that case 2 reads them back
     * in the same order as these parameters.
     */
    public AccountStateInvoker(LayoutWeightElement layoutWeightElement, Function2 function2, l1.c_2 content, Function2 function22, Function1 function1, int i) {
        this.index = 2;

        this.firstArg = layoutWeightElement;
        this.secondArg = function2;
        this.thirdArg = content;
        this.fourthArg = function22;
        this.fifthArg = function1;
    }

    /**
     * The third object goes to fifthArg and the two Function0 values go to thirdArg and fourthArg.
     * Cases 0 and 1 read them back under that layout: in case 0, obj is the client, obj2 the
     * JsonObject and obj3 the Function1. The int i is ignored.
     */
    public AccountStateInvoker(Object obj, Object obj2, Object obj3, Function0 function0, Function0 function02, int i, int i2) {
        this.index = i2;

        this.firstArg = obj;
        this.secondArg = obj2;
        this.fifthArg = obj3;
        this.thirdArg = function0;
        this.fourthArg = function02;
    }

    /**
     * Builds the default branch, where invoke bumps the counter and rewrites the four state
     * holders.
     */
    public AccountStateInvoker(d1.n1 counter, d1.f1_2 mutableState, d1.f1_2 mutableState2, d1.f1_2 mutableState3, d1.f1_2 mutableState4) {
        this.index = 4;

        this.firstArg = counter;
        this.secondArg = mutableState;
        this.fifthArg = mutableState2;
        this.thirdArg = mutableState3;
        this.fourthArg = mutableState4;
    }

    /**
     * The client goes to firstArg and the account to secondArg, the reverse of the parameter
     * order, and case 3 reads them the same way. The trailing int is ignored.
     */
    public AccountStateInvoker(SignedInAccount signedInAccount, AccountClient client, rc.e0_2 e0Var, b6.c_2 cVar, Function0 function0, int i) {
        this.index = 3;

        this.secondArg = signedInAccount;
        this.firstArg = client;
        this.fifthArg = e0Var;
        this.fourthArg = cVar;
        this.thirdArg = function0;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.index) {
            case 0:
                {
                    AccountClient client = (AccountClient) this.firstArg;
                    JsonObject json = (JsonObject) this.secondArg;
                    Function1 function1 = (Function1) this.fifthArg;
                    Function0 function0 = (Function0) this.thirdArg;
                    Function0 function02 = (Function0) this.fourthArg;
                    d1.t_2 composer = (d1.t_2) obj;
                    ((Integer) obj2).getClass();
                    AccountPanels.panel(client, json, function1, function0, function02, composer, d1.b_2.v(1));
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    CloudProfile profile = (CloudProfile) this.firstArg;
                    ArchiveRow row = (ArchiveRow) this.secondArg;
                    ArchiveRow row2 = (ArchiveRow) this.fifthArg;
                    Function0 function03 = (Function0) this.thirdArg;
                    Function0 function04 = (Function0) this.fourthArg;
                    d1.t_2 composer2 = (d1.t_2) obj;
                    ((Integer) obj2).getClass();
                    AccountScreens.profileArchiveContent(profile, row, row2, function03, function04, composer2, d1.b_2.v(1));
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    LayoutWeightElement layoutWeightElement = (LayoutWeightElement) this.firstArg;
                    Function2 function2 = (Function2) this.secondArg;
                    l1.c_2 content = (l1.c_2) this.thirdArg;
                    Function2 function22 = (Function2) this.fourthArg;
                    Function1 function12 = (Function1) this.fifthArg;
                    d1.t_2 composer3 = (d1.t_2) obj;
                    ((Integer) obj2).getClass();
                    AccountScreens.weightedContent(layoutWeightElement, function2, content, function22, function12, composer3, d1.b_2.v(1));
                    return Unit.INSTANCE;
                }
            case 3:
                {
                    SignedInAccount account = (SignedInAccount) this.secondArg;
                    AccountClient client2 = (AccountClient) this.firstArg;
                    rc.e0_2 e0Var = (rc.e0_2) this.fifthArg;
                    b6.c_2 cVar = (b6.c_2) this.fourthArg;
                    Function0 function05 = (Function0) this.thirdArg;
                    d1.t_2 composer4 = (d1.t_2) obj;
                    ((Integer) obj2).getClass();
                    SignedInScreens.content(account, client2, e0Var, cVar, function05, composer4, d1.b_2.v(1));
                    return Unit.INSTANCE;
                }
            default:
                {
                    d1.n1 counter = (d1.n1) this.firstArg;
                    d1.f1_2 mutableState = (d1.f1_2) this.secondArg;
                    d1.f1_2 mutableState2 = (d1.f1_2) this.fifthArg;
                    d1.f1_2 mutableState3 = (d1.f1_2) this.thirdArg;
                    d1.f1_2 mutableState4 = (d1.f1_2) this.fourthArg;
                    // In this branch the arguments carry data. The first is a JsonObject that may
                    // be null, and the second is unboxed, so a null second argument throws
                    // NullPointerException.
                    JsonObject json2 = (JsonObject) obj;
                    int intValue = (Integer) obj2;
                    // Merges the received object into the stored one before switching to the security section.
                    if (json2 != null) {
                        v0.m_2 sharedState = SignedInScreens.sharedState;
                        // The counter changes only when a JSON object arrived: the value from g
                        // plus one is passed to i.
                        counter.i(counter.g() + 1L);
                        mutableState.setValue(Boolean.FALSE);
                        // A missing stored object is replaced by ub.g_2.a before merging.
                        // MapsKt.plus builds a new map in which keys from json2 override existing
                        // ones. For example, a stored {a:1,b:2} plus a received {b:3} gives
                        // {a:1,b:3}.
                        Map value = (JsonObject) mutableState2.getValue();
                        mutableState2.setValue(new JsonObject(MapsKt.plus(value == null ? ub.g_2.a : value, json2)));
                    }
                    // This runs whether or not json2 was null. The section is always set to
                    // Security, and a new SectionEvent holding the integer is stored, so a fresh
                    // event object replaces the old one even when the integer repeats.
                    AccountSection section = AccountSection.Security;
                    v0.m_2 sharedState2 = SignedInScreens.sharedState;
                    mutableState3.setValue(section);
                    mutableState4.setValue(new SectionEvent(intValue));
                    return Unit.INSTANCE;
                }
        }
    }
}
