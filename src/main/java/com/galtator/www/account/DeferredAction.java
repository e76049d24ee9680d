/*
 * Holds up to nine captured values and a branch number, and when invoked with no arguments runs
 * one of seven actions. Branches 0, 1, 2 and 5 hand the values to a helper (selectProvider,
 * finishRequest, validateIdentifier, checkAccessAndNavigate). Branch 3 and the default launch a
 * coroutine task on the captured scope. Branch 4 only builds a GenerationLauncher and stores it.
 * The arg fields are untyped, so each constructor decides what they hold, and invoke casts them
 * back in the matching case. Many cases write d1.f1_2 holders before calling out, so the order of
 * those writes is part of each action.
 */
package com.galtator.www.account;

import android.content.Context;

import app.almanac.ArchiveSyncTask;
import app.report.GenerationLauncher;
import app.report.ProcessingState;
import app.report.ReportRepository;
import app.report.ReportViewModel;
import app.report.Year2027Style;
import app.report.ui.AlmanacViews;
import com.galtator.www.relationship.RelationshipRecord;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.text.Regex;

public final class DeferredAction implements Function0 {

    /**
     * Chosen by the constructor; only the first constructor takes it as a parameter, and invoke
     * routes 0 to the AuthMethod case and any value above 5 to the default case.
     */
    public final int branch;
    public final Object arg0;
    public final Object arg2;
    public final Object arg3;
    public final Object arg1;
    public final Object arg4;
    public final Object arg5;
    public final Object arg6;
    public final Object arg7;
    public final Object arg8;

    /**
     * The only constructor with a caller-chosen branch. It serves case 0, where arg0 is an
     * AuthMethod, arg2, arg3 and arg6 are holders and arg7 is a Context. It also serves the
     * default case, where arg0 is a scope, arg2 an AccountSession, arg3 a String, arg6 a Function0
     * and arg7 a SkillRepository. The Object arguments must therefore match the branch passed.
     */
    public DeferredAction(Object arg0, d1.f1_2 arg1, d1.f1_2 arg4, d1.f1_2 arg5, d1.f1_2 arg8, Object arg2, Object arg3, Object arg6, Object arg7, int branch) {
        this.branch = branch;
        this.arg0 = arg0;
        this.arg1 = arg1;
        this.arg4 = arg4;
        this.arg5 = arg5;
        this.arg8 = arg8;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.arg6 = arg6;
        this.arg7 = arg7;
    }

    /**
     * Branch 3: arg4 must hold a HashMap and arg1 a Boolean, and invoke reads both before it
     * starts the archive sync.
     */
    public DeferredAction(v1.i_2 arg0, oc.y_2 arg8, d1.f1_2 arg1, d1.f1_2 arg4, d1.f1_2 arg5, AccountSession arg2, Function1 arg3, Context arg7, String arg6) {
        this.branch = 3;
        this.arg0 = arg0;
        this.arg8 = arg8;
        this.arg1 = arg1;
        this.arg4 = arg4;
        this.arg5 = arg5;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.arg7 = arg7;
        this.arg6 = arg6;
    }

    /**
     * Branch 1; errorHandler may be null, but arg0 must also be a v1.k_2 because invoke casts it
     * to one.
     */
    public DeferredAction(v1.i_2 arg0, r2.q2_2 arg8, d1.f1_2 arg1, g2.a_2 arg2, LoginFormState arg3, m1.b_2 arg6, d1.f1_2 arg4, d1.m1_2 arg7, d1.f1_2 arg5) {
        this.branch = 1;
        this.arg0 = arg0;
        this.arg8 = arg8;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.arg6 = arg6;
        this.arg4 = arg4;
        this.arg7 = arg7;
        this.arg5 = arg5;
    }

    public DeferredAction(AuthChannel arg0, Contact arg2, List arg3, d1.f1_2 arg1, d1.f1_2 arg4, d1.f1_2 arg5, v1.i_2 arg6, r2.q2_2 arg7, d1.f1_2 arg8) {
        this.branch = 2;
        this.arg0 = arg0;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.arg1 = arg1;
        this.arg4 = arg4;
        this.arg5 = arg5;
        this.arg6 = arg6;
        this.arg7 = arg7;
        this.arg8 = arg8;
    }

    public DeferredAction(ReportViewModel arg0, oc.y_2 arg8, d1.f1_2 arg1, d1.f1_2 arg4, String arg2, String arg3, String arg6, String arg7, d1.f1_2 arg5) {
        this.branch = 5;
        this.arg0 = arg0;
        this.arg8 = arg8;
        this.arg1 = arg1;
        this.arg4 = arg4;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.arg6 = arg6;
        this.arg7 = arg7;
        this.arg5 = arg5;
    }

