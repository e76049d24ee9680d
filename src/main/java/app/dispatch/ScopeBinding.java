/*
 * Pairs an InputSource with a FlowSubscription in two final fields that the constructor sets once.
 */
package app.dispatch;

import app.coroutines.FlowSubscription;
import app.foundation.InputSource;

public final class ScopeBinding {
    public final InputSource spec;
    public final FlowSubscription state;

    public ScopeBinding(InputSource inputSource, FlowSubscription flowSubscription) {
        this.spec = inputSource;
        this.state = flowSubscription;
    }
}
