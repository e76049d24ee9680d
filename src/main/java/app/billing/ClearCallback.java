/*
 * Releasable that holds a ChatLoaderHost and a kind. In every kind, release() only calls
 * host.getClass(), which throws NullPointerException when host is null and otherwise changes
 * nothing.
 */
package app.billing;

import runtime.Releasable;

public final class ClearCallback implements Releasable {

    public final int kind;

    public final ChatLoaderHost host;

    public ClearCallback(ChatLoaderHost chatLoaderHost, int kind) {
        this.kind = kind;
        this.host = chatLoaderHost;
    }

    @Override
    public final void release() {
        switch (this.kind) {
            case 0:
                host.getClass();
                return;
            default:
                host.getClass();
                return;
        }
    }
}
