/*
 * Builds a table sized to ExchangeMode.values() whose slots 0 and 1 hold 1 and 2. Any further
 * slots stay 0.
 */
package com.galtator.www.account;

public abstract class ExchangeSwitchMap {
    public static final int[] $SwitchMap$com$galtator$www$account$ExchangeMode;

    static {
        int[] mapping = new int[ExchangeMode.values().length];
        // NoSuchFieldError is caught so that class loading survives a missing constant.
        try {
            ExchangeMode mode = ExchangeMode.Exchange;
            mapping[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ExchangeMode mode = ExchangeMode.Exchange;
            mapping[1] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$galtator$www$account$ExchangeMode = mapping;
    }
}
