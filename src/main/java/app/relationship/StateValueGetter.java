/*
 * Zero-argument callback over one shared state, whose behaviour depends on kind. Kind 0 writes
 * false into the state, and kinds 1 to 3 return its ReportValue and insist that it is present. Any
 * other kind returns the value as it is, null included.
 */
package app.relationship;

import app.log.UncheckedLog;
import app.report.ReportValue;

import java.util.List;

import kotlin.KotlinNothingValueException;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StateValueGetter implements Function0 {

    public final int kind;
    public final d1.f1_2 state;

    public StateValueGetter(int kind, d1.f1_2 state) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        d1.f1_2 mutableState = this.state;
        switch (i) {
            case 0:
                List relationTypes = RelationshipComponents.relationTypes;
                // For this kind the state must accept a Boolean, while the other kinds read the
                // same state as a ReportValue.
                mutableState.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 1:
                ReportValue reportValue = (ReportValue) mutableState.getValue();
                if (reportValue == null) {
                    // If fail returns, the throw below still ends the call, so kinds 1 to 3 never
                    // return null.
                    UncheckedLog.fail("Required value was null.");
                    throw new KotlinNothingValueException();
                }
                return reportValue;
            case 2:
                ReportValue reportValue2 = (ReportValue) mutableState.getValue();
                if (reportValue2 == null) {
                    UncheckedLog.fail("Required value was null.");
                    throw new KotlinNothingValueException();
                }
                return reportValue2;
            case 3:
                ReportValue reportValue3 = (ReportValue) mutableState.getValue();
                if (reportValue3 == null) {
                    UncheckedLog.fail("Required value was null.");
                    throw new KotlinNothingValueException();
                }
                return reportValue3;
            default:
                // This value may be null, so callers using this kind must handle that case.
                ReportValue reportValue4 = (ReportValue) mutableState.getValue();
                return reportValue4;
        }
    }
}
