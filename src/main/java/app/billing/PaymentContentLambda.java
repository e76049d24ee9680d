/*
 * Function2 that captures the arguments of PaymentScreensKt.InfoRow and calls it again with the
 * composer it receives. It passes the captured changed value, with bit 0 set, through
 * StateFactory.updateFlags.
 */
package app.billing;

import app.lambda.o0_2;

import d1.t_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import runtime.StateFactory;

public final class PaymentContentLambda implements Function2 {
    public final String title;
    public final String text;
    public final o0_2 titleStyle;
    public final o0_2 textStyle;
    public final long titleColor;
    public final long textColor;
    public final int changed;

    /**
     * Parameters come in the order changed, titleColor, textColor, titleStyle, textStyle, title,
     * text, unlike the title-first order of InfoRow. The compiler would not catch the two longs or
     * the two styles being swapped.
     */
    public PaymentContentLambda(int changed, long titleColor, long textColor, o0_2 titleStyle, o0_2 textStyle, String title, String text) {
        this.title = title;
        this.text = text;
        this.titleStyle = titleStyle;
        this.textStyle = textStyle;
        this.titleColor = titleColor;
        this.textColor = textColor;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        t_2 composer = (t_2) obj;
        ((Integer) obj2).getClass();
        // With changed 2, updateFlags receives 3.
        int flags = StateFactory.updateFlags(this.changed | 1);
        PaymentScreensKt.InfoRow(this.title, this.text, this.titleStyle, this.textStyle, this.titleColor, this.textColor, composer, flags);
        return Unit.INSTANCE;
    }
}
