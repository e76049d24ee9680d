/*
 * Acts only while isSaved is false. In that case it calls store.a(26), builds a copy of the
 * captured draft and hands the copy to onResult.
 */
package app.onboarding;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ConditionalSaveAction implements Function0 {
    public final boolean isSaved;
    public final g2.a_2 store;
    public final Function1 onResult;
    public final BirthDraft item;
    public final int flags;

    public ConditionalSaveAction(boolean isSaved, g2.a_2 store, Function1 callback, BirthDraft draft, int flags) {
        this.isSaved = isSaved;
        this.store = store;
        this.onResult = callback;
        this.item = draft;
        this.flags = flags;
    }

    @Override
    public final Object invoke() {
        BirthDraft birthDraft;
        // isSaved is final, so one instance either always acts or never does. Calling an unsaved
        // instance again repeats both the store call and the callback.
        if (!this.isSaved) {
            this.store.a(26);
            // The copy takes fixed false and zero values, the captured flags as the eighth
            // argument, and the literal 895 as the last argument.
            birthDraft = BirthDraft.copy(this.item, false, 0, 0, 0, 0, 0, false, this.flags, null, null, 895);
            this.onResult.invoke(birthDraft);
        }
        return Unit.INSTANCE;
    }
}
