package analytics.event;

import java.util.ArrayList;

/**
 * Holds the shared PageIdentity instance,
 * registered once to the AgentCore listeners.
 */
public abstract class ListenerRegistrar {
    public static final PageIdentity listener;

    static {
        listener = new PageIdentity();
        AgentCore core = AgentCore.getInstance();
        if ((ArrayList) core.listeners == null) {
            core.listeners = new ArrayList();
        }

        if (!((ArrayList) core.listeners).contains(listener)) {
            ((ArrayList) core.listeners).add(listener);
        }
    }
}
