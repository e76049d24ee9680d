/*
 * Builds, once at class load, a table that maps each PaymentStatus ordinal to a case number from 1
 * to 7.
 */
package app.billing;

public abstract class PaymentStatusMapping {
    // Case number of each PaymentStatus, indexed by ordinal.
    public static final int[] $SwitchMap$app$billing$PaymentStatus;

    static {
        // The array is sized from values(), so every ordinal has a slot. Each try skips a constant
        // that is missing at run time and leaves its slot at 0.
        int[] cases = new int[PaymentStatus.values().length];
        try {
            cases[PaymentStatus.Complete.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            cases[PaymentStatus.Pending.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            cases[PaymentStatus.Cancelled.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            cases[PaymentStatus.Empty.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            cases[PaymentStatus.Failed.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            cases[PaymentStatus.AccountMismatch.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            // Case numbers follow this listing and not the enum order: Opened has ordinal 4 but
            // gets 7, and Failed, ordinal 5, gets 5.
            cases[PaymentStatus.Opened.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$billing$PaymentStatus = cases;
    }
}
