package app.expo.compose;

/**
 * Marker annotation without members.
 */
public @interface ComposeView {}
