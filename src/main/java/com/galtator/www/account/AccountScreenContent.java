/*
 * Holds one complete argument set for AccountChatKt.ChatPage and replays it each time the object
 * is invoked as a two-argument function with a composer and an Integer. The constructor only
 * copies its parameters into final fields, so an instance never changes and can be invoked any
 * number of times with the same values. invoke casts the first argument to d1.t_2 and forwards all
 * thirty-two value fields in declaration order. It then passes the composer and four ints built
 * from changedBits1 to changedBits4, and returns Unit. caseIndex picks a switch branch, but every
 * branch makes the same call.
 */
package com.galtator.www.account;

import app.archive.ArchiveDetail;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Implements the raw Function2 type, so callers hand over plain Objects. A first argument that is
 * not a d1.t_2, or a second that is not an Integer, fails with ClassCastException. A null second
 * argument fails with NullPointerException when intValue() is called.
 */
public final class AccountScreenContent implements Function2 {
    /**
     * Filled from the last constructor parameter even though it is the first field. invoke reads
     * it only to choose a switch branch, and no branch treats it differently.
     */
    public final int caseIndex;
    public final ChatDestination stateHolder;
    /**
     * profile and secondaryProfile share the type CloudProfile and go to ChatPage as arguments 2
     * and 22, so swapping them at a call site still compiles.
     */
    public final CloudProfile profile;
    public final ArchiveDetail source;
    public final AccountSession host;
    public final SkillRepository theme;
    public final ChatAgentHeader settings;
    /**
     * json and jsonConfig are both kotlinx.serialization.json.c_2 and fill ChatPage positions 7
     * and 25, so the compiler cannot catch them being exchanged.
     */
    public final kotlinx.serialization.json.c_2 json;
    /**
     * The callbacks repeat types: six Function0 values (onDismiss, onCancel, onRetry, onTap,
     * onHide, onLoad), six Function1 and three Function2. Their positions in the constructor and
     * in the ChatPage call are the only thing keeping them apart.
     */
    public final Function2 onSubmit;
    public final String title;
    public final Function0 onDismiss;
    public final List items;
    public final int count;
    public final Function0 onCancel;
    public final ChatReportAttachment attachment;
    public final Function1 onSelect;
    public final Function1 onChange;
    public final Function1 onResult;
    public final Function2 onAction;
    public final Function0 onRetry;
    public final RecommendedChip dataState;
    public final ChatInstruction instruction;
    public final CloudProfile secondaryProfile;
    public final AgentThreadCache layout;
    public final Function0 onTap;
    public final kotlinx.serialization.json.c_2 jsonConfig;
    public final Function1 onValue;
    public final Function0 onHide;
    public final boolean enabled;
    public final Function1 onPick;
    public final Function0 onLoad;
    public final Function2 onConfirm;
    public final Function1 onError;
    /**
     * Only changedBits1 is OR-ed with 1 before going through d1.b_2.v, so 0 becomes 1 and 6
     * becomes 7, while an odd value such as 5 stays 5. changedBits2 to changedBits4 go through
     * d1.b_2.v as stored.
     */
    public final int changedBits1;
    public final int changedBits2;
    public final int changedBits3;
    public final int changedBits4;

