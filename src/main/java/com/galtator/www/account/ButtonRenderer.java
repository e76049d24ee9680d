/*
 * Renders one of two composables with the same label, enabled flag, hint and onClick. Kind 0 calls
 * CountryCodeFieldKt.showCountryCodeField and any other kind calls u7.f_2.j. invoke casts the
 * first argument to the composer, reads and discards the second, and passes d1.b_2.v(1) last.
 */
package com.galtator.www.account;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ButtonRenderer implements Function2 {
    public final int kind;
    public final String label;
    public final boolean enabled;
    public final String hint;
    public final Function0 onClick;


    /**
     * flags is not stored; kind alone picks the branch, so kinds 1 and 7 render the same way.
     */
    public ButtonRenderer(String label, boolean enabled, String hint, Function0 onClick, int flags, int kind) {
        this.kind = kind;
        this.label = label;
        this.enabled = enabled;
        this.hint = hint;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object o1, Object o2) {
        switch (kind){
            case 0 ->{
                d1.t_2 composer = (d1.t_2)o1;
                ((Number)o2).intValue();
                int key0 = d1.b_2.v(1);
                CountryCodeFieldKt.showCountryCodeField(this.label, this.enabled, this.hint, this.onClick, composer, key0);

                return Unit.INSTANCE;
            }
            default -> {
                d1.t_2 composer = (d1.t_2)o1;
                ((Number)o2).intValue();
                int key1 = d1.b_2.v(1);
                u7.f_2.j(this.label, this.enabled, this.hint, this.onClick, composer, key1);
                return Unit.INSTANCE;
            }
        }
    }
}
