/*
 * Payment outcomes whose declaration order fixes the ordinals used by the mapping tables.
 */
package app.billing;

public enum PaymentStatus {
    Complete,
    Pending,
    Cancelled,
    Empty,
    Opened,
    Failed,
    AccountMismatch,
    NoRestore;

    PaymentStatus() {
    }
}
