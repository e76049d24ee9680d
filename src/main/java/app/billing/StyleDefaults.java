/*
 * Holds five shared c_2 values that are built once at class load. Four of them wrap a
 * PaymentOrdersContent constant and the fifth wraps ComposeContentLambda.INSTANCE, each with false
 * and its own fixed integer.
 */
package app.billing;

import l1.c_2;

public abstract class StyleDefaults {

    public static final c_2 ordersButton;

    public static final c_2 retryButton;

    public static final c_2 orderListItem;

    public static final c_2 emptyOrdersItem;

    public static final c_2 emptyContent;

    static {
        PaymentOrdersContent paymentOrdersContent = PaymentOrdersContent.ORDERS_BUTTON;
        ordersButton = new c_2(paymentOrdersContent, false, 204310768);
        PaymentOrdersContent paymentOrdersContent2 = PaymentOrdersContent.RETRY_BUTTON;
        retryButton = new c_2(paymentOrdersContent2, false, -366878389);
        PaymentOrdersContent paymentOrdersContent3 = PaymentOrdersContent.ORDER_LIST_ITEM;
        orderListItem = new c_2(paymentOrdersContent3, false, 1643554790);
        PaymentOrdersContent paymentOrdersContent4 = PaymentOrdersContent.EMPTY_ORDERS_ITEM;
        emptyOrdersItem = new c_2(paymentOrdersContent4, false, 723069391);
        // Unlike the others, this one wraps a Function2 instead of an enum constant.
        emptyContent = new c_2(ComposeContentLambda.INSTANCE, false, -358246146);
    }
}
