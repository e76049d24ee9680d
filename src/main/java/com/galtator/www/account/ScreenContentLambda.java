/*
 * Composable content callback that draws the whole chat screen by passing every captured value
 * straight to AccountChatKt.ChatScreen, with the composer from the first invoke argument. Nothing
 * is computed here. Several neighbouring parameters share a type (Function0, Function1, Function2
 * and CloudProfile), so a swapped argument in invoke would still compile. The call order must
 * therefore keep matching ChatScreen's parameter order.
 */
package com.galtator.www.account;

import java.util.List;

import archive.ArchiveState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.serialization.json.JsonElement;
import runtime.ComposeUtils;
import runtime.Composer;

public final class ScreenContentLambda implements Function2 {
    public final ChatDestination destination;
    public final CloudProfile profile;
    public final ArchiveState archive;
    public final ChatSessionState session;
    public final SkillCatalog skills;
    public final ChatHeaderState header;
    public final Function2 onSend;
    public final String draft;
    public final Function0 onStop;
    public final List attachments;
    /**
     * Passed to ChatScreen as an ordinary argument between attachments and onRetry; it is not the
     * changed-flags value.
     */
    public final int flags;
    public final Function0 onRetry;
    public final ChatReportAttachment report;
    public final Function1 onOpenAsset;
    public final Function1 onSelectThread;
    public final Function1 onAction;
    public final Function2 onReply;
    public final Function0 onNewChat;
    /**
     * A second CloudProfile next to profile. profile goes second in the call and this one goes
     * after onNewChat.
     */
    public final CloudProfile defaultProfile;
    public final AgentThreadCache threadCache;
    public final Function0 onRefresh;
    /**
     * Filled from the constructor parameter named jsonElement and passed to ChatScreen after
     * onRefresh.
     */
    public final JsonElement jsonValue;
    public final Function1 onBack;
    public final Function0 onClose;
    public final Function1 onLayout;
    public final Function0 onDismiss;
    public final Function2 onConfirm;

    public ScreenContentLambda(final ChatDestination destination, final CloudProfile profile, final ArchiveState archive, final ChatSessionState session, final SkillCatalog skills, final ChatHeaderState header, final Function2 onSend, final String draft, final Function0 onStop, final List attachments, final int flags, final Function0 onRetry, final ChatReportAttachment report, final Function1 onOpenAsset, final Function1 onSelectThread, final Function1 onAction, final Function2 onReply, final Function0 onNewChat, final CloudProfile defaultProfile, final AgentThreadCache threadCache, final Function0 onRefresh, final JsonElement jsonElement, final Function1 onBack, final Function0 onClose, final Function1 onLayout, final Function0 onDismiss, final Function2 onConfirm, final int unusedFlags) {
        this.destination = destination;
        this.profile = profile;
        this.archive = archive;
        this.session = session;
        this.skills = skills;
        this.header = header;
        this.onSend = onSend;
        this.draft = draft;
        this.onStop = onStop;
        this.attachments = attachments;
        this.flags = flags;
        this.onRetry = onRetry;
        this.report = report;
        this.onOpenAsset = onOpenAsset;
        this.onSelectThread = onSelectThread;
        this.onAction = onAction;
        this.onReply = onReply;
        this.onNewChat = onNewChat;
        this.defaultProfile = defaultProfile;
        this.threadCache = threadCache;
        this.onRefresh = onRefresh;
        this.jsonValue = jsonElement;
        this.onBack = onBack;
        this.onClose = onClose;
        this.onLayout = onLayout;
        this.onDismiss = onDismiss;
        this.onConfirm = onConfirm;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        // The changed flags are always updateChangedFlags(0x1), and the second invoke argument is
        // ignored.
        AccountChatKt.ChatScreen(this.destination, this.profile, this.archive, this.session, this.skills, this.header, this.onSend, this.draft, this.onStop, this.attachments, this.flags, this.onRetry, this.report, this.onOpenAsset, this.onSelectThread, this.onAction, this.onReply, this.onNewChat, this.defaultProfile, this.threadCache, this.onRefresh, this.jsonValue, this.onBack, this.onClose, this.onLayout, this.onDismiss, this.onConfirm, (Composer)o, ComposeUtils.updateChangedFlags(0x1));
        return Unit.INSTANCE;
    }
}
