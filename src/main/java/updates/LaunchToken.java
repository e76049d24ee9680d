/*
 * Empty final class whose instances carry no state; only their identity tells them apart.
 */
package updates;

public final class LaunchToken {}
