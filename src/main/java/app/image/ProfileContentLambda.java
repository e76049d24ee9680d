/*
 * Captures the arguments for BitmapLoader.AsyncImage and replays them when invoked with a Composer
 * and an Integer. invoke casts both arguments, null-checks the Integer through getClass, and sets
 * the lowest bit of changedFlags before passing it through StateFactory.updateChangedFlags.
 * defaultFlags is forwarded unchanged. Both switch branches make the same call, so every kind
 * value behaves alike, and the result is always Unit.INSTANCE.
 */
package app.image;

import java.net.URI;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import runtime.Composer;
import runtime.StateFactory;

public final class ProfileContentLambda implements Function2 {
    public final ui.Modifier2 config;
    public final boolean isActive;
    public final boolean isEnabled;
    public final composable.ComposableLambda callback;
    /**
     * Forwarded with the lowest bit forced on; for example, 4 becomes 5 before updateChangedFlags.
     */
    public final int changedFlags;
    public final URI uri;
    public final int defaultFlags;

    public final int kind;

    public ProfileContentLambda(URI uri, boolean isEnabled, ui.Modifier2 config, boolean isActive, composable.ComposableLambda callback, int changedFlags, int defaultFlags, int kind) {
        this.kind = kind;
        this.uri = uri;
        this.isEnabled = isEnabled;
        this.config = config;
        this.isActive = isActive;
        this.callback = callback;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object helperObj, Object pageObj) {
        switch (kind) {
            case 0:
                Composer composer = (Composer) helperObj;
                Integer id = (Integer) pageObj;
                // Throws NullPointerException when the second argument is null; a non-Integer
                // argument has already failed the cast with ClassCastException.
                id.getClass();
                var v1 = StateFactory.updateChangedFlags(changedFlags | 1);
                var v2 = defaultFlags;
                BitmapLoader.AsyncImage(uri, isEnabled, config, isActive, callback, composer, v1, v2);
                return Unit.INSTANCE;
            default:
                composer = (Composer) helperObj;
                id = (Integer) pageObj;
                id.getClass();
                v1 = StateFactory.updateChangedFlags(changedFlags | 1);
                v2 = defaultFlags;
                BitmapLoader.AsyncImage(uri, isEnabled, config, isActive, callback, composer, v1, v2);
                return Unit.INSTANCE;
        }
    }
}
