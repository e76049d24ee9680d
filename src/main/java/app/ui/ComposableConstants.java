/*
 * Holds one shared ComposableLambda wrapping the single instance of SpacerContent.
 */
package app.ui;

import composition.ComposableLambda;

public abstract class ComposableConstants {
    public static final ComposableLambda placeholderContent = new ComposableLambda(SpacerContent.instance, false, 1012890010);
}
