/*
 * Subclass of EventType that only adds the constant DEFAULT_TYPE, equal to 0.
 */
package app.singular;

public final class DefaultEventType extends EventType {
    public static final int DEFAULT_TYPE = 0;
}
