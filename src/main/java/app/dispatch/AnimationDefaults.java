/*
 * Holds one shared AnimTarget, built from four fixed floats when the class loads.
 */
package app.dispatch;

import app.animation.AnimTarget;

public abstract class AnimationDefaults {
    public static final AnimTarget DEFAULT_EASING;

    static {
        DEFAULT_EASING = new AnimTarget(0.1f, 0.1f, 0.0f, 1.0f);
    }
}
