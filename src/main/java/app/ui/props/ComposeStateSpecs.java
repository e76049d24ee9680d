/*
 * Holds four shared KeyedLambda holders. Each wraps one StateSpecBodies body with false and its
 * own key, and all are built once when the class first initializes.
 */
package app.ui.props;

import lambdas.KeyedLambda;

/** Lambda holders created once with fixed keys. */
abstract public class ComposeStateSpecs {
    public static final KeyedLambda firstSpec = new KeyedLambda(StateSpecBodies.firstStateSpecBody, false, 778385937);
    public static final KeyedLambda secondSpec = new KeyedLambda(StateSpecBodies.secondStateSpecBody, false, -1073824393);
    public static final KeyedLambda thirdSpec = new KeyedLambda(StateSpecBodies.thirdStateSpecBody, false, 289642877);
    public static final KeyedLambda fourthSpec = new KeyedLambda(StateSpecBodies.fourthStateSpecBody, false, 1542534682);
}
