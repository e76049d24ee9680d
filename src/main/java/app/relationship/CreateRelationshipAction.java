/*
 * Click handler that starts creating a relationship record, with at most one creation running at a
 * time. It checks a shared creating flag, clears the previous error and logs a start event tagged
 * with the relation type label. It then hands both states, the inputs and the start time to a
 * CreateRelationshipCoroutine launched in the stored scope.
 */
package app.relationship;

import android.os.SystemClock;

import com.galtator.www.account.ApiClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.analytics.AnalyticsManager;
import androidx.compose.runtime.MutableState;
import kotlin.collections.MapsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScope;

public final class CreateRelationshipAction implements Function0 {

    public final boolean enabled;
    public final RelationType relationType;
    public final CoroutineScope scope;
    public final MutableState creatingState;
    public final MutableState errorState;
    public final ApiClient accountSession;
    public final ArrayList participants;
    public final Map values;
    public final long timestamp;
    public final Function1 onResult;

    public CreateRelationshipAction(boolean enabled, RelationType relationType, CoroutineScope scope, MutableState creatingState, MutableState errorState, ApiClient accountSession, ArrayList participants, Map values, long timestamp, Function1 onResult) {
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
        // Start only when not already creating and creation is allowed
        if (!((Boolean) this.creatingState.getValue()).booleanValue() && this.enabled) {
            // Setting the flag before launching makes later taps fail the guard. Nothing in this
            // class sets it back to false, and the coroutine receives this state.
            this.creatingState.setValue(Boolean.TRUE);
            // The old error is cleared before the new attempt, so an earlier failure is not still
            // shown while creating.
            this.errorState.setValue(null);
            // Milliseconds since boot taken at the tap, which wall-clock changes do not affect,
            // passed to the coroutine alongside the stored timestamp.
            long elapsedRealtime = SystemClock.elapsedRealtime();
            // relationType must be non-null, because its label is read here for the event.
            AnalyticsManager.INSTANCE.logEvent("relationship_create_start", MapsKt.mapOf(new Pair("relation_type", this.relationType.getKey())), null);
            CreateRelationshipCoroutine coroutine = new CreateRelationshipCoroutine(this.accountSession, this.relationType, this.participants, this.values, elapsedRealtime,this.timestamp, this.onResult, this.errorState, this.creatingState);
            BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, coroutine);
        }
        return Unit.INSTANCE;
    }
}
