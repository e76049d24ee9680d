/*
 * Wraps one target object plus an int type, and each method casts target to the class it needs, so
 * a method works only on a holder built with a matching target. The methods cover several jobs:
 * forwarding an analytics bundle, cancelling or resuming the continuations in a RequestQueue, and
 * applying insets, rotations and scales to a canvas path. They also read a duration, deliver a
 * location result to a task, and send a one-way binder call on cancel. The no-argument constructor
 * creates type 2 with an empty 16-slot RequestQueue.
 */
package app.location;

import android.location.Location;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.measurement.f0_2;
import com.google.android.gms.internal.measurement.l1_2;
import com.google.android.gms.internal.measurement.u1_2;
import com.google.android.gms.location.LocationResult;

import analytics.AnalyticsHolder;
import analytics.AnalyticsSource;

import callbacks.PendingLocationRequest;

import canvas.CanvasState;

import collect.NameList;

import coroutines.CancelableContinuation;
import coroutines.ContinuationResumer;

import diagnostics.UncheckedLog;

import extension.ExtensionHolder;

import filters.AnalyticsConfig;

import geometry.DurationValue;
import geometry.GeometryLog;
import geometry.PathBuilder;

import java.util.List;
import java.util.concurrent.CancellationException;

import kotlin.Result;
import kotlin.Unit;
import kotlin.ranges.IntProgression;

import listeners.LocationRequestWrapper;

import locationclient.ClientHolder;
import locationclient.LocationService;

import queue.RequestQueue;

import remote.PreconditionsUtil;
import remote.RemoteBinder;
import remote.RemoteCallback;

import requests.RequestEntry;

import tasks.ResultListener;
import tasks.TaskSource;

import timing.CountHolder;
import timing.CountKey;
import timing.EventHolder;
import timing.TimestampExtension;
import timing.TimestampKey;

public final class TypedHolder implements ReportRecord, ResultListener {
    /**
     * Selects the branch in getDuration (3 reads an event holder, anything else a count holder)
     * and in onLocationResult (7 reads a LocationResult, anything else a client holder).
     */
    public final int type;
    public final Object target;

