/*
 * Defers one markdown render call until it is called with a composer. Kinds 0 and 1 draw an image
 * node through ChatMarkdownKt.renderImage, and kind 2 draws a content node through
 * ChatMarkdownKt.renderNode. The eight-argument constructor takes kind from its last argument and
 * the seven-argument one always sets 2. invoke casts the shared fields back to the types that
 * constructor stored.
 */
package com.galtator.www.account;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class FooterContent implements Function2 {
    public final int kind;
    /**
     * Holds a pd.n_2 for the image kinds, which the language lets it store in this pd.t_2 field,
     * and any pd.t_2 for kind 2.
     */
    public final pd.t_2 account;
    public final ChatInlineStyle scope;
    /**
     * Carries a b3.o0_2 for kinds 0 and 1 and a MessageRole for kind 2. A kind that does not match
     * the constructor used throws ClassCastException when invoked.
     */
    public final Object data;
    public final long timeMillis;
    public final boolean enabled;
    public final ChatPreparedContent actions;
    public final int flags;

    public FooterContent(pd.n_2 imageNode, ChatInlineStyle chatInlineStyle, b3.o0_2 textStyle, long l2, boolean bl,
            ChatPreparedContent chatPreparedContent, int n, int n2) {
        this.kind = n2;
        this.account = imageNode;
        this.scope = chatInlineStyle;
        this.data = textStyle;
        this.timeMillis = l2;
        this.enabled = bl;
        this.actions = chatPreparedContent;
        this.flags = n;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        switch (this.kind) {
            case 0: {
                pd.n_2 imageNode = (pd.n_2) this.account;
                b3.o0_2 textStyle = (b3.o0_2) this.data;
                d1.t_2 composer = (d1.t_2) object;
                // The stored flags are OR-ed with 1 before d1.b_2.v, so flags 4 become v(5); the
                // second invoke argument is not used.
                int changed = d1.b_2.v(this.flags | 1);
                ChatMarkdownKt.renderImage(imageNode, this.scope, textStyle, this.timeMillis, this.enabled, this.actions,
                        composer, changed);
                return Unit.INSTANCE;
            }
            case 1: {
                pd.n_2 imageNode = (pd.n_2) this.account;
                b3.o0_2 textStyle = (b3.o0_2) this.data;
                d1.t_2 composer = (d1.t_2) object;
                int changed = d1.b_2.v(this.flags | 1);
                ChatMarkdownKt.renderImage(imageNode, this.scope, textStyle, this.timeMillis, this.enabled, this.actions,
                        composer, changed);
                return Unit.INSTANCE;
            }
            default: {
                MessageRole messageRole = (MessageRole) this.data;
                d1.t_2 composer = (d1.t_2) object;
                int changed = d1.b_2.v(this.flags | 1);
                ChatMarkdownKt.renderNode(this.account, this.timeMillis, this.scope, messageRole, this.enabled,
                        this.actions, composer, changed);
                return Unit.INSTANCE;
            }
        }
    }

    public FooterContent(pd.t_2 contentNode, long l2, ChatInlineStyle chatInlineStyle, MessageRole messageRole,
            boolean bl, ChatPreparedContent chatPreparedContent, int n) {
        this.kind = 2;
        this.account = contentNode;
        this.timeMillis = l2;
        this.scope = chatInlineStyle;
        this.data = messageRole;
        this.enabled = bl;
        this.actions = chatPreparedContent;
        this.flags = n;
    }
}
