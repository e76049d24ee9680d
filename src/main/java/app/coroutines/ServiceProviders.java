/*
 * Builds the collection of PlatformHandler providers once, at class load, from a single
 * AndroidPlatformHandler. A failure while creating it is rethrown as ServiceConfigurationError, so
 * the class fails to initialize.
 */
package app.coroutines;

import concurrency.PlatformHandler;

import iteration.IteratorSequences;

import platform.AndroidPlatformHandler;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

import kotlin.sequences.SequencesKt;

public abstract class ServiceProviders {

    public static final Collection<PlatformHandler> providers;

    static {
        Iterator<PlatformHandler> candidates;
        try {
            candidates = Arrays.asList(new PlatformHandler[]{new AndroidPlatformHandler()}).iterator();
        } catch (Throwable t) {
            throw new ServiceConfigurationError(t.getMessage(), t);
        }
        // The iterator is wrapped as a sequence, passed through SequencesKt.M, and the result is
        // cast to a collection.
        providers = (Collection<PlatformHandler>) SequencesKt.M(IteratorSequences.asSequence(candidates));
    }
}
