/*
 * Implementers release their hosted composition in one call; no per-child disposal is offered.
 */
package app.expo.compose;

/**
 * Hosts a composition that can be disposed of as a whole.
 */
public interface ComposeHost {
  void disposeHostedComposition();
}
