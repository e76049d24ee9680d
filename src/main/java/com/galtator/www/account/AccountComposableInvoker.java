/*
 * Stores up to five objects, an index and a flags integer. On invoke it casts the objects back and
 * passes them, with the first argument, to one of ten routines picked by index. Five constructors
 * fill the same five slots in different orders, so a case's casts only hold for objects placed by
 * a matching constructor. Every case except 4 passes d1.b_2.v(flags | 1), while case 4 passes
 * d1.b_2.v(1) and flags as separate arguments.
 */
package com.galtator.www.account;

import java.util.List;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlinx.serialization.json.JsonObject;

public final class AccountComposableInvoker implements Function2 {
    /**
     * Three constructors fix it at 1, 3 or 4, and the two generic constructors copy it from their
     * last parameter. Values outside 0 through 8 fall to the default.
     */
    public final int index;
    public final Object thirdArg;
    public final Object firstArg;
    public final Object fourthArg;
    public final Object secondArg;
    public final Object fifthArg;
    /**
     * Holds the caller's integer flags. Most cases OR in 1 before use, so 0 becomes 1 and 4
     * becomes 5.
     */
    public final int flags;

    /**
     * Index fixed at 1. Case 1 reads firstArg through fifthArg in order, so
     * ChatSkillScreens.content receives the objects exactly as passed here.
     */
    public AccountComposableInvoker(ChatSkillAsset chatSkillAsset, ChatSkillSession session, AccountClient client, Function1 function1, Function0 function0, int i) {
        this.index = 1;

        this.firstArg = chatSkillAsset;
        this.secondArg = session;
        this.thirdArg = client;
        this.fourthArg = function1;
        this.fifthArg = function0;
        this.flags = i;
    }

    /**
     * The second object lands in firstArg and the Function in secondArg. Cases 0, 2 and 6 read the
     * slots back so their routine receives obj, obj2, obj3, function0 and function in this
     * parameter order. In case 0, for example, obj is the client and function the second
     * Function1.
     */
    public AccountComposableInvoker(Object obj, Object obj2, Object obj3, Function0 function0, Function function, int i, int i2) {
        this.index = i2;

        this.thirdArg = obj;
        this.firstArg = obj2;
        this.fourthArg = obj3;
        this.fifthArg = function0;
        this.secondArg = function;
        this.flags = i;
    }

    /**
     * The Function1 goes to fourthArg and d6.h_2 to fifthArg. This matches case 3's read order of
     * thirdArg, firstArg, secondArg, fifthArg, fourthArg.
     */
    public AccountComposableInvoker(d6.u0_2 u0Var, JsonObject json, d6.z2_2 z2Var, d6.h_2 hVar, Function1 function1, int i) {
        this.index = 3;

        this.thirdArg = u0Var;
        this.firstArg = json;
        this.secondArg = z2Var;
        this.fifthArg = hVar;
        this.fourthArg = function1;
        this.flags = i;
    }

    /**
     * Layout used by cases 5, 7, 8 and the default: they pass obj through obj5 in parameter order.
     * Cases 0, 2 and 6 read the last two slots the other way round, so those cases need the other
     * generic constructor.
     */
    public AccountComposableInvoker(Object obj, Object obj2, Object obj3, Object obj4, Object obj5, int i, int i2) {
        this.index = i2;

        this.thirdArg = obj;
        this.firstArg = obj2;
        this.fourthArg = obj3;
        this.secondArg = obj4;
        this.fifthArg = obj5;
        this.flags = i;
    }

