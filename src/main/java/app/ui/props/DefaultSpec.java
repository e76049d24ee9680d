/*
 * Holds one shared KeyedLambda that wraps the DockedSearchBarContent singleton rather than a body
 * field.
 */
package app.ui.props;

import lambdas.KeyedLambda;

abstract public class DefaultSpec {
    public static final KeyedLambda defaultSpec = new KeyedLambda(DockedSearchBarContent.INSTANCE, false, 304213221);
}
