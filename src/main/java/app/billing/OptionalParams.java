/*
 * Immutable holder of an id, an enabled flag and a ChatRecordRef, where a mask can reset the last
 * two to false and null.
 */
package app.billing;

public final class OptionalParams {

    public final int id;

    public final boolean enabled;

    public final ChatRecordRef recordRef;

    public OptionalParams(int id, boolean enabled, ChatRecordRef recordRef, int defaultsMask) {
        // Bits 2 and 4 of the mask select the defaults of the optional arguments.
        enabled = (defaultsMask & 2) != 0 ? false : enabled;
        // For example, mask 6 yields false and null, mask 0 keeps both arguments, and id is never
        // masked.
        recordRef = (defaultsMask & 4) != 0 ? null : recordRef;
        this.id = id;
        this.enabled = enabled;
        this.recordRef = recordRef;
    }
}
