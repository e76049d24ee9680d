/*
 * Each instance owns an owner reference that starts at null, plus its own Mutex.
 */
package app.dispatch;

import java.util.concurrent.atomic.AtomicReference;

import app.sync.Mutex;
import app.sync.MutexFactory;

public final class AtomicHolder {
    public final AtomicReference ownerRef = new AtomicReference(null);
    public final Mutex scope = MutexFactory.create();
}
