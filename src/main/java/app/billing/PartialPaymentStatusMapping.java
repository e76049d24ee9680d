/*
 * Builds a table from PaymentStatus ordinals to case numbers 1 to 3, and it covers only Complete,
 * Cancelled and Failed.
 */
package app.billing;

public abstract class PartialPaymentStatusMapping {
    // Case number of each handled PaymentStatus, indexed by ordinal.
    public static final int[] $SwitchMap$app$billing$PaymentStatus;

    static {
        // The other four statuses keep 0, a value no listed case uses; Pending, for example, sits
        // at ordinal 1 with 0.
        int[] cases = new int[PaymentStatus.values().length];
        try {
            cases[PaymentStatus.Complete.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            cases[PaymentStatus.Cancelled.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            cases[PaymentStatus.Failed.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$billing$PaymentStatus = cases;
    }
}
