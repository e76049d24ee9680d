/*
 * Holds one shared KeyedLambda that wraps StateSpecBodies.animationSpecBody, built once when the
 * class first initializes.
 */
package app.ui.props;

import lambdas.KeyedLambda;

abstract public class AnimationSpec {
    public static final KeyedLambda animationSpec = new KeyedLambda(StateSpecBodies.animationSpecBody, false, 1431986096);
}
