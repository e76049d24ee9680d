/*
 * When not yet initialized, clears textState, fills the input with the item's destination title
 * (or a name from the resolver), and then marks the item selected. Once initialized is true,
 * invoking it changes nothing.
 */
package com.galtator.www.account;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ResetInputStateLambda implements Function0 {
    public final ChatThreadPreview item;
    /**
     * Fixed at construction; when true, invoke skips every write.
     */
    public final boolean initialized;
    public final d1.f1_2 textState;
    public final AccountViewModel resolver;
    public final d1.f1_2 inputState;
    public final d1.f1_2 selectedItem;

    public ResetInputStateLambda(ChatThreadPreview item, boolean initialized, d1.f1_2 textState,
            AccountViewModel resolver, d1.f1_2 inputState, d1.f1_2 selectedItem) {
        this.item = item;
        this.initialized = initialized;
        this.textState = textState;
        this.resolver = resolver;
        this.inputState = inputState;
        this.selectedItem = selectedItem;
    }

    @Override
    public final Object invoke() {
        if (!this.initialized) {
            d1.f1_2 textState = this.textState;
            String resolvedName = null;
            textState.setValue(null);
            ChatThreadPreview item = this.item;
            String text = item.destination.title;
            // When mc.j.a1 accepts the title, the profile name from resolver replaces it. A null
            // profile or a null name gives the empty string.
            if (mc.j.a1(text)) {
                ThreadProfile profile = resolver.resolve(item);
                if (profile != null) {
                    resolvedName = profile.name;
                }
                text = resolvedName == null ? "" : resolvedName;
            }
            int length;
            // Cursor placed at the end of the text.
            g3.z_2 value = new g3.z_2(text, b3.e0_2.b(length = text.length(), length), 4);
            // The input is written before selectedItem, so the new text is already in place when
            // the selection changes. Example: title "Ann" gives length 3, which is passed as both
            // arguments of b.
            inputState.setValue(value);
            selectedItem.setValue(item);
        }
        return Unit.INSTANCE;
    }
}
