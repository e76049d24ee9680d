/*
 * Queue of Runnables that hands each operation to the current QueueCore. When a core reports it
 * can no longer serve the call, the core returned by next() is swapped in with a compare-and-set
 * on _cur$volatile, and the call is retried. All threads share that one reference, so only a
 * thread whose snapshot is still current can make the swap.
 */
package app.coroutines;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public class LockFreeQueue {

    public static final AtomicReferenceFieldUpdater STATE_UPDATER =
            AtomicReferenceFieldUpdater.newUpdater(LockFreeQueue.class, Object.class, "_cur$volatile");

    private volatile Object _cur$volatile;

    public LockFreeQueue() {
        this._cur$volatile = new QueueCore(8, false);
    }

    public final boolean addLast(Runnable element) {
        while (true) {
            Object attempt;

            QueueCore cur = (QueueCore)STATE_UPDATER.get(this);
            // Result codes: 0 added, 1 this core must be replaced by next(), 2 the add is refused
            // and false is returned, and any other code retries on a freshly read reference.
            int addLast = cur.addLast(element);

            if (addLast == 0) return true;

            if (addLast != 1) {
                if (addLast == 2) return false;
                continue;

            } else {
                attempt = cur.next();
            }
            AtomicReferenceFieldUpdater atomicReferenceFieldUpdater = STATE_UPDATER;

            // Tries the swap until it succeeds or another thread has already replaced cur; either
            // way the outer loop rereads the reference and retries.
            while (!atomicReferenceFieldUpdater.compareAndSet(this, cur, attempt)) {
                if (atomicReferenceFieldUpdater.get(this) != cur) break;
            }
        }
    }

    public final void close() {
        Object attempt;

        while (true) {
            QueueCore cur = (QueueCore)STATE_UPDATER.get(this);
            // A core that accepts the close ends the call; otherwise it is replaced and close is
            // retried on the next core.
            if (cur.close()) return;
            attempt = cur.next();

            AtomicReferenceFieldUpdater atomicReferenceFieldUpdater = STATE_UPDATER;

            while (!atomicReferenceFieldUpdater.compareAndSet(this, cur, attempt)) {
                if (atomicReferenceFieldUpdater.get(this) != cur) break;
            }
        }
    }

    public final int size() {
        QueueCore cur = (QueueCore)STATE_UPDATER.get(this);
        // Only the current core's state is read. For head 1073741822 and tail 2 the masked
        // difference wraps: (2 - 1073741822) & 0x3fffffff = 4.
        long state = QueueCore.stateUpdater.get(cur);
        // Tail index (bits 30..59) minus head index (bits 0..29), masked to 30 bits.
        return (int) ((state & 0xfffffffc0000000L) >> 30) - (int) (0x3fffffffL & state) & 0x3fffffff;
    }

    public final Object removeFirstOrNull() {
        QueueCore cur;
        Object attempt;

        while (true) {
            cur = (QueueCore)STATE_UPDATER.get(this);
            Object rh = cur.removeFirstOrNull();

            // RETRY_MARKER means the core must be replaced; any other value is returned to the
            // caller.
            if (rh != QueueCore.RETRY_MARKER) return rh;

            attempt = cur.next();
            AtomicReferenceFieldUpdater atomicReferenceFieldUpdater = STATE_UPDATER;

            while (!atomicReferenceFieldUpdater.compareAndSet(this, cur, attempt)) {
                if (atomicReferenceFieldUpdater.get(this) != cur) break;
            }
        }
    }
}
