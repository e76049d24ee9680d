/*
 * Finds or creates a segment in a singly linked chain whose next links are read and set atomically
 * through SegmentLink.nextUpdater. findSegment walks forward from a given segment and adds new
 * segments with a factory when the chain ends. It stops at the first segment that is not removed
 * and whose id has reached the target, or at the shared CLOSED marker that ends a closed chain.
 */
package app.coroutines;

import app.util.interop.NullMarker;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import kotlin.jvm.functions.Function2;

public abstract class ChannelSegments {

    /**
     * A next link may hold this marker, and findSegment then returns it in place of a segment, so
     * callers compare the result with CLOSED before casting it.
     */
    public static final NullMarker CLOSED;

    static {
        CLOSED = new NullMarker("CLOSED");
    }

    // Walks the linked segments until one with an id of at least j that is not removed,
    // creating and linking missing segments on the way.
    public static final Object findSegment(UpdateCallback uc, long j, Function2 function2){
        AtomicReferenceFieldUpdater atomicReferenceFieldUpdater;

        UpdateCallback updateCallback = uc;

        while (true) {
            // Removed segments are skipped even when their id matches: with ids 3, 4, 5 and j = 5
            // the walk returns 5, or goes on to 6 when 5 is removed.
            if (updateCallback.id >= j && !updateCallback.isRemoved()) {
                return updateCallback;
            }
            atomicReferenceFieldUpdater = SegmentLink.nextUpdater;
            Object obj = atomicReferenceFieldUpdater.get(updateCallback);
            NullMarker nullMarker = CLOSED;
            if (obj == nullMarker) {
                return nullMarker;
            }
            UpdateCallback updateCallback2 = (UpdateCallback) obj;
            if (updateCallback2 == null) {
                // The factory gets the next id and the current segment; if another thread links
                // its own segment first, this one is dropped.
                UpdateCallback invoke = (UpdateCallback) function2.invoke(Long.valueOf(updateCallback.id + 1), updateCallback);
                boolean linked = false;
                do {
                    // The swap is tried again only while the link is still null; once any segment
                    // is linked, the outer loop rereads the link and follows it.
                    if (atomicReferenceFieldUpdater.compareAndSet(updateCallback, null, invoke)) {
                        // If the current segment is marked removed, remove() is called on it now
                        // that a successor is linked.
                        if (updateCallback.isRemoved()) {
                            updateCallback.remove();
                        }
                        linked = true;
                        break;
                    }
                } while (atomicReferenceFieldUpdater.get(updateCallback) == null);
                if (!linked) {
                    continue;
                }
                updateCallback2 = invoke;
            }
            updateCallback = updateCallback2;
        }
    }
}
