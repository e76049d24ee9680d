/*
 * Renders one list row from a scope, index, composer and flags call, picking the item from the
 * captured list by index. Kind 0 shows items through AccountCreditsKt.CreditRecordRow, and any
 * other kind shows them as PaymentOrder values through PaymentScreensKt.OrderRow. Both branches
 * fold two change checks into the flags before choosing between rendering and composer.Z().
 */
package com.galtator.www.account;

import app.billing.PaymentOrder;
import app.billing.PaymentScreensKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

public final class ProviderItemContent implements Function4 {
    public final int kind;
    public final List items;

    @Override // kotlin.jvm.functions.Function4
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        switch (this.kind) {
            case 0: {
                f0.c_2 lazyItemScope = (f0.c_2) obj;
                int intValue = ((Number) obj2).intValue();
                d1.t_2 composer = (d1.t_2) obj3;
                int intValue2 = ((Number) obj4).intValue();
                // The mask 6 and mask 48 bits are filled only when the caller left them zero: 4 or
                // 2 from the scope check, then 32 or 16 from the index check. For example, flags 0
                // with both checks false gives 2|16 = 18.
                if ((intValue2 & 6) == 0) {
                    if (composer.g(lazyItemScope)) {
                        intValue2 |= 4;
                    } else {
                        intValue2 |= 2;
                    }
                }
                if ((intValue2 & 48) == 0) {
                    if (composer.e(intValue)) {
                        intValue2 |= 32;
                    } else {
                        intValue2 |= 16;
                    }
                }
                // The second argument is false only when flags & 147 equals 146. Flags 128 with
                // both checks false gives 128|2|16 = 146, so it is false; 18 gives 18 and 36 gives
                // 0, so both are true.
                if (composer.W(intValue2 & 1, (intValue2 & 147) != 146)) {
                    // List.get throws IndexOutOfBoundsException for an index outside the captured
                    // list.
                    kotlinx.serialization.json.c_2 jsonElement = (kotlinx.serialization.json.c_2) this.items.get(intValue);
                    composer.f0(-1246793030);
                    AccountCreditsKt.CreditRecordRow(jsonElement, composer, 0);
                    composer.r(false);
                } else {
                    composer.Z();
                }
                return Unit.INSTANCE;
            }
            default: {
                f0.c_2 lazyItemScope2 = (f0.c_2) obj;
                int intValue3 = ((Number) obj2).intValue();
                d1.t_2 composer2 = (d1.t_2) obj3;
                int intValue4 = ((Number) obj4).intValue();
                if ((intValue4 & 6) == 0) {
                    if (composer2.g(lazyItemScope2)) {
                        intValue4 |= 4;
                    } else {
                        intValue4 |= 2;
                    }
                }
                if ((intValue4 & 48) == 0) {
                    if (composer2.e(intValue3)) {
                        intValue4 |= 32;
                    } else {
                        intValue4 |= 16;
                    }
                }
                if (composer2.W(intValue4 & 1, (intValue4 & 147) != 146)) {
                    PaymentOrder paymentOrder = (PaymentOrder) this.items.get(intValue3);
                    composer2.f0(2067927214);
                    PaymentScreensKt.OrderRow(paymentOrder, composer2, 0);
                    composer2.r(false);
                } else {
                    composer2.Z();
                }
                return Unit.INSTANCE;
            }
        }
    }

    public ProviderItemContent(int kind, List items) {
        this.kind = kind;
        this.items = items;
    }
}