    /**
     * Unlike the others, this constructor stores i2 in flags and ignores i. Case 4 then passes
     * flags as its own trailing argument.
     */
    public AccountComposableInvoker(String str, String str2, String str3, d6.z2_2 z2Var, d6.j8_2 j8Var, int i, int i2) {
        this.index = 4;

        this.thirdArg = str;
        this.firstArg = str2;
        this.fourthArg = str3;
        this.secondArg = z2Var;
        this.fifthArg = j8Var;
        this.flags = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.index) {
            case 0:
                {
                    AccountClient client = (AccountClient) this.thirdArg;
                    JsonObject json = (JsonObject) this.firstArg;
                    Function1 function1 = (Function1) this.fourthArg;
                    Function0 function0 = (Function0) this.fifthArg;
                    Function1 function12 = (Function1) this.secondArg;
                    d1.t_2 composer = (d1.t_2) obj;
                    ((Integer) obj2).intValue();
                    AccountPanels.editablePanel(client, json, function1, function0, function12, composer, d1.b_2.v(this.flags | 1));
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    ChatSkillAsset chatSkillAsset = (ChatSkillAsset) this.firstArg;
                    ChatSkillSession session = (ChatSkillSession) this.secondArg;
                    AccountClient client2 = (AccountClient) this.thirdArg;
                    Function1 function13 = (Function1) this.fourthArg;
                    Function0 function02 = (Function0) this.fifthArg;
                    d1.t_2 composer2 = (d1.t_2) obj;
                    ((Integer) obj2).intValue();
                    ChatSkillScreens.content(chatSkillAsset, session, client2, function13, function02, composer2, d1.b_2.v(this.flags | 1));
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    String str = (String) this.thirdArg;
                    JsonObject json2 = (JsonObject) this.firstArg;
                    Integer num = (Integer) this.fourthArg;
                    Function0 function03 = (Function0) this.fifthArg;
                    Function0 function04 = (Function0) this.secondArg;
                    d1.t_2 composer3 = (d1.t_2) obj;
                    ((Integer) obj2).getClass();
                    AccountScreens.detailContent(str, json2, num, function03, function04, composer3, d1.b_2.v(this.flags | 1));
                    return Unit.INSTANCE;
                }
            case 3:
                {
                    d1.t_2 composer4 = (d1.t_2) obj;
                    ((Integer) obj2).getClass();
                    u7.f_2.g((d6.u0_2) this.thirdArg, (JsonObject) this.firstArg, (d6.z2_2) this.secondArg, (d6.h_2) this.fifthArg, (Function1) this.fourthArg, composer4, d1.b_2.v(this.flags | 1));
                    return Unit.INSTANCE;
                }
            case 4:
                {
                    d1.t_2 composer5 = (d1.t_2) obj;
                    ((Integer) obj2).getClass();
                    // Case 4 alone ignores the stored flags when calling d1.b_2.v, always passing
                    // 1, and adds flags as an extra final argument.
                    d6.o4_2.g((String) this.thirdArg, (String) this.firstArg, (String) this.fourthArg, (d6.z2_2) this.secondArg, (d6.j8_2) this.fifthArg, composer5, d1.b_2.v(1), this.flags);
                    return Unit.INSTANCE;
                }
            case 5:
                {
                    d1.t_2 composer6 = (d1.t_2) obj;
                    ((Integer) obj2).intValue();
                    d6.o4_2.e((String) this.thirdArg, (String) this.firstArg, (List) this.fourthArg, (d6.i8_2) this.secondArg, (d6.z2_2) this.fifthArg, composer6, d1.b_2.v(this.flags | 1));
                    return Unit.INSTANCE;
                }
            case 6:
                {
                    d1.t_2 composer7 = (d1.t_2) obj;
                    ((Integer) obj2).intValue();
                    // Case 6 reads fifthArg before secondArg, the same order as cases 0 and 2 and
                    // the reverse of cases 5, 7, 8 and the default.
                    j6.z0_2.f((j6.a1_2) this.thirdArg, (j6.d_2) this.firstArg, (Function1) this.fourthArg, (Function0) this.fifthArg, (Function0) this.secondArg, composer7, d1.b_2.v(this.flags | 1));
                    return Unit.INSTANCE;
                }
            case 7:
                {
                    d1.t_2 composer8 = (d1.t_2) obj;
                    ((Integer) obj2).getClass();
                    v.u1_2.a((v.q1_2) this.thirdArg, (v.p1_2) this.firstArg, (Float) this.fourthArg, (Float) this.secondArg, (v.x_2) this.fifthArg, composer8, d1.b_2.v(this.flags | 1));
                    return Unit.INSTANCE;
                }
            case 8:
                {
                    d1.t_2 composer9 = (d1.t_2) obj;
                    ((Integer) obj2).getClass();
                    y.f_2.c((String) this.thirdArg, (y.c_2) this.firstArg, (q1.s_2) this.fourthArg, (Function3) this.secondArg, (Function0) this.fifthArg, composer9, d1.b_2.v(this.flags | 1));
                    return Unit.INSTANCE;
                }
            default:
                {
                    d1.t_2 composer10 = (d1.t_2) obj;
                    ((Integer) obj2).getClass();
                    z0.a1_2.a((z0.c0_2) this.thirdArg, (z0.w1_2) this.firstArg, (z0.g2_2) this.fourthArg, (z0.r3_2) this.secondArg, (Function2) this.fifthArg, composer10, d1.b_2.v(this.flags | 1));
                    return Unit.INSTANCE;
                }
        }
    }
}
