/*
 * Submits feedback. It checks the optional contact text against FeedbackScreenKt.emailPattern,
 * builds a JSON body from the message and contact, marks the form as sending and launches
 * SubmitFeedbackAction2 in the given scope. That task receives messageState, errorState,
 * successState and sendingState, so the states here are shared with it. sendingState works as a
 * guard: a press while it is true does nothing.
 */
package com.galtator.www.account;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.text.Regex;

public final class SubmitFeedbackAction implements Function0 {
    public final boolean canSubmit;
    public final v1.i_2 controller;
    public final r2.q2_2 errorHandler;
    public final oc.y_2 scope;
    public final d1.f1_2 textState;
    public final d1.f1_2 submittedState;
    public final d1.f1_2 sendingState;
    public final d1.f1_2 messageState;
    public final AccountSession navigator;
    public final long timeoutMillis;
    public final d1.f1_2 errorState;
    public final d1.f1_2 successState;

    public SubmitFeedbackAction(boolean canSubmit, v1.i_2 controller, r2.q2_2 errorHandler, oc.y_2 scope,
                                d1.f1_2 textState, d1.f1_2 submittedState, d1.f1_2 sendingState, d1.f1_2 messageState,
                                AccountSession navigator, long timeoutMillis, d1.f1_2 errorState, d1.f1_2 successState) {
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
        d1.d3_2 textState = this.textState;
        // The contact is read through the a.b chain of the g3.z_2 value and passed through mc.j.p1
        // before toString. The message and the contact are read the same way again below, so these
        // reads must stay in step.
        String contactText = mc.j.p1(((g3.z_2) textState.getValue()).a.b).toString();
        // A non-empty contact that does not match the pattern is flagged instead of being sent
        if (contactText.length() > 0 && !pattern.e(contactText)) {
            // An invalid contact only sets submittedState to true; no body is built and
            // sendingState is not touched.
            this.submittedState.setValue(Boolean.TRUE);
        } else if (this.canSubmit) {
            d1.f1_2 sendingState = this.sendingState;
            // A press while sendingState is true is ignored, so this method never launches a
            // second task while one is marked as running.
            if (!(Boolean) sendingState.getValue()) {
                dd.s_2 builderA = new dd.s_2();
                d1.f1_2 messageState = this.messageState;
                s7.a_2.W(builderA, "text", mc.j.p1(((g3.z_2) messageState.getValue()).a.b).toString());
                String contact = mc.j.p1(((g3.z_2) textState.getValue()).a.b).toString();
                // An empty contact becomes null, so the body leaves out the contact key instead of
                // sending an empty string and holds only text.
                if (contact.length() <= 0) {
                    contact = null;
                }

                if (contact != null) {
                    s7.a_2.W(builderA, "contact", contact);
                }

                kotlinx.serialization.json.c_2 body = builderA.a();
                // sendingState is set before the task is launched, so the guard above already
                // holds if invoke runs again before the task finishes.
                sendingState.setValue(Boolean.TRUE);
                // The controller is called, and then errorHandler when it is not null, after
                // sending is marked and before the task starts.
                v1.i_2.a(this.controller);

                r2.q2_2 errorHandler = this.errorHandler;
                if (errorHandler != null) {
                    ((r2.u1_2) errorHandler).a();
                }

                SubmitFeedbackAction2 task = new SubmitFeedbackAction2(navigator, timeoutMillis, body, messageState, errorState, successState, sendingState, null);
                oc.c0_2.j(scope, null, null, task, 3);
            }
        }


        return Unit.INSTANCE;
    }
}
