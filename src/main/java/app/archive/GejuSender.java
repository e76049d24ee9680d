/*
 * No-argument function that sends a key and a text to the stored Function2. Kind 0 sends the key
 * geju, and any other kind sends other_geju with the text unchanged.
 */
package app.archive;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class GejuSender implements Function0 {
    public final int kind;
    public final Function2 sender;
    public final String text;

    public GejuSender(Function2 sender, String text, int kind) {
        this.kind = kind;
        this.sender = sender;
        this.text = text;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                Function2 sender = this.sender;
                String text = this.text;
                // When mc.j.a1 returns true for the text, kind 0 substitutes a fixed default title
                // before sending.
                if (mc.j.a1(text)) {
                    text = "格局介绍";
                }
                sender.invoke("geju", text);
                return Unit.INSTANCE;
            default:
                this.sender.invoke("other_geju", this.text);
                return Unit.INSTANCE;
        }
    }
}
