/*
 * Builds one of two screens when invoked with a d1.t_2 composer and an int flags value, and the
 * variant chosen by the constructor decides which. Variant 0 comes from the CloudProfile
 * constructor: it resolves a display name, builds four callbacks and calls
 * GuidanceScreens.showTodayDetail. Variant 1 comes from the AccountSession constructor: it builds
 * three callbacks and calls PaymentPanels.showOrdersDialog. Each callback is taken from
 * composer.R() and is rebuilt and stored through p0 only when one of its g or i checks reports
 * true or R() returns the empty sentinel d1.o_2.a. Both branches return Unit.INSTANCE.
 */
package com.galtator.www.account;

import app.archive.ArchiveDetail;
import chat.GuidanceChatAction;
import com.galtator.www.archives.ArchiveBirth;
import com.galtator.www.archives.ArchiveRow;
import app.guidance.DailyGuidanceRepository;
import app.guidance.GuidanceDate;
import app.guidance.GuidanceScreens;
import payment.PaymentPanels;
import ui.StringCheck;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.reflect.KFunction;

public final class AccountPanelLambda implements Function2 {
    /**
     * Only the constructors write this field, with 0 or 1; any value other than 0 takes the
     * default branch in invoke, which builds the orders dialog.
     */
    public final int variant;
    /**
     * Holds a CloudProfile under variant 0 and an AccountSession under variant 1; invoke casts it
     * to the matching type, so a mismatch throws ClassCastException.
     */
    public final Object subject;
    /**
     * Holds an ArchiveRow, possibly null, under variant 0 and a d1.m1_2 under variant 1.
     */
    public final Object target;
    /**
     * Holds a DailyGuidanceRepository under variant 0; under variant 1 it is a d1.m1_2 whose g()
     * value becomes the dialog's second argument.
     */
    public final Object source;
    public final m1.b_2 navigator;
    public final d1.f1_2 openState;
    public final d1.f1_2 pendingState;
    public final d1.f1_2 busyState;
    public final d1.m1_2 indexState;
    public final d1.f1_2 resultState;
    public final d1.f1_2 dataState;
    public final d1.f1_2 valueState;
    public final d1.m1_2 countState;

    /**
     * Variant 1 constructor. Its parameter order differs from the field order, so callers must
     * match these positions, not the field list.
     */
    public AccountPanelLambda(AccountSession subject, d1.f1_2 openState, d1.m1_2 indexState, d1.f1_2 pendingState,
            d1.m1_2 countState, d1.f1_2 busyState, m1.b_2 navigator, d1.m1_2 target, d1.f1_2 resultState,
            d1.m1_2 source, d1.m1_2 valueState, d1.f1_2 dataState) {
        variant = 1;
        this.subject = subject;
        this.openState = openState;
        this.indexState = indexState;
        this.pendingState = pendingState;
        this.countState = countState;
        this.busyState = busyState;
        this.navigator = navigator;
        this.target = target;
        this.resultState = resultState;
        this.source = source;
        this.valueState = valueState;
        this.dataState = dataState;
    }

    /**
     * Appends the int from idState.g() to care-people-, so 7 gives care-people-7, and passes that
     * string to navigator.e. Only then does it copy the ArchiveMode held by modeSource into
     * modeTarget. A value in modeSource that is not an ArchiveMode throws ClassCastException.
     */
    public static final void navigateToCarePeople(m1.b_2 navigator, d1.m1_2 idState, d1.f1_2 modeSource,
            d1.f1_2 modeTarget) {
        v0.m_2 style = AccountDefaults.style;
        navigator.e("care-people-" + idState.g());
        modeTarget.setValue((ArchiveMode) modeSource.getValue());
    }

