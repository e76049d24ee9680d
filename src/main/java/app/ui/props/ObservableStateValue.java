/*
 * Wraps one ObservableState and, on each invoke, reads state.c.getValue() afresh. It then coerces
 * that value by kind: kinds 0 and 1 both give a boxed Float, and any other kind gives a String.
 */
package app.ui.props;

import expo.modules.ui.state.ObservableState;

import kotlin.jvm.functions.Function0;

/** Reads the current value of an observable state as a float or a string. */
public final class ObservableStateValue implements Function0 {
    public final int kind;
    public final ObservableState state;

    public ObservableStateValue(ObservableState state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                final Object current = state.c.getValue();
                final Number value = (current instanceof Number ? (Number) current : null);
                // Any Number subtype converts through floatValue, so Integer 3 gives 3.0f. Null,
                // or a non-number such as the String "3", gives 0.0f.
                return value != null ? value.floatValue() : 0.0f;
            }
            case 1: {
                final Object current = state.c.getValue();
                Number value = (current instanceof Number ? (Number) current : null);
                // This branch is identical to kind 0, so kinds 0 and 1 give the same result for
                // the same value.
                return value != null ? value.floatValue() : 0.0f;
            }
            default: {
                final Object current = state.c.getValue();
                final String value = (current instanceof String ? (String) current : null);
                // A non-String value, including a Number such as 5, gives an empty string rather
                // than its text, and null does the same.
                return value == null ? "" : value;
            }
        }
    }
}
