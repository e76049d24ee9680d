/*
 * Callback that collapses an edit state and sends one profile change, the inverted care-person
 * flag, through ArchiveDetailKt2.refreshChart. It captures every state holder, the coroutine
 * scope, session, profile, user id and repository that refreshChart needs, and forwards them in a
 * fixed order. A new parameter of refreshChart must therefore be added both here and where this
 * object is built. The payload is built fresh on every call from the carePerson value fixed at
 * construction.
 */
package app.archive;

import android.content.Context;

import com.galtator.www.account.AccountSession;
import com.galtator.www.account.CloudProfile;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import archive.ArchiveUi;

public final class CloudProfileSyncAction implements Function0 {
    public final d1.f1_2 editState;
    public final boolean carePerson;
    public final oc.y_2 dispatcher;
    public final d1.f1_2 nameState;
    public final d1.f1_2 saveState;
    public final d1.f1_2 errorState;
    public final AccountSession account;
    public final CloudProfile profile;
    public final String userId;
    public final Function1 onDone;
    public final Context context;
    public final d1.f1_2 pendingState;
    /**
     * Passed by reference, so refreshChart receives this same list on every call of this instance.
     */
    public final ArrayList items;
    public final m1.b_2 repository;
    public final d1.f1_2 dialogState;
    public final d1.f1_2 progressState;
    public final d1.f1_2 resultState;
    public final d1.f1_2 selectionState;
    public final d1.f1_2 sortState;
    public final d1.f1_2 hintState;

    public CloudProfileSyncAction(d1.f1_2 mutableState, boolean z, oc.y_2 coroutineScope, d1.f1_2 mutableState2, d1.f1_2 mutableState3, d1.f1_2 mutableState4, AccountSession accountSession, CloudProfile cloudProfile, String str, Function1 function1, Context context, d1.f1_2 mutableState5, ArrayList arrayList, m1.b_2 aVar, d1.f1_2 mutableState6, d1.f1_2 mutableState7, d1.f1_2 mutableState8, d1.f1_2 mutableState9, d1.f1_2 mutableState10, d1.f1_2 mutableState11) {
        this.editState = mutableState;
        this.carePerson = z;
        this.dispatcher = coroutineScope;
        this.nameState = mutableState2;
        this.saveState = mutableState3;
        this.errorState = mutableState4;
        this.account = accountSession;
        this.profile = cloudProfile;
        this.userId = str;
        this.onDone = function1;
        this.context = context;
        this.pendingState = mutableState5;
        this.items = arrayList;
        this.repository = aVar;
        this.dialogState = mutableState6;
        this.progressState = mutableState7;
        this.resultState = mutableState8;
        this.selectionState = mutableState9;
        this.sortState = mutableState10;
        this.hintState = mutableState11;
    }

    @Override
    public final Object invoke() {
        // Collapses the edit state before the request is built; editState is also handed to
        // refreshChart further down as a separate argument.
        ArchiveDetailKt2.setExpanded(this.editState, false);
        dd.s_2 builder = new dd.s_2();
        // Sends the flipped care-person flag
        ArchiveUi.putBoolean(builder, "isCarePerson", !this.carePerson);
        Unit unit = Unit.INSTANCE;
        kotlinx.serialization.json.c_2 jsonElementBuild = builder.a();
        // carePerson is final, so every call on one instance sends the same flipped value; calling
        // twice does not flip it back. The trailing false is fixed for every call.
        ArchiveDetailKt2.refreshChart(this.dispatcher, this.nameState, this.saveState, this.errorState, this.account, this.profile, this.userId, this.onDone, this.context, this.pendingState, this.items, this.repository, this.dialogState, this.editState, this.progressState, this.resultState, this.selectionState, this.sortState, this.hintState, jsonElementBuild, false);
        return Unit.INSTANCE;
    }
}
