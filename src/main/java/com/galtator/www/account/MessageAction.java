/*
 * Lists the five message actions, each pairing a drawable, a string resource and a short key.
 */
package com.galtator.www.account;

import com.galtator.www.R;

public enum MessageAction {
    ChatAboutOnly(R.drawable.chat_attachment_compass, R.string.chat_context_only, "only"),
    Edit(R.drawable.chat_action_edit, R.string.chat_message_edit, "edit"),
    Share(R.drawable.chat_action_share, R.string.chat_message_share, "share"),
    Copy(R.drawable.chat_action_copy, R.string.chat_message_copy, "copy"),
    Delete(R.drawable.chat_action_delete, R.string.chat_message_delete, "delete");

    public final String key;
    public final int iconRes;
    public final int labelRes;

    /**
     * Arguments arrive as icon, label and key, although the key field is declared first. Entries
     * must follow the argument order.
     */
    MessageAction(int iconRes, int labelRes, String key) {
        this.key = key;
        this.iconRes = iconRes;
        this.labelRes = labelRes;
    }
}
