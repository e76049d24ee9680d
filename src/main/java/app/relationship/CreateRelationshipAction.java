/*
 * Click handler that starts creating a relationship record, with at most one creation running at a
 * time. It checks a shared creating flag, clears the previous error and logs a start event tagged
 * with the relation type label. It then hands both states, the inputs and the start time to a
 * CreateRelationshipCoroutine launched in the stored scope.
 */
package app.relationship;

import android.os.SystemClock;

import com.galtator.www.account.AccountSession;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.analytics.AnalyticsManager;
import app.collections.CollectionCapacity;
import app.coroutines.CoroutineLauncher;

public final class CreateRelationshipAction implements Function0 {

    public final boolean enabled;
    public final RelationType relationType;
    public final oc.y_2 scope;
    public final d1.f1_2 creatingState;
    public final d1.f1_2 errorState;
    public final AccountSession accountSession;
    public final ArrayList participants;
    public final Map values;
    public final long timestamp;
    public final Function1 onResult;

    public CreateRelationshipAction(boolean enabled, RelationType relationType, oc.y_2 scope, d1.f1_2 creatingState, d1.f1_2 errorState, AccountSession accountSession, ArrayList participants, Map values, long timestamp, Function1 onResult) {
        this.enabled = enabled;
        this.relationType = relationType;
        this.scope = scope;
        this.creatingState = creatingState;
        this.errorState = errorState;
        this.accountSession = accountSession;
        this.participants = participants;
        this.values = values;
        this.timestamp = timestamp;
        this.onResult = onResult;
    }

    @Override
    public final Object invoke() {
        List relationTypes = RelationshipComponents.relationTypes;
        // creatingState must hold a non-null Boolean, because the guard below unboxes it.
        d1.f1_2 mutableState = this.creatingState;
        // Start only when not already creating and creation is allowed
        if (!((Boolean) mutableState.getValue()).booleanValue() && this.enabled) {
            RelationType relationType = this.relationType;
            // Setting the flag before launching makes later taps fail the guard. Nothing in this
            // class sets it back to false, and the coroutine receives this state.
            mutableState.setValue(Boolean.TRUE);
            d1.f1_2 mutableState2 = this.errorState;
            // The old error is cleared before the new attempt, so an earlier failure is not still
            // shown while creating.
            mutableState2.setValue(null);
            // Milliseconds since boot taken at the tap, which wall-clock changes do not affect,
            // passed to the coroutine alongside the stored timestamp.
            long elapsedRealtime = SystemClock.elapsedRealtime();
            Object obj = AnalyticsManager.lock;
            String str = relationType.label;
            // relationType must be non-null, because its label is read here for the event.
            AnalyticsManager.logEvent("relationship_create_start", CollectionCapacity.mapOf(new Pair("relation_type", str)), null);
            CreateRelationshipCoroutine coroutine = new CreateRelationshipCoroutine(this.accountSession, this.relationType, this.participants, this.values, elapsedRealtime,this.timestamp, this.onResult, mutableState2, mutableState, null);
            CoroutineLauncher.launch(this.scope, null, null, coroutine, 3);
        }
        return Unit.INSTANCE;
    }
}
