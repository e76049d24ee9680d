/*
 * Adapts a two-argument Kotlin function to a single call of c_2.a. The call receives the held
 * activity, the first argument cast to ComposerContext, and ComposeFlags.updateChangedFlags(1),
 * and the method then returns Unit.
 */
package app.ui.props;

import android.app.Activity;

import com.facebook.imagepipeline.nativecode.c_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import runtime.ComposeFlags;
import runtime.ComposerContext;

/** Renders the content bound to the given activity with the passed composer. */
public final class ActivityCallback implements Function2 {

    public final Activity activity;
    public final int mode;

    /**
     * The stored mode comes from the third argument, rv; the second argument is not kept anywhere.
     */
    public ActivityCallback(Activity activity, int mode, int rv) {
        this.mode = rv;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Both branches make the same call, so mode never changes the result, and p2 is ignored in
        // every case.
        switch (this.mode) {
            case 0: {
                ComposerContext composer = (ComposerContext) p1;
                c_2.a(activity, composer, ComposeFlags.updateChangedFlags(1));
                return Unit.INSTANCE;
            }
            default: {
                ComposerContext composer = (ComposerContext) p1;
                c_2.a(activity, composer, ComposeFlags.updateChangedFlags(1));
                return Unit.INSTANCE;
            }
        }
    }
}
