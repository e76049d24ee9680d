/*
 * Builds three AnimationSpec constants once, when the class loads.
 */
package app.dispatch;

import app.animation.AnimTarget;
import app.animation.AnimationSpec;
import app.animation.EasingConstants;

public abstract class TweenSpecs {
    public static final AnimationSpec quickSpec;
    public static final AnimationSpec slowSpec;
    public static final AnimationSpec standardSpec;

    static {
        // The standard and slow specs share this single AnimTarget instance and differ only in
        // their first argument; the quick spec uses EasingConstants.DEFAULT instead.
        AnimTarget animTarget = new AnimTarget(0.4f, 0.0f, 0.6f, 1.0f);
        quickSpec = new AnimationSpec(120, 0, EasingConstants.DEFAULT);
        standardSpec = new AnimationSpec(150, 0, animTarget);
        slowSpec = new AnimationSpec(120, 0, animTarget);
    }
}
