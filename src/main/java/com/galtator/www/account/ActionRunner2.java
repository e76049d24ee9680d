/*
 * A zero-argument callback whose action is picked by kind. Kind 0, kind 3 and every other value
 * pass something to a Function1 hook. Kinds 1 and 2 write an id string into a d1.f1_2 state
 * holder. target and value are untyped, so callers must pair each kind with objects of the
 * matching types, or the casts throw ClassCastException.
 */
package com.galtator.www.account;

import com.galtator.www.archives.ArchiveRow;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.text.Regex;

public final class ActionRunner2 implements Function0 {
    public final int kind;
    public final Object target;
    public final Object value;

    public ActionRunner2(int kind, Object target, Object value) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0: {
                Function1 hook = (Function1) target;
                PhoneCountry option = (PhoneCountry) value;
                // The hook receives the country's countryId, not the PhoneCountry object.
                hook.invoke(option.countryId);
                return Unit.INSTANCE;
            }
            case 1: {
                d1.f1_2 store = (d1.f1_2) value;
                // Here target is the model and value is the holder, the reverse of kinds 0 and 3,
                // where target is the hook.
                ChatSkillAsset model = (ChatSkillAsset) target;
                String id = model.id;
                Regex regex = AccountChatKt.ID_PATTERN;
                store.setValue(id);
                return Unit.INSTANCE;
            }
            case 2: {
                d1.f1_2 cursor = (d1.f1_2) value;
                NativeMessage item = (NativeMessage) target;
                String serverId = item.serverId;
                Regex regex = AccountChatKt.ID_PATTERN;
                // The holder receives the message's serverId string.
                cursor.setValue(serverId);
                return Unit.INSTANCE;
            }
            case 3: {
                Function1 hook = (Function1) target;
                ChatDestination arg = (ChatDestination) value;
                hook.invoke(arg);
                return Unit.INSTANCE;
            }
            // Every kind above 3 lands here, so value must then be an ArchiveRow.
            default: {
                Function1 hook = (Function1) target;
                ArchiveRow row = (ArchiveRow) value;
                hook.invoke(row);
                return Unit.INSTANCE;
            }
        }
    }
}
