/*
 * Captures about seventy collaborators, state holders, identifiers, callbacks and flags when it is
 * built, and forwards them into AccountChatKt.saveAccount each time the no-argument function is
 * invoked. The constructor is the only writer because every field is final, so data moves one way:
 * from the caller's arguments, into the fields, then into the single forwarding call. Nothing is
 * checked or copied along the way. Null identifiers, or lists the creator changes later, reach
 * saveAccount exactly as they stand. Invoking twice repeats the save with the same arguments.
 */
package com.galtator.www.account;

import android.content.Context;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Implements the raw Function0 so it can be passed wherever a zero-argument callback is expected.
 * The result is always Unit.INSTANCE, so the caller learns nothing back from the save itself.
 */
public final class AccountSaveAction implements Function0 {
    /**
     * Boxed Long, so it may be null. It is forwarded without unboxing, so a null does not fail
     * here.
     */
    public final Long userId;
    public final String userName;
    public final String sessionToken;
    public final String deviceId;
    public final String contentId;
    /**
     * tags, options and itemList are raw List references held exactly as given. Changes the
     * creator makes to those lists after construction are visible when invoke runs.
     */
    public final List tags;
    public final String title;
    public final List options;
    public final List itemList;
    /**
     * enabled and showDialog are primitive flags, passed as the last two arguments of saveAccount.
     */
    public final boolean enabled;
    public final boolean showDialog;
    public final v1.i_2 profileSource;
    public final r2.q2_2 accountSource;
    public final Context context;
    public final AccountSession network;
    public final ChatDestination settings;
    public final ChatInstructionStorage session;
    public final ConfirmedMessageCache lookup;
    public final AgentThreadCache profileEditor;
    public final ChatReportAttachment attachment;
    public final d1.f1_2 loadingState;
    public final d1.f1_2 nameState;
    public final d1.f1_2 emailState;
    public final d1.f1_2 phoneState;
    public final d1.f1_2 avatarState;
    public final d1.f1_2 bioState;
    public final d1.f1_2 locationState;
    public final d1.f1_2 websiteState;
    public final d1.f1_2 genderState;
    public final d1.f1_2 birthdayState;
    public final d1.f1_2 privacyState;
    public final d1.f1_2 notifyState;
    public final d1.f1_2 languageState;
    public final d1.f1_2 themeState;
    public final d1.f1_2 attachmentState;
    public final d1.f1_2 errorState;
    public final d1.f1_2 successState;
    public final d1.f1_2 retryState;
    public final d1.f1_2 cancelState;
    public final d1.f1_2 confirmState;
    /**
     * pageState is the only state holder typed as LoginFormState. The others are d1.f1_2, or
     * d1.m1_2 for countState and extraCounter.
     */
    public final LoginFormState pageState;
    public final d1.f1_2 sortState;
    public final d1.f1_2 filterState;
    public final d1.f1_2 searchState;
    public final d1.f1_2 viewState;
    /**
     * Declared among the states here, but in both the constructor and the forwarding call
     * countState and extraCounter come right after extraState16, next to each other.
     */
    public final d1.m1_2 countState;
    public final d1.f1_2 extraState1;
    public final d1.f1_2 extraState2;
    public final d1.f1_2 extraState3;
    public final d1.f1_2 extraState4;
    public final d1.m1_2 extraCounter;
    public final d1.f1_2 extraState5;
    public final d1.f1_2 extraState6;
    public final d1.f1_2 extraState7;
    public final d1.f1_2 extraState8;
    public final d1.f1_2 extraState9;
    public final d1.f1_2 extraState10;
    public final d1.f1_2 extraState11;
    public final d1.f1_2 extraState12;
    public final d1.f1_2 extraState13;
    public final d1.f1_2 extraState14;
    public final d1.f1_2 extraState15;
    public final d1.f1_2 extraState16;
    public final d1.n1 scope;
    public final Function0 onDismiss;
    public final Function1 onResult;
    public final Function1 onError;
    public final oc.y_2 billingSource;
    public final o1.u_2 launcherA;
    public final o1.u_2 launcherB;
    public final RecommendedChip dispatcher;
    public final wc.a_2 repository;
    public final CloudProfile cloudProfile;
    /**
     * Primitive long placed first in both the constructor and the saveAccount call.
     */
    public final long timestamp;

