/*
 * Acts as a no-argument callback that writes one value, fixed by kind, into a MutableState. The
 * value is true, false, null, -1, today's date string or a BenefitsSheet entry; a few kinds
 * instead flip the stored Boolean or run the stored function. Nothing checks that the value fits
 * what the state's readers expect, so the kind chosen for a state must match its type.
 */
package app.almanac;

import app.guidance.GuidanceDate;
import app.guidance.GuidanceDateParser;

import com.galtator.www.account.BenefitsKt;
import com.galtator.www.account.BenefitsSheet;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.text.Regex;

import runtime.MutableState;

public final class StateSetter implements Function0 {
    public final int kind;
    /**
     * The state is read or written only when invoke runs, so toggling and invoking use the value
     * current at call time.
     */
    public final MutableState state;

    public StateSetter(int kind, MutableState state) {
        this.kind = kind;
        this.state = state;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 1:
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 2:
                // Kind 2 stores the negation of AlmanacScreenKt.isEnabled for this same state,
                // while kind 27 flips the stored Boolean directly.
                this.state.setValue(!AlmanacScreenKt.isEnabled(this.state));
                return Unit.INSTANCE;
            case 3:
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 4:
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 5:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 6:
                // Kind 6 stores the formatted String of today's date from GuidanceDateParser, not
                // a GuidanceDate.
                String today = GuidanceDateParser.today().format();
                GuidanceDate minDate = AlmanacScreenKt.minDate;
                this.state.setValue(today);
                return Unit.INSTANCE;
            case 7:
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 8:
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 9:
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 10:
                // Kinds 10 and 11 store the Exchange and Redeem entries of BenefitsSheet; kind 12
                // writes null.
                BenefitsSheet exchange = BenefitsSheet.Exchange;
                Regex regex = BenefitsKt.DIGITS_PATTERN;
                this.state.setValue(exchange);
                return Unit.INSTANCE;
            case 11:
                BenefitsSheet redeem = BenefitsSheet.Redeem;
                Regex regex2 = BenefitsKt.DIGITS_PATTERN;
                this.state.setValue(redeem);
                return Unit.INSTANCE;
            case 12:
                Regex regex3 = BenefitsKt.DIGITS_PATTERN;
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 13:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 14:
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 15:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 16:
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 17:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 18:
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 19:
                // Kind 19 stores the Integer -1 rather than null.
                this.state.setValue(-1);
                return Unit.INSTANCE;
            case 20:
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 21:
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 22:
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 23:
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 24:
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 25:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 26:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 27:
                // Unboxing needs a non-null Boolean in the state; a null value throws
                // NullPointerException.
                this.state.setValue(Boolean.valueOf(!((Boolean) this.state.getValue()).booleanValue()));
                return Unit.INSTANCE;
            // Kind 28 and any other kind call the Function0 the state holds at that moment; it
            // must be non-null, or invoke throws NullPointerException.
            case 28:
                ((Function0) this.state.getValue()).invoke();
                return Unit.INSTANCE;
            default:
                ((Function0) this.state.getValue()).invoke();
                return Unit.INSTANCE;
        }
    }
}
