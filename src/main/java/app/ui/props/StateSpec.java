/*
 * Holds one shared KeyedLambda that wraps StateSpecBodies.stateSpecBody, built once when the class
 * first initializes.
 */
package app.ui.props;

import lambdas.KeyedLambda;

abstract public class StateSpec {
    public static final KeyedLambda stateSpec = new KeyedLambda(StateSpecBodies.stateSpecBody, false, -45248658);
}