    /**
     * Plain field copy with no checks. Null references, an empty items list or a negative count
     * are stored as given and reach ChatPage unchanged.
     */
    public AccountScreenContent(ChatDestination stateHolder, CloudProfile profile, ArchiveDetail source,
            AccountSession host, SkillRepository theme, ChatAgentHeader settings,
            kotlinx.serialization.json.c_2 json, Function2 onSubmit, String title, Function0 onDismiss, List items,
            int count, Function0 onCancel, ChatReportAttachment attachment, Function1 onSelect, Function1 onChange,
            Function1 onResult, Function2 onAction, Function0 onRetry, RecommendedChip dataState,
            ChatInstruction instruction, CloudProfile secondaryProfile, AgentThreadCache layout, Function0 onTap,
            kotlinx.serialization.json.c_2 jsonConfig, Function1 onValue, Function0 onHide, boolean enabled,
            Function1 onPick, Function0 onLoad, Function2 onConfirm, Function1 onError, int changedBits1,
            int changedBits2, int changedBits3, int changedBits4, int caseIndex) {
        this.caseIndex = caseIndex;
        this.stateHolder = stateHolder;
        this.profile = profile;
        this.source = source;
        this.host = host;
        this.theme = theme;
        this.settings = settings;
        this.json = json;
        this.onSubmit = onSubmit;
        this.title = title;
        this.onDismiss = onDismiss;
        this.items = items;
        this.count = count;
        this.onCancel = onCancel;
        this.attachment = attachment;
        this.onSelect = onSelect;
        this.onChange = onChange;
        this.onResult = onResult;
        this.onAction = onAction;
        this.onRetry = onRetry;
        this.dataState = dataState;
        this.instruction = instruction;
        this.secondaryProfile = secondaryProfile;
        this.layout = layout;
        this.onTap = onTap;
        this.jsonConfig = jsonConfig;
        this.onValue = onValue;
        this.onHide = onHide;
        this.enabled = enabled;
        this.onPick = onPick;
        this.onLoad = onLoad;
        this.onConfirm = onConfirm;
        this.onError = onError;
        this.changedBits1 = changedBits1;
        this.changedBits2 = changedBits2;
        this.changedBits3 = changedBits3;
        this.changedBits4 = changedBits4;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Branches 0 to 4 and default are line-for-line the same, so any int, including a negative
        // one, leads to the one ChatPage call.
        switch (this.caseIndex) {
            case 0:
                d1.t_2 composer = (d1.t_2) obj;
                ((Integer) obj2).intValue();
                // Arguments are positional: the field order above without caseIndex and the
                // changedBits values, then the composer, then the four d1.b_2.v results.
                // ChatPage's parameter list must match this order exactly.
                AccountChatKt.ChatPage(this.stateHolder, this.profile, this.source, this.host, this.theme, this.settings, this.json, this.onSubmit, this.title, this.onDismiss, this.items, this.count, this.onCancel, this.attachment, this.onSelect, this.onChange, this.onResult, this.onAction, this.onRetry, this.dataState, this.instruction, this.secondaryProfile, this.layout, this.onTap, this.jsonConfig, this.onValue, this.onHide, this.enabled, this.onPick, this.onLoad, this.onConfirm, this.onError, composer, d1.b_2.v(this.changedBits1 | 1), d1.b_2.v(this.changedBits2), d1.b_2.v(this.changedBits3), d1.b_2.v(this.changedBits4));
                // The result is always Unit.INSTANCE, which satisfies Function2's Object return
                // whatever ChatPage does.
                return Unit.INSTANCE;
            case 1:
                d1.t_2 composer2 = (d1.t_2) obj;
                ((Integer) obj2).intValue();
                AccountChatKt.ChatPage(this.stateHolder, this.profile, this.source, this.host, this.theme, this.settings, this.json, this.onSubmit, this.title, this.onDismiss, this.items, this.count, this.onCancel, this.attachment, this.onSelect, this.onChange, this.onResult, this.onAction, this.onRetry, this.dataState, this.instruction, this.secondaryProfile, this.layout, this.onTap, this.jsonConfig, this.onValue, this.onHide, this.enabled, this.onPick, this.onLoad, this.onConfirm, this.onError, composer2, d1.b_2.v(this.changedBits1 | 1), d1.b_2.v(this.changedBits2), d1.b_2.v(this.changedBits3), d1.b_2.v(this.changedBits4));
                return Unit.INSTANCE;
            case 2:
                d1.t_2 composer3 = (d1.t_2) obj;
                ((Integer) obj2).intValue();
                AccountChatKt.ChatPage(this.stateHolder, this.profile, this.source, this.host, this.theme, this.settings, this.json, this.onSubmit, this.title, this.onDismiss, this.items, this.count, this.onCancel, this.attachment, this.onSelect, this.onChange, this.onResult, this.onAction, this.onRetry, this.dataState, this.instruction, this.secondaryProfile, this.layout, this.onTap, this.jsonConfig, this.onValue, this.onHide, this.enabled, this.onPick, this.onLoad, this.onConfirm, this.onError, composer3, d1.b_2.v(this.changedBits1 | 1), d1.b_2.v(this.changedBits2), d1.b_2.v(this.changedBits3), d1.b_2.v(this.changedBits4));
                return Unit.INSTANCE;
            case 3:
                d1.t_2 composer4 = (d1.t_2) obj;
                ((Integer) obj2).intValue();
                AccountChatKt.ChatPage(this.stateHolder, this.profile, this.source, this.host, this.theme, this.settings, this.json, this.onSubmit, this.title, this.onDismiss, this.items, this.count, this.onCancel, this.attachment, this.onSelect, this.onChange, this.onResult, this.onAction, this.onRetry, this.dataState, this.instruction, this.secondaryProfile, this.layout, this.onTap, this.jsonConfig, this.onValue, this.onHide, this.enabled, this.onPick, this.onLoad, this.onConfirm, this.onError, composer4, d1.b_2.v(this.changedBits1 | 1), d1.b_2.v(this.changedBits2), d1.b_2.v(this.changedBits3), d1.b_2.v(this.changedBits4));
                return Unit.INSTANCE;
            case 4:
                d1.t_2 composer5 = (d1.t_2) obj;
                ((Integer) obj2).intValue();
                AccountChatKt.ChatPage(this.stateHolder, this.profile, this.source, this.host, this.theme, this.settings, this.json, this.onSubmit, this.title, this.onDismiss, this.items, this.count, this.onCancel, this.attachment, this.onSelect, this.onChange, this.onResult, this.onAction, this.onRetry, this.dataState, this.instruction, this.secondaryProfile, this.layout, this.onTap, this.jsonConfig, this.onValue, this.onHide, this.enabled, this.onPick, this.onLoad, this.onConfirm, this.onError, composer5, d1.b_2.v(this.changedBits1 | 1), d1.b_2.v(this.changedBits2), d1.b_2.v(this.changedBits3), d1.b_2.v(this.changedBits4));
                return Unit.INSTANCE;
            // Catches every caseIndex outside 0 to 4 and still performs the identical ChatPage
            // call.
            default:
                d1.t_2 composer6 = (d1.t_2) obj;
                ((Integer) obj2).intValue();
                AccountChatKt.ChatPage(this.stateHolder, this.profile, this.source, this.host, this.theme, this.settings, this.json, this.onSubmit, this.title, this.onDismiss, this.items, this.count, this.onCancel, this.attachment, this.onSelect, this.onChange, this.onResult, this.onAction, this.onRetry, this.dataState, this.instruction, this.secondaryProfile, this.layout, this.onTap, this.jsonConfig, this.onValue, this.onHide, this.enabled, this.onPick, this.onLoad, this.onConfirm, this.onError, composer6, d1.b_2.v(this.changedBits1 | 1), d1.b_2.v(this.changedBits2), d1.b_2.v(this.changedBits3), d1.b_2.v(this.changedBits4));
                return Unit.INSTANCE;
        }
    }
}