    public TypedHolder(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onBundle(Bundle bundle) {
        AnalyticsHolder holder = (AnalyticsHolder) (AnalyticsSource) target;
        // Throws NullPointerException here if target is null, before any exclusion list is
        // consulted.
        holder.getClass();
        // Nothing is logged when the "clx" origin or the "_ae" event name is on an exclusion list.
        if (!AnalyticsConfig.excludedOrigins.contains("clx") && !AnalyticsConfig.excludedEvents.contains("_ae")) {
            NameList keys = AnalyticsConfig.excludedParameters;
            int count = keys.size;
            int index = 0;
            int noKeyFound;
            Object key;
            // The event is logged only when none of the listed keys is in the bundle
            do {
                noKeyFound = 0;
                if (index >= count) {
                    noKeyFound = 1;
                    break;
                }
                key = keys.get(index);
                ++index;
            } while (!bundle.containsKey((String) key));

            // A zero flag means the loop stopped because the bundle contained one of the excluded
            // keys.
            if (noKeyFound == 0) {
                return;
            }

            // The caller's bundle itself is modified before it is handed to the analytics client.
            bundle.putLong("_r", 1L);
            l1_2 api = (l1_2) holder.analytics.client;
            api.b(new u1_2(api, "clx", "_ae", bundle, true));
            return;
        }
    }

    public final void cancelAll(CancellationException exception) {
        RequestQueue queue = (RequestQueue) target;
        int count = queue.size;
        // The continuations are copied out first, so the cancel loop works over a fixed set even
        // if cancelling changes the queue.
        CancelableContinuation[] pending = new CancelableContinuation[count];
        int index;
        for (index = 0; index < count; ++index) {
            pending[index] = ((RequestEntry) queue.content[index]).continuation;
        }

        for (index = 0; index < count; ++index) {
            pending[index].cancel(exception);
        }

        // After every continuation has been cancelled the queue is expected to be empty. Entries
        // still present are reported, not thrown.
        if (queue.size == 0) {
            return;
        }
        UncheckedLog.report("uncancelled requests present");
    }

    public final void addArc(float left, float top, float right, float bottom, int mode) {
        ((CanvasState) target).getBuilder().addArc(left, top, right, bottom, mode);
    }

    public final void translateSize(float left, float top, float right, float bottom) {
        CanvasState state = (CanvasState) target;
        PathBuilder builder = state.getBuilder();
        // The size packs two float bit patterns, with width in the high 32 bits and height in the
        // low 32.
        float width = Float.intBitsToFloat((int) (state.getSize() >> 32));
        float height = Float.intBitsToFloat((int) (state.getSize() & 4294967295L));
        // Insets shrink the size: with size 100x50, left 10, right 20, top 5, bottom 5, the result
        // is 70x40.
        long widthBits = Float.floatToRawIntBits(width - (left + right));
        int heightBits = Float.floatToRawIntBits(height - (top + bottom));
        // Width in the high 32 bits, height in the low 32 bits
        long newSize = (long) heightBits & 4294967295L | widthBits << 32;
        float newWidth = Float.intBitsToFloat((int) (newSize >> 32));
        float newHeight = Float.intBitsToFloat((int) (newSize & 4294967295L));
        int valid = 0;
        if (newWidth >= 0.0F && newHeight >= 0.0F) {
            valid = 1;
        }

        // A negative dimension is only reported; the new size is still stored below.
        if (valid == 0) {
            GeometryLog.report("Width and height must be greater than or equal to zero");
        }

        state.setSize(newSize);
        // Shifts the origin to the inset corner so later drawing starts at the inset's top-left.
        builder.translate(left, top);
    }

    public final long getDuration() {
        int kind = this.type;
        long result;
        switch (kind) {
            case 3:
                EventHolder holder = (EventHolder) target;
                long value = holder.source.get();
                // 16 marks an unset value, so fall back to the extensions
                if (value == 16L) {
                    // A timestamp extension that holds a set value wins. Otherwise the count
                    // extension is read, and its lookup is cast without a null check.
                    TimestampExtension extension = (TimestampExtension) ExtensionHolder.lookup(holder, TimestampKey.KEY);
                    if (extension != null) {
                        value = extension.value;
                        if (value != 16L) {
                            return value;
                        }
                    }

                    result = ((DurationValue) ExtensionHolder.lookup(holder, CountKey.KEY)).value;
                } else {
                    result = value;
                    return result;
                }
                break;
            default:
                result = ((CountHolder) target).count;
                break;
        }

        return result;
    }

    public final void onLocationResult(PendingLocationRequest request) {
        int kind = this.type;
        switch (kind) {
            case 7:
                LocationResult locationResult = (LocationResult) target;
                TaskSource taskSource = (TaskSource) request.taskSource;
                List locations = locationResult.a;
                int size = locations.size();
                Location location;
                // The last location in the result is used, and an empty list completes the task
                // with null.
                if (size == 0) {
                    location = null;
                } else {
                    --size;
                    location = (Location) locations.get(size);
                }

                // The task is completed before the listener call, so a RemoteException caught
                // below leaves that result in place.
                taskSource.setResult(location);

                try {
                    LocationService service = (LocationService) request.service;
                    PreconditionsUtil.checkNotEmpty("GetCurrentLocation", "Listener type must not be empty");
                    service.registerListener(new LocationRequestWrapper(request), false, new TaskSource());
                } catch (RemoteException exception) {
                }

                return;
            default:
                Object holder = target;
                ((TaskSource) ((ClientHolder) holder).request.taskSource).setResult((Object) null);
                return;
        }
    }

    public final void completeAll() {
        RequestQueue queue = (RequestQueue) target;
        IntProgression range = kotlin.ranges.a_2.S0(0, queue.size);
        int first = range.a;
        int last = range.b;
        // Each entry from range.a through range.b inclusive is resumed with Unit, and only then is
        // the queue cleared.
        if (first <= last) {
            while (true) {
                ContinuationResumer continuation = ((RequestEntry) queue.content[first]).continuation;
                Unit unit = Unit.INSTANCE;
                int resultMarker = Result.b;
                continuation.resumeWith(unit);
                if (first == last) {
                    break;
                }

                ++first;
            }
        }
        queue.clear();
    }

    public final void rotateAround(float degrees, long pivot) {
        PathBuilder builder = ((CanvasState) target).getBuilder();
        float pivotX = Float.intBitsToFloat((int) (pivot >> 32));
        float pivotY = Float.intBitsToFloat((int) (pivot & 4294967295L));
        // Translating to the pivot, applying the rotation and translating back makes the rotation
        // turn about the pivot instead of the origin. For pivot (10, 20) the steps are
        // translate(10, 20), rotate, then translate(-10, -20).
        builder.translate(pivotX, pivotY);
        builder.rotate(degrees);
        builder.translate(-Float.intBitsToFloat((int) (pivot >> 32)), -Float.intBitsToFloat((int) (pivot & 4294967295L)));
    }

    public final void scaleAround(float scaleX, float scaleY, long pivot) {
        PathBuilder builder = ((CanvasState) target).getBuilder();
        float pivotX = Float.intBitsToFloat((int) (pivot >> 32));
        float pivotY = Float.intBitsToFloat((int) (pivot & 4294967295L));
        // Uses the same translate, transform, translate-back pattern as rotateAround, so scaling
        // is centred on the packed pivot.
        builder.translate(pivotX, pivotY);
        builder.scale(scaleX, scaleY);
        builder.translate(-Float.intBitsToFloat((int) (pivot >> 32)), -Float.intBitsToFloat((int) (pivot & 4294967295L)));
    }

    public final void moveTo(float x, float y) {
        ((CanvasState) target).getBuilder().translate(x, y);
    }

    @Override
    public final void onCanceled() {
        RemoteCallback callback = (RemoteCallback) target;
        try {
            f0_2 binder = (RemoteBinder) callback;
            Parcel parcel = binder.G();
            try {
                // Flag 1 is IBinder.FLAG_ONEWAY, so no reply parcel is passed. The finally block
                // recycles the request parcel even when transact throws.
                binder.b.transact(2, parcel, (Parcel) null, 1);
            } finally {
                parcel.recycle();
            }
        } catch (RemoteException exception) {
        }

    }

    public TypedHolder() {
        type = 2;
        target = new RequestQueue(new RequestEntry[16]);
    }
}