    /**
     * The parameter order differs from both the field order and the saveAccount order. For
     * example, the constructor takes userName right after userId, while the call passes userName
     * after title. Adding or moving a value means editing the parameter list, the assignment block
     * and the forwarding call separately. Because many d1.f1_2 states share one type, a swapped
     * pair would still compile.
     */
    public AccountSaveAction(
            long timestamp, Context context, AccountSession network, ChatDestination settings, ChatInstructionStorage session,
            ConfirmedMessageCache lookup, AgentThreadCache profileEditor, ChatReportAttachment attachment, LoginFormState pageState,
            CloudProfile cloudProfile, RecommendedChip dispatcher,
            d1.f1_2 loadingState, d1.f1_2 nameState, d1.f1_2 emailState, d1.f1_2 phoneState, d1.f1_2 avatarState, d1.f1_2 bioState,
            d1.f1_2 locationState, d1.f1_2 websiteState, d1.f1_2 genderState, d1.f1_2 birthdayState, d1.f1_2 privacyState, d1.f1_2 notifyState,
            d1.f1_2 languageState, d1.f1_2 themeState, d1.f1_2 attachmentState, d1.f1_2 errorState, d1.f1_2 successState, d1.f1_2 retryState,
            d1.f1_2 cancelState, d1.f1_2 confirmState, d1.f1_2 sortState, d1.f1_2 filterState, d1.f1_2 searchState, d1.f1_2 viewState,
            d1.f1_2 extraState1, d1.f1_2 extraState2, d1.f1_2 extraState3, d1.f1_2 extraState4, d1.f1_2 extraState5,
            d1.f1_2 extraState6, d1.f1_2 extraState7, d1.f1_2 extraState8, d1.f1_2 extraState9, d1.f1_2 extraState10,
            d1.f1_2 extraState11, d1.f1_2 extraState12, d1.f1_2 extraState13, d1.f1_2 extraState14, d1.f1_2 extraState15,
            d1.f1_2 extraState16, d1.m1_2 countState, d1.m1_2 extraCounter, d1.n1 scope,
            Long userId, String userName, String sessionToken, String deviceId, String contentId, String title, List tags, List options, List itemList,
            Function0 onDismiss, Function1 onResult, Function1 onError, o1.u_2 launcherA, o1.u_2 launcherB,
            oc.y_2 billingSource, r2.q2_2 accountSource, v1.i_2 profileSource, wc.a_2 repository, boolean enabled, boolean showDialog
    ) {
        // The order of these assignments has no effect, but each final field must be assigned
        // exactly once here or the class does not compile.
        this.userName = userName;
        this.enabled = enabled;
        this.tags = tags;
        this.showDialog = showDialog;
        this.userId = userId;
        this.sessionToken = sessionToken;
        this.settings = settings;
        this.options = options;
        this.profileSource = profileSource;
        this.accountSource = accountSource;
        this.billingSource = billingSource;
        this.loadingState = loadingState;
        this.nameState = nameState;
        this.emailState = emailState;
        this.phoneState = phoneState;
        this.avatarState = avatarState;
        this.bioState = bioState;
        this.locationState = locationState;
        this.websiteState = websiteState;
        this.genderState = genderState;
        this.birthdayState = birthdayState;
        this.privacyState = privacyState;
        this.notifyState = notifyState;
        this.dispatcher = dispatcher;
        this.languageState = languageState;
        this.itemList = itemList;
        this.profileEditor = profileEditor;
        this.themeState = themeState;
        this.attachmentState = attachmentState;
        this.errorState = errorState;
        this.successState = successState;
        this.retryState = retryState;
        this.cancelState = cancelState;
        this.confirmState = confirmState;
        this.pageState = pageState;
        this.sortState = sortState;
        this.filterState = filterState;
        this.searchState = searchState;
        this.viewState = viewState;
        this.countState = countState;
        this.extraState1 = extraState1;
        this.extraState2 = extraState2;
        this.extraState3 = extraState3;
        this.extraState4 = extraState4;
        this.extraCounter = extraCounter;
        this.extraState5 = extraState5;
        this.deviceId = deviceId;
        this.network = network;
        this.contentId = contentId;
        this.context = context;
        this.onResult = onResult;
        this.extraState6 = extraState6;
        this.cloudProfile = cloudProfile;
        this.onError = onError;
        this.extraState7 = extraState7;
        this.repository = repository;
        this.session = session;
        this.extraState8 = extraState8;
        this.extraState9 = extraState9;
        this.scope = scope;
        this.extraState10 = extraState10;
        this.extraState11 = extraState11;
        this.extraState12 = extraState12;
        this.onDismiss = onDismiss;
        this.extraState13 = extraState13;
        this.launcherA = launcherA;
        this.launcherB = launcherB;
        this.extraState14 = extraState14;
        this.attachment = attachment;
        this.extraState15 = extraState15;
        this.extraState16 = extraState16;
        this.title = title;
        this.lookup = lookup;
        this.timestamp = timestamp;
    }

    @Override
    public final Object invoke() {
        // Arguments follow saveAccount's own order: time and collaborators, then the d1.f1_2
        // states, then the two counters and scope. After those come identifiers, lists, callbacks,
        // the o1.u_2 launchers, the sources and repository, and finally the two flags. Any
        // exception thrown by saveAccount propagates out of invoke unchanged.
        AccountChatKt.saveAccount(
                this.timestamp, this.context, this.network, this.settings, this.session, this.lookup, this.profileEditor,
                this.attachment, this.pageState, this.cloudProfile, this.dispatcher,
                this.loadingState, this.nameState, this.emailState, this.phoneState, this.avatarState, this.bioState, this.locationState,
                this.websiteState, this.genderState, this.birthdayState, this.privacyState, this.notifyState, this.languageState,
                this.themeState, this.attachmentState, this.errorState, this.successState, this.retryState, this.cancelState,
                this.confirmState, this.sortState, this.filterState, this.searchState, this.viewState,
                this.extraState1, this.extraState2, this.extraState3, this.extraState4, this.extraState5,
                this.extraState6, this.extraState7, this.extraState8, this.extraState9, this.extraState10, this.extraState11,
                this.extraState12, this.extraState13, this.extraState14, this.extraState15, this.extraState16,
                this.countState, this.extraCounter, this.scope, this.userId, this.sessionToken, this.deviceId, this.contentId, this.title,
                this.userName, this.tags, this.options, this.itemList, this.onDismiss, this.onResult, this.onError, this.launcherA, this.launcherB,
                this.billingSource, this.accountSource, this.profileSource, this.repository, this.enabled, this.showDialog
        );
        // Returned because Function0 must yield an object; nothing from saveAccount is passed back
        // to the caller.
        return Unit.INSTANCE;
    }
}
