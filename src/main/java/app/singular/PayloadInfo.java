/*
 * Mutable holder for a key, its value and an enabled flag.
 */
package app.singular;

public final class PayloadInfo {
    public String key;
    public String value;
    public boolean enabled;
}
