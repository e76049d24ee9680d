/*
 * Holds the single PrefsStore that PrefsStore.init returns, created when this class loads.
 */
package app.storage;

public abstract class InstanceHolder {
    public static final PrefsStore instance = new PrefsStore();
}
