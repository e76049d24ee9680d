/*
 * Holds one l1.c_2, built at class load from IconSlot.CLOSE_ICON, false and a fixed integer.
 */
package app.archive;

public abstract class ShapeKeys {
    public static final l1.c_2 key;

    static {
        IconSlot slot = IconSlot.CLOSE_ICON;
        key = new l1.c_2(slot, false, -1237613473);
    }
}
