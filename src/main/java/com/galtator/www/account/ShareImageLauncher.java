/*
 * Callback that starts sharing a chat message as an image. It first calls analytics.a(6), then
 * picks the widget text through a chain of fallbacks. It continues only when nothing is already
 * loading and there is something to share. It then works out a title, sets loading to true, and
 * starts a ShareImageTask on the stored scope with the session's current generation and the
 * captured view, layout, launcher and message data.
 */
package com.galtator.www.account;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ShareImageLauncher implements Function0 {
    public final ChatMessage message;
    public final ChatSkillAsset asset;
    public final g2.a_2 analytics;
    public final AccountSession session;
    public final oc.y_2 scope;
    public final d1.f1_2 loading;
    public final d1.f1_2 agentState;
    public final ChatDestination destination;
    public final View view;
    public final Configuration configuration;
    public final d1.r_2 layout;
    public final c.o_2 launcher;
    public final Context context;
    public final String chatId;
    public final String imageSource;
    public final List attachments;
    public final o1.u_2 assetMap;
    public final String chooserTitle;
    public final Function1 onDone;

    public ShareImageLauncher(ChatMessage message, ChatSkillAsset asset, g2.a_2 analytics, AccountSession session, oc.y_2 scope, d1.f1_2 loading, d1.f1_2 agentState, ChatDestination destination, View view, Configuration configuration, d1.r_2 layout, c.o_2 launcher, Context context, String chatId, String imageSource, List attachments, o1.u_2 assetMap, String chooserTitle, Function1 onDone) {
        super();
        this.message = message;
        this.asset = asset;
        this.analytics = analytics;
        this.session = session;
        this.scope = scope;
        this.loading = loading;
        this.agentState = agentState;
        this.destination = destination;
        this.view = view;
        this.configuration = configuration;
        this.layout = layout;
        this.launcher = launcher;
        this.context = context;
        this.chatId = chatId;
        this.imageSource = imageSource;
        this.attachments = attachments;
        this.assetMap = assetMap;
        this.chooserTitle = chooserTitle;
        this.onDone = onDone;
    }

    @Override
    public final Object invoke() {
        this.analytics.a(6);
        ChatSkillAsset asset = this.asset;
        String widget;
        if (asset != null) {
            widget = asset.shareWidget;
        } else {
            widget = null;
        }

        // Stays empty unless the destination name is chosen below, and it decides between that
        // name and the fixed default title.
        String fallbackName = "";
        if (widget == null) {
            widget = "";
        }

        // Each fallback step runs only while mc.j.a1 holds for the current value, and null is
        // always turned into "" before that test.
        boolean widgetBlank = mc.j.a1(widget);
        ChatMessage message = this.message;
        // Fall back from the given asset to the message's asset, its instruction, then its text
        if (widgetBlank) {
            ChatSkillAsset messageAsset = message.asset;
            if (messageAsset != null) {
                widget = messageAsset.shareWidget;
            } else {
                widget = null;
            }

            if (widget == null) {
                widget = "";
            }
        }

        if (mc.j.a1(widget)) {
            ChatInstruction instruction = message.instruction;
            if (instruction != null) {
                widget = instruction.widget;
            } else {
                widget = null;
            }

            if (widget == null) {
                widget = "";
            }

            if (mc.j.a1(widget)) {
                // The message text is the last fallback and is taken without a further check, so
                // widget may still fail the test below.
                widget = message.text;
            }
        }

        d1.f1_2 loading = this.loading;
        // While loading is true the call does nothing. Otherwise sharing needs a widget that
        // passes the check, an archive, a report or a given asset.
        if (!(Boolean)loading.getValue() && (!mc.j.a1(widget) || message.archive != null || message.report != null || asset != null)) {
            AgentInfo agent = (AgentInfo)this.agentState.getValue();
            String title;
            if (agent != null) {
                title = agent.name;
            } else {
                title = null;
            }

            if (title == null) {
                title = "";
            }

            // If the agent is missing or its name fails the check, the destination name is tried
            // next. For example, with no agent, when destination.thread passes mc.j.a1 and the
            // name "Help" does not, the title becomes "Help".
            if (mc.j.a1(title)) {
                ChatDestination destination = this.destination;
                String destinationName = destination.name;
                // The destination name is only used when no thread is set
                if (!mc.j.a1(destination.thread)) {
                    destinationName = null;
                }

                if (destinationName != null) {
                    fallbackName = destinationName;
                }

                // An unused or failing destination name leads to the fixed default title.
                title = mc.j.a1(fallbackName) ? "Example App" : fallbackName;
            }

            AccountSession session = this.session;
            // The session's generation is read at this moment and passed to the task together with
            // the session.
            long generation = session.generation.get();
            // Set before launch, so calls made while the task runs see true and return early; the
            // same holder is also passed to the task.
            loading.setValue(true);
            ShareImageTask task = new ShareImageTask(widget, this.view, this.configuration, this.layout, session, generation, this.launcher, this.context, this.chatId, agent, asset, title, this.imageSource, message, this.attachments, this.assetMap, this.chooserTitle, loading, this.onDone, null);
            // Starts the task through oc.c0_2.j on the stored scope, and invoke returns Unit right
            // away without waiting for it.
            oc.c0_2.j(this.scope, null, null, task, 3);
        }

        return Unit.INSTANCE;
    }
}
