/*
 * Renders one of two account panels, chosen by which constructor built the instance. Variant 0
 * resolves the almanac ask prompt string and gives AlmanacUiKt.askPromptField an open action and a
 * submit handler. Variant 1 builds a subscription list from $selectedMode's current value and
 * gives DeletionSettingsScreenKt.SubscriptionsContent several callbacks: a loader bound to
 * AccountApi.subscriptions, plus refresh, dismiss and delete. Every callback is stored via
 * composer.p0 and rebuilt only when a check on an input it captures returns true, or when nothing
 * is stored yet.
 */
package com.galtator.www.account;

import almanac.AlmanacUiKt;
import com.galtator.www.R;
import data.AccountApi;
import data.AccountRepository;
import kotlin.Unit;
import kotlin.collections.builders.ListBuilder;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.reflect.KFunction;

public final class SubscriptionSection implements Function2 {
    /** 0: almanac ask prompt, 1: subscription list. */
    public final int $variant;
    public final d1.f1_2 $autoExpand;
    /**
     * Object-typed fields hold different types per variant: $content is an m1.b_2 or an
     * AccountSession, $query a d1.f1_2 or an AccountRepository, and $onDelete a d1.m1_2 or a
     * Function0. invoke casts them according to $variant, so a mismatch throws ClassCastException.
     */
    public final Object $content;
    public final d1.f1_2 $debug;
    public final Object $onDelete;
    public final Object $query;
    public final d1.f1_2 $selectedMode;

    public SubscriptionSection(d1.f1_2 debug, d1.f1_2 autoExpand, d1.f1_2 selectedMode, d1.f1_2 query, d1.m1_2 onDelete, m1.b_2 content) {
        this.$variant = 0;
        this.$content = content;
        this.$debug = debug;
        this.$autoExpand = autoExpand;
        this.$selectedMode = selectedMode;
        this.$onDelete = onDelete;
        this.$query = query;
    }

    public SubscriptionSection(AccountSession content, AccountRepository query, d1.f1_2 debug, d1.f1_2 autoExpand, Function0 onDelete, d1.f1_2 selectedMode) {
        this.$variant = 1;
        this.$content = content;
        this.$query = query;
        this.$debug = debug;
        this.$autoExpand = autoExpand;
        this.$onDelete = onDelete;
        this.$selectedMode = selectedMode;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        d1.h1_2 empty = d1.o_2.a;
        switch (this.$variant) {
            case 0: {
                d1.t_2 composer = (d1.t_2) composerArg;
                int changed = ((Number) changedArg).intValue();
                m1.b_2 navController = (m1.b_2) this.$content;
                // A mask whose low two bits equal 2, together with composer.F() returning true,
                // leads only to composer.Z().
                if ((changed & 3) == 2 && composer.F()) {
                    composer.Z();
                } else {
                    String prompt = a.a_2.r0(R.string.almanac_ask_prompt, composer);
                    composer.f0(-1633490746);
                    boolean openChanged = composer.i(navController) | composer.g(this.$debug);
                    Object cachedOpen = composer.R();
                    if (openChanged || cachedOpen == empty) {
                        cachedOpen = new NavigationAction(navController, this.$debug, 4);
                        composer.p0(cachedOpen);
                    }
                    Function0 onOpen = (Function0) cachedOpen;
                    composer.r(false);
                    composer.f0(-1224400529);
                    boolean autoExpandChanged = composer.g(this.$autoExpand);
                    // prompt is checked along with the states because the submit handler captures
                    // the resolved string; a different string rebuilds the handler.
                    boolean submitChanged = composer.g(this.$selectedMode) | autoExpandChanged | composer.i(navController) | composer.g((d1.m1_2) this.$onDelete) | composer.g((d1.f1_2) this.$query) | composer.g(this.$debug) | composer.g(prompt);
                    Object cachedSubmit = composer.R();
                    if (submitChanged || cachedSubmit == empty) {
                        cachedSubmit = new AccountActionHandler(prompt, navController, this.$autoExpand, this.$selectedMode, (d1.m1_2) this.$onDelete, (d1.f1_2) this.$query, this.$debug);
                        composer.p0(cachedSubmit);
                    }
                    Function1 onSubmit = (Function1) cachedSubmit;
                    composer.r(false);
                    AlmanacUiKt.askPromptField(onOpen, onSubmit, composer, 0);
                }
                return Unit.INSTANCE;
            }
            default: {
                d1.t_2 composer = (d1.t_2) composerArg;
                int changed = ((Number) changedArg).intValue();
                AccountRepository repository = (AccountRepository) this.$query;
                if ((changed & 3) == 2 && composer.F()) {
                    composer.Z();
                } else {
                    AccountSession session = (AccountSession) this.$content;
                    // Touches SignedInHomeUtil so its statics are initialized.
                    v0.m_2 homeStyle = SignedInHomeUtil.homeStyle;
                    // The list is rebuilt on every non-skipped call from $selectedMode's current
                    // value and is never stored via composer.p0.
                    ListBuilder entries = AccountComposables2.toSubscriptionList((kotlinx.serialization.json.c_2) this.$selectedMode.getValue());
                    AccountApi api = repository.api;
                    composer.f0(5004770);
                    boolean apiChanged = composer.i(api);
                    Object cachedLoader = composer.R();
                    if (apiChanged || cachedLoader == empty) {
                        // This is a one-argument function reference bound to this api instance,
                        // naming subscriptions with its Continuation signature. It is recreated
                        // only when composer.i(api) returns true, for example after repository.api
                        // is replaced.
                        cachedLoader = new FunctionRef(1, api, AccountApi.class, "subscriptions",
                                "subscriptions(Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0, 0);
                        composer.p0(cachedLoader);
                    }
                    Function1 loader = (Function1) ((KFunction) cachedLoader);
                    composer.r(false);
                    composer.f0(-1746271574);
                    // The refresh action captures repository, $debug and $autoExpand, and all
                    // three are checked here.
                    boolean refreshChanged = composer.i(repository) | composer.g(this.$debug) | composer.g(this.$autoExpand);
                    Object cachedRefresh = composer.R();
                    if (refreshChanged || cachedRefresh == empty) {
                        cachedRefresh = new RepositoryAction(repository, this.$debug, this.$autoExpand, 1);
                        composer.p0(cachedRefresh);
                    }
                    Function0 onRefresh = (Function0) cachedRefresh;
                    // l5.a_2.C receives the composer, false, the number 5004770 and $autoExpand,
                    // and its boolean decides the rebuild like the direct checks above;
                    // composer.r(false) follows as in the other blocks.
                    boolean dismissChanged = l5.a_2.C(composer, false, 5004770, this.$autoExpand);
                    Object cachedDismiss = composer.R();
                    if (dismissChanged || cachedDismiss == empty) {
                        cachedDismiss = new StateAction(13, this.$autoExpand);
                        composer.p0(cachedDismiss);
                    }
                    Function0 onDismiss = (Function0) cachedDismiss;
                    composer.r(false);
                    // In this variant $onDelete is passed through unchanged as a Function0.
                    DeletionSettingsScreenKt.SubscriptionsContent(session, entries, loader, onRefresh, onDismiss, (Function0) this.$onDelete, composer, 0);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