    /**
     * Branch 4 keeps the scope in arg1, while branches 3 and 5 keep it in arg8.
     */
    public DeferredAction(ProcessingState arg0, oc.y_2 arg1, String arg4, String arg5, ReportRepository arg8, Context arg7, String arg2, c.o_2 arg3, String arg6) {
        this.branch = 4;
        this.arg0 = arg0;
        this.arg1 = arg1;
        this.arg4 = arg4;
        this.arg5 = arg5;
        this.arg8 = arg8;
        this.arg7 = arg7;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.arg6 = arg6;
    }

    @Override
    public final Object invoke() {
        // The fields are copied to locals first; each case then casts only the ones its
        // constructor filled, and any mismatch throws ClassCastException.
        int branch = this.branch;
        Object arg7 = this.arg7;
        Object arg6 = this.arg6;
        Object arg3 = this.arg3;
        Object arg2 = this.arg2;
        Object arg8 = this.arg8;
        Object arg5 = this.arg5;
        Object arg4 = this.arg4;
        Object arg1 = this.arg1;
        Object arg0 = this.arg0;
        switch (branch) {
            case 0: {
                AuthMethod authMethod = (AuthMethod) arg0;
                d1.f1_2 arg1State = (d1.f1_2) arg1;
                d1.f1_2 arg4State = (d1.f1_2) arg4;
                d1.f1_2 arg5State = (d1.f1_2) arg5;
                d1.f1_2 arg8State = (d1.f1_2) arg8;
                d1.f1_2 arg2State = (d1.f1_2) arg2;
                d1.f1_2 arg3State = (d1.f1_2) arg3;
                d1.f1_2 arg6State = (d1.f1_2) arg6;
                Context context = (Context) arg7;

                // These two holders are not passed to selectProvider; they are reset here, before
                // it runs.
                arg1State.setValue(null);
                arg4State.setValue(Boolean.TRUE);
                AuthScreensKt.selectProvider(arg5State, arg8State, arg2State, arg3State, arg6State, context, authMethod);
                return Unit.INSTANCE;
            }
            case 1: {
                v1.i_2 controller = (v1.i_2) arg0;
                r2.q2_2 errorHandler = (r2.q2_2) arg8;
                d1.f1_2 arg1State = (d1.f1_2) arg1;
                g2.a_2 tracker = (g2.a_2) arg2;
                LoginFormState loginState = (LoginFormState) arg3;
                m1.b_2 dispatcher = (m1.b_2) arg6;
                d1.f1_2 arg4State = (d1.f1_2) arg4;
                d1.m1_2 actionSink = (d1.m1_2) arg7;
                d1.f1_2 arg5State = (d1.f1_2) arg5;

                // The controller is cast to v1.k_2 and given b(true) first, and the error handler,
                // when present, gets a() before the request is finished.
                v1.k_2 input = (v1.k_2) controller;
                input.b(true);

                if (errorHandler != null) {
                    ((r2.u1_2) errorHandler).a();
                }

                Regex idPattern = AccountChatKt.ID_PATTERN;
                // arg1 is set to TRUE before finishRequest, so it is already set while that call
                // runs; AccountSection.Profiles is always the section passed.
                arg1State.setValue(Boolean.TRUE);
                AccountChatKt.finishRequest(
                    tracker, loginState, input, errorHandler, dispatcher,
                    arg4State, actionSink, arg5State, AccountSection.Profiles
                );
                return Unit.INSTANCE;
            }
            case 2: {
                AuthChannel channel = (AuthChannel) arg0;
                Contact contact = (Contact) arg2;
                List list = (List) arg3;
                d1.f1_2 arg1State = (d1.f1_2) arg1;
                d1.f1_2 arg4State = (d1.f1_2) arg4;
                d1.f1_2 arg5State = (d1.f1_2) arg5;
                v1.i_2 controller = (v1.i_2) arg6;
                r2.q2_2 errorHandler = (r2.q2_2) arg7;
                d1.f1_2 arg8State = (d1.f1_2) arg8;

                // A null result ends the action with nothing changed. A non-null one calls
                // v1.i_2.a on the controller and a() on the error handler if there is one, then
                // clears arg5 and stores the text in arg8.
                String validationMessage = AccountComposables2.validateIdentifier(channel, contact, list, arg1State, arg4State, arg5State);
                if (validationMessage != null) {
                    v1.i_2.a(controller);
                    if (errorHandler != null) {
                        ((r2.u1_2) errorHandler).a();
                    }
                    arg5State.setValue(null);
                    arg8State.setValue(validationMessage);
                }
                return Unit.INSTANCE;
            }
            case 3: {
                v1.i_2 controller = (v1.i_2) arg0;
                oc.y_2 scope = (oc.y_2) arg8;
                d1.f1_2 arg1State = (d1.f1_2) arg1;
                d1.d3_2 holder = (d1.f1_2) arg4;
                d1.f1_2 arg5State = (d1.f1_2) arg5;
                AccountSession session = (AccountSession) arg2;
                Function1 function = (Function1) arg3;
                Context context = (Context) arg7;
                String text = (String) arg6;

                // v1.i_2.a runs on every invocation, even when the guard below skips the sync.
                v1.i_2.a(controller);

                // Runs only when arg1 is FALSE and the map is non-empty. Setting arg1 to TRUE
                // before the launch means a second invoke, while it stays TRUE, launches nothing.
                // Both holders need non-null values, since unboxing a null Boolean throws.
                if (!(Boolean) arg1State.getValue() && !((HashMap) holder.getValue()).isEmpty()) {
                    // The task gets the result of MapsKt.I0 on the holder's map, together with the
                    // arg5 and arg1 holders themselves.
                    Map map = MapsKt.I0((HashMap) holder.getValue());
                    arg1State.setValue(Boolean.TRUE);
                    arg5State.setValue(null);

                    oc.c0_2.j(scope, null, null,
                        new ArchiveSyncTask(session, map, function, context, text, arg5State, arg1State, null), 3);
                }
                return Unit.INSTANCE;
            }
            case 4: {
                ProcessingState processing = (ProcessingState) arg0;
                oc.y_2 scope = (oc.y_2) arg1;
                String firstText = (String) arg4;
                String secondText = (String) arg5;
                ReportRepository repository = (ReportRepository) arg8;
                Context context = (Context) arg7;
                String thirdText = (String) arg2;
                c.o_2 launcher = (c.o_2) arg3;
                String fourthText = (String) arg6;

                // Nothing is generated here. The launcher is only built and stored in
                // processing.regenerateHandler, replacing any earlier one, and processing.getClass
                // throws for null before the store.
                GenerationLauncher generation = new GenerationLauncher(
                    processing, scope, firstText, secondText, repository, context, thirdText, launcher, fourthText
                );
                processing.getClass();
                processing.regenerateHandler = generation;
                return Unit.INSTANCE;
            }
            case 5: {
                ReportViewModel viewModel = (ReportViewModel) arg0;
                oc.y_2 scope = (oc.y_2) arg8;
                d1.f1_2 arg1State = (d1.f1_2) arg1;
                d1.f1_2 arg4State = (d1.f1_2) arg4;
                String firstText = (String) arg2;
                String secondText = (String) arg3;
                String thirdText = (String) arg6;
                String fourthText = (String) arg7;

                // Year2027Style.YEAR2027 is always passed; arg5 is cast inline and passed third.
                AlmanacViews.checkAccessAndNavigate(
                    arg1State, arg4State, (d1.f1_2) arg5, viewModel,
                    Year2027Style.YEAR2027, firstText, secondText, thirdText, fourthText, scope
                );
                return Unit.INSTANCE;
            }
            default: {
                oc.y_2 scope = (oc.y_2) arg0;
                d1.f1_2 arg1State = (d1.f1_2) arg1;
                d1.d3_2 holder = (d1.f1_2) arg4;
                d1.f1_2 arg5State = (d1.f1_2) arg5;
                d1.f1_2 arg8State = (d1.f1_2) arg8;
                AccountSession session = (AccountSession) arg2;
                String text = (String) arg3;
                Function0 function = (Function0) arg6;
                SkillRepository skills = (SkillRepository) arg7;

                // arg1 is set to FALSE on every run, before the check, so it is cleared even when
                // no record is held.
                arg1State.setValue(Boolean.FALSE);

                Unit result;
                // With no RelationshipRecord in arg4 the action stops here. Otherwise arg5 becomes
                // TRUE and arg8 is cleared before AccountActionCoroutine is launched on the scope.
                if ((RelationshipRecord) holder.getValue() == null) {
                    result = Unit.INSTANCE;
                } else {
                    arg5State.setValue(Boolean.TRUE);
                    arg8State.setValue(null);

                    oc.c0_2.j(scope, null, null,
                        new AccountActionCoroutine(session, text, function, skills, arg8State, arg5State, null, 14), 3);
                    result = Unit.INSTANCE;
                }
                return result;
            }
        }
    }
}
