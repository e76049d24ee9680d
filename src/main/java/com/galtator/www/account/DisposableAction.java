/*
 * Resets a state holder when a() is called: tag 0 writes FALSE, and any other tag clears a stored
 * b0.k_2 to null.
 */
package com.galtator.www.account;

public final class DisposableAction implements d1.j0_2 {
    public final int TAG;
    public final d1.f1_2 visible;

    public DisposableAction(int n, d1.f1_2 mutable) {
        this.TAG = n;
        this.visible = mutable;
    }

    @Override
    public final void a() {
        switch (this.TAG) {
            case 0:
                this.visible.setValue(Boolean.FALSE);
                return;
            default:
                // Writes only when something is stored, avoiding a redundant write; a value that
                // is not a b0.k_2 throws ClassCastException.
                if ((b0.k_2)this.visible.getValue() != null) {
                    this.visible.setValue(null);
                }
                return;
        }
    }
}
