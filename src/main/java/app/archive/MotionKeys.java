/*
 * Holds one l1.c_2, built at class load from IconSlot.GRABBER, false and a fixed integer.
 */
package app.archive;

public abstract class MotionKeys {
    public static final l1.c_2 key;

    static {
        IconSlot slot = IconSlot.GRABBER;
        key = new l1.c_2(slot, false, 1503426798);
    }
}
