/*
 * Holds one l1.c_2, built at class load from IconSlot.EDIT_ICON, false and a fixed integer.
 */
package app.archive;

public abstract class TextStyleKeys {
    public static final l1.c_2 key;

    static {
        IconSlot slot = IconSlot.EDIT_ICON;
        key = new l1.c_2(slot, false, -555881093);
    }
}
