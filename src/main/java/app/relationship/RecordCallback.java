/*
 * Zero-argument wrapper that binds one RelationshipRecord to a one-argument callback, so a click
 * handler can pass that record along. Both kind branches call the callback with the same record,
 * and the callback's result is discarded in favour of Unit.
 */
package app.relationship;

import com.galtator.www.relationship.RelationshipRecord;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class RecordCallback implements Function0 {

    public final int kind;
    public final Function1 callback;
    public final RelationshipRecord record;

    public RecordCallback(Function1 callback, RelationshipRecord record, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.record = record;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.callback.invoke(this.record);
                return Unit.INSTANCE;
            default:
                this.callback.invoke(this.record);
                return Unit.INSTANCE;
        }
    }
}
