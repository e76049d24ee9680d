/*
 * Holds a single shared default configuration, created when the class initializes.
 */
package analytics.event;

public abstract class Defaults {
    public static final DefaultConfig defaults = new DefaultConfig();
}
