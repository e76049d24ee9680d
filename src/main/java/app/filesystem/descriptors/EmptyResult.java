/*
 * A Result with no fields, used through one shared instance.
 */
package app.filesystem.descriptors;

public final class EmptyResult extends Result {
    public static final EmptyResult instance = new EmptyResult();
}