    @Override
    public final Object invoke(Object arg0, Object arg1) {
        int variant = this.variant;
        d1.m1_2 countState = this.countState;
        d1.m1_2 indexState = this.indexState;
        d1.d3_2 valueState = this.valueState;
        Object subject = this.subject;
        // Compared by identity with what composer.R() returns; a match means nothing is stored
        // yet, so every callback group below builds a fresh object.
        d1.h1_2 empty = d1.o_2.a;
        m1.b_2 navigator = this.navigator;
        d1.f1_2 resultState = this.resultState;
        Object source = this.source;
        Object target = this.target;
        switch (variant) {
            case 0:
                {
                    d1.t_2 composer = (d1.t_2) arg0;
                    int flags = ((Number) arg1).intValue();
                    ArchiveRow row = (ArchiveRow) target;
                    // When the low two bits of flags equal 2 (for example flags 6) and F() reports
                    // true, only Z() is called and no screen or callback is built. Other flags,
                    // such as 3, take the building path.
                    if ((flags & 3) == 2 && composer.F()) {
                        composer.Z();
                    } else {
                        String title = a.a_2.r0(com.galtator.www.R.string.guidance_chat_title, composer);
                        String prompt = a.a_2.r0(com.galtator.www.R.string.guidance_chat_prompt, composer);
                        v0.m_2 style = AccountDefaults.style;
                        // In variant 0, dataState must hold a GuidanceDate, or this cast throws.
                        GuidanceDate guidance = (GuidanceDate) this.dataState.getValue();
                        CloudProfile profile = (CloudProfile) subject;
                        // A null row gives a null birth rather than an exception.
                        ArchiveBirth birth = row != null ? row.birth : null;
                        ArchiveDetail detail = (ArchiveDetail) valueState.getValue();
                        // A non-blank detail name is kept. A blank one falls back to row.name and
                        // then to the empty string, so that path never gives null. When detail or
                        // its person name is null, row.name is used, or null if row is null.
                        // Example: a detail name of two spaces with a null row gives the empty
                        // string, while a null detail with a null row gives null.
                        String name;
                        if (detail != null && (name = detail.person.name) != null) {
                            if (StringCheck.isBlank(name)) {
                                if (row != null) {
                                    name = row.name;
                                } else {
                                    name = null;
                                }
                                if (name == null) {
                                    name = "";
                                }
                            }
                        } else if (row != null) {
                            name = row.name;
                        } else {
                            name = null;
                        }
                        DailyGuidanceRepository repository = (DailyGuidanceRepository) source;
                        // Each callback group is bracketed by f0 and r(false), and its lookup
                        // through R() and its store through p0 happen only between those two
                        // calls.
                        composer.f0(-1633490746);
                        boolean navigatorChanged = composer.i(navigator);
                        d1.f1_2 openState = this.openState;
                        // navigator is checked with i and openState with g; either reporting true,
                        // or R() returning the sentinel, rebuilds the SelectAction.
                        boolean changed = navigatorChanged | composer.g(openState);
                        Object remembered = composer.R();
                        if (changed || remembered == empty) {
                            // The trailing 2 here and the 3 in the next group set the two
                            // SelectAction instances apart, though both capture the same navigator
                            // and openState.
                            remembered = new SelectAction(navigator, openState, 2);
                            composer.p0(remembered);
                        }
                        Function0 onFirst = (Function0) remembered;
                        composer.r(false);
                        composer.f0(-1633490746);
                        boolean changed1 = composer.i(navigator) | composer.g(openState);
                        Object remembered1 = composer.R();
                        if (changed1 || remembered1 == empty) {
                            remembered1 = new SelectAction(navigator, openState, 3);
                            composer.p0(remembered1);
                        }
                        Function0 onSecond = (Function0) remembered1;
                        composer.r(false);
                        composer.f0(-1746271574);
                        boolean changed2 = composer.i(navigator) | composer.g(openState);
                        Object remembered2 = composer.R();
                        if (changed2 || remembered2 == empty) {
                            remembered2 = new RelationshipPickerActions(openState, countState, navigator);
                            composer.p0(remembered2);
                        }
                        Function0 onPick = (Function0) remembered2;
                        composer.r(false);
                        composer.f0(-1224400529);
                        boolean textChanged = composer.g(title) | composer.g(prompt);
                        d1.f1_2 pendingState = this.pendingState;
                        // Both resolved strings are keys alongside the seven captured states, so
                        // changed title or prompt text rebuilds the chat callback instead of
                        // reusing the stored one.
                        boolean changed3 = textChanged | composer.g(pendingState) | composer.g(this.busyState)
                                | composer.i(navigator) | composer.g(indexState) | composer.g(resultState)
                                | composer.g(openState);
                        Object remembered3 = composer.R();
                        if (changed3 || remembered3 == empty) {
                            remembered3 = new GuidanceChatAction(title, prompt, this.navigator, pendingState,
                                    this.busyState, this.indexState, this.resultState, openState);
                            composer.p0(remembered3);
                        }
                        Function2 onChat = (Function2) remembered3;
                        composer.r(false);
                        // The final 0 is the flags argument, passed straight to showTodayDetail.
                        GuidanceScreens.showTodayDetail(guidance, profile, birth, name, repository, onFirst, onSecond,
                                onPick, onChat, composer, 0);
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    d1.t_2 composer = (d1.t_2) arg0;
                    int flags = ((Number) arg1).intValue();
                    // Under variant 1, target must be a d1.m1_2, which only the AccountSession
                    // constructor supplies.
                    d1.m1_2 targetIndex = (d1.m1_2) target;
                    if ((flags & 3) == 2 && composer.F()) {
                        composer.Z();
                    } else {
                        AccountSession session = (AccountSession) subject;
                        d1.m1_2 sourceIndex = (d1.m1_2) source;
                        v0.m_2 style = AccountDefaults.style;
                        // Both ints are read once per invoke and passed by value, so the dialog
                        // sees them as of this call.
                        int sourceValue = sourceIndex.g();
                        int extraValue = ((d1.m1_2) valueState).g();
                        d1.f1_2 dataState = this.dataState;
                        List items = (List) dataState.getValue();
                        // A null list is replaced by EmptyList.INSTANCE, so showOrdersDialog
                        // always receives a non-null list.
                        if (items == null) {
                            items = EmptyList.INSTANCE;
                        }
                        composer.f0(-1224400529);
                        boolean openChanged = composer.g(openState);
                        boolean changed = composer.g(indexState) | openChanged | composer.g(this.pendingState);
                        boolean changed1 = composer.g(countState) | changed;
                        d1.f1_2 busyState = this.busyState;
                        boolean changed2 = changed1 | composer.g(busyState);
                        Object remembered = composer.R();
                        if (changed2 || remembered == empty) {
                            // StateResetAction captures the same five states its keys check, plus
                            // the tag 3.
                            remembered = new StateResetAction(openState, this.indexState, this.pendingState,
                                    this.countState, busyState, 3);
                            composer.p0(remembered);
                        }
                        Function0 onReset = (Function0) remembered;
                        composer.r(false);
                        composer.f0(-1224400529);
                        // onSelect and onOpen use the same four keys: navigator, targetIndex,
                        // busyState and resultState.
                        boolean changed3 = composer.i(navigator) | composer.g(targetIndex) | composer.g(busyState)
                                | composer.g(resultState);
                        d1.m1_2 sourceIndexState = (d1.m1_2) source;
                        d1.m1_2 targetIndexState = (d1.m1_2) target;
                        Object remembered1 = composer.R();
                        if (changed3 || remembered1 == empty) {
                            remembered1 = new ActionLambda2(dataState, sourceIndexState, this.navigator,
                                    targetIndexState, this.resultState, busyState);
                            composer.p0(remembered1);
                        }
                        Function1 onSelect = (Function1) remembered1;
                        composer.r(false);
                        composer.f0(-1224400529);
                        boolean changed4 = composer.i(navigator) | composer.g(targetIndex) | composer.g(busyState)
                                | composer.g(resultState);
                        Object remembered2 = composer.R();
                        if (changed4 || remembered2 == empty) {
                            remembered2 = new AccountPanelLambdaData(navigator, targetIndex, resultState, busyState);
                            composer.p0(remembered2);
                        }
                        KFunction onOpen = (KFunction) remembered2;
                        composer.r(false);
                        // onOpen is stored as a KFunction but passed as Function0, so
                        // AccountPanelLambdaData must implement Function0 or this cast throws.
                        PaymentPanels.showOrdersDialog(session, sourceValue, extraValue, items, onReset, onSelect,
                                (Function0) onOpen, composer, 0);
                    }
                    return Unit.INSTANCE;
                }
        }
    }

    /**
     * Variant 0 constructor. target may be null; invoke handles that when reading birth and name.
     */
    public AccountPanelLambda(CloudProfile subject, ArchiveRow target, DailyGuidanceRepository source,
            m1.b_2 navigator, d1.f1_2 openState, d1.f1_2 pendingState, d1.f1_2 busyState, d1.m1_2 indexState,
            d1.f1_2 resultState, d1.f1_2 dataState, d1.f1_2 valueState, d1.m1_2 countState) {
        variant = 0;
        this.subject = subject;
        this.target = target;
        this.source = source;
        this.navigator = navigator;
        this.openState = openState;
        this.pendingState = pendingState;
        this.busyState = busyState;
        this.indexState = indexState;
        this.resultState = resultState;
        this.dataState = dataState;
        this.valueState = valueState;
        this.countState = countState;
    }
}
