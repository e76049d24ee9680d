/*
 * Reacts to each Boolean value it receives. On true, and only while the account state holds no
 * DeviceContact, it runs SessionVerification.verify with the captured payload, callback, token,
 * client, email and the progress, error and account states. The suspension marker from verify is
 * passed back so the caller can suspend, while any other outcome, and a false value, yields Unit.
 */
package com.galtator.www.account;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.text.Regex;
import kotlinx.serialization.json.JsonObject;

public final class SessionCheckSuspend implements rc.i_2 {
    public final d1.f1_2 accountState;
    public final JsonObject payload;
    public final Function2 onResult;
    public final String token;
    public final AccountClient client;
    public final String email;
    public final d1.f1_2 progress;
    public final d1.f1_2 error;

    public SessionCheckSuspend(d1.f1_2 mutableState, JsonObject json, Function2 function2, String str, AccountClient client, String str2, d1.f1_2 mutableState2, d1.f1_2 mutableState3) {
        this.accountState = mutableState;
        this.payload = json;
        this.onResult = function2;
        this.token = str;
        this.client = client;
        this.email = str2;
        this.progress = mutableState2;
        this.error = mutableState3;
    }

    @Override
    public final Object d(Object obj, Continuation continuation) {
        if (((Boolean) obj).booleanValue()) {
            Regex pattern = ChatSkillLauncher.pattern;
            if (((DeviceContact) this.accountState.getValue()) == null) {
                Object f = SessionVerification.verify(this.payload, this.onResult, this.token, this.client, this.email, this.progress, this.error, this.accountState, continuation);
                return f == CoroutineSingletons.COROUTINE_SUSPENDED ? f : Unit.INSTANCE;
            }
        }
        return Unit.INSTANCE;
    }
}
