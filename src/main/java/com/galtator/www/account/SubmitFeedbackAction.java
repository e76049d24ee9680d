/*
 * Submits feedback. It checks the optional contact text against FeedbackScreenKt.emailPattern,
 * builds a JSON body from the message and contact, marks the form as sending and launches
 * SubmitFeedbackAction2 in the given scope. That task receives messageState, errorState,
 * successState and sendingState, so the states here are shared with it. sendingState works as a
 * guard: a press while it is true does nothing.
 */
package com.galtator.www.account;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.focus.FocusManager;
import androidx.compose.ui.platform.SoftwareKeyboardController;
import androidx.compose.ui.text.input.TextFieldValue;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.serialization.json.JsonElementBuildersKt;
import kotlinx.serialization.json.JsonObject;
import kotlinx.serialization.json.JsonObjectBuilder;
import kotlin.jvm.functions.Function0;
import kotlin.text.Regex;

public final class SubmitFeedbackAction implements Function0 {
    public final boolean canSubmit;
    public final FocusManager controller;
    public final SoftwareKeyboardController errorHandler;
    public final CoroutineScope scope;
    public final MutableState textState;
    public final MutableState submittedState;
    public final MutableState sendingState;
    public final MutableState messageState;
    public final ApiClient navigator;
    public final long timeoutMillis;
    public final MutableState errorState;
    public final MutableState successState;

    public SubmitFeedbackAction(boolean canSubmit, FocusManager controller, SoftwareKeyboardController errorHandler, CoroutineScope scope,
                                MutableState textState, MutableState submittedState, MutableState sendingState, MutableState messageState,
                                ApiClient navigator, long timeoutMillis, MutableState errorState, MutableState successState) {
        this.canSubmit = canSubmit;
        this.controller = controller;
        this.errorHandler = errorHandler;
        this.scope = scope;
        this.textState = textState;
        this.submittedState = submittedState;
        this.sendingState = sendingState;
        this.messageState = messageState;
        this.navigator = navigator;
        this.timeoutMillis = timeoutMillis;
        this.errorState = errorState;
        this.successState = successState;
    }

    @Override
    public final Object invoke() {
        Regex pattern = FeedbackScreenKt.emailPattern;
        MutableState textState = this.textState;
        // The contact is the field's text, trimmed. The message and the contact are read the same
        // way again below, so these reads must stay in step.
        String contactText = StringsKt.trim(((TextFieldValue) textState.getValue()).getText()).toString();
        // A non-empty contact that does not match the pattern is flagged instead of being sent
        if (contactText.length() > 0 && !pattern.matches(contactText)) {
            // An invalid contact only sets submittedState to true; no body is built and
            // sendingState is not touched.
            this.submittedState.setValue(Boolean.TRUE);
        } else if (this.canSubmit) {
            MutableState sendingState = this.sendingState;
            // A press while sendingState is true is ignored, so this method never launches a
            // second task while one is marked as running.
            if (!(Boolean) sendingState.getValue()) {
                JsonObjectBuilder builderA = new JsonObjectBuilder();
                MutableState messageState = this.messageState;
                JsonElementBuildersKt.put(builderA, "text", StringsKt.trim(((TextFieldValue) messageState.getValue()).getText()).toString());
                String contact = StringsKt.trim(((TextFieldValue) textState.getValue()).getText()).toString();
                // An empty contact becomes null, so the body leaves out the contact key instead of
                // sending an empty string and holds only text.
                if (contact.length() <= 0) {
                    contact = null;
                }

                if (contact != null) {
                    JsonElementBuildersKt.put(builderA, "contact", contact);
                }

                JsonObject body = builderA.build();
                // sendingState is set before the task is launched, so the guard above already
                // holds if invoke runs again before the task finishes.
                sendingState.setValue(Boolean.TRUE);
                // The controller is called, and then errorHandler when it is not null, after
                // sending is marked and before the task starts.
                this.controller.clearFocus(false);

                SoftwareKeyboardController errorHandler = this.errorHandler;
                if (errorHandler != null) {
                    errorHandler.hide();
                }

                SubmitFeedbackAction2 task = new SubmitFeedbackAction2(navigator, timeoutMillis, body, messageState, errorState, successState, sendingState);
                BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, task);
            }
        }


        return Unit.INSTANCE;
    }
}
