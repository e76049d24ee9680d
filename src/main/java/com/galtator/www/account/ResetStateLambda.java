/*
 * Writes a captured string into UI state when invoked. Variant 0 clears a boolean state and puts
 * the text, wrapped in a new TextValue, into the second state. Any other variant stores the raw
 * text in the first state and lowers the flag on the second state through
 * ContentRenderer.setFlagState.
 */
package com.galtator.www.account;

import content.ContentRenderer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.text.Regex;
import runtime.MutableState;
import text.TextValue;

public final class ResetStateLambda implements Function0 {
    public final int variant;
    public final String text;
    public final MutableState firstState;
    public final MutableState secondState;

    public ResetStateLambda(String value, MutableState state, MutableState state2, int variant) {
        this.variant = variant;
        this.text = value;
        this.firstState = state;
        this.secondState = state2;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                Regex regex = FeedbackScreen.emailPattern;
                MutableState mutableState = this.firstState;
                // The flag is cleared before the text is written, and the second state gets a
                // newly constructed TextValue on every call.
                mutableState.setValue(Boolean.FALSE);
                this.secondState.setValue(new TextValue(this.text, 0L, 6));
                return Unit.INSTANCE;
            default:
                Regex regex2 = ContentRenderer.pattern;
                // The first state receives the text itself here. The second state is not set
                // directly but is handed to ContentRenderer.setFlagState with false.
                Object obj = this.firstState;
                ((MutableState) obj).setValue(this.text);
                ContentRenderer.setFlagState(this.secondState, false);
                return Unit.INSTANCE;
        }
    }
}
