/*
 * A value object pairing a capture time with a list of rows. Equality, hash and text forms are all
 * derived from both fields.
 */
package com.galtator.www.account;

import java.util.ArrayList;

public final class AccountSnapshot {
    public final long capturedAt;
    public final ArrayList rows;

    public AccountSnapshot(long capturedAt, ArrayList rows) {
        this.capturedAt = capturedAt;
        this.rows = rows;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof AccountSnapshot) {
                AccountSnapshot snapshot = (AccountSnapshot) other;
                if (this.capturedAt == snapshot.capturedAt) {
                    // Rows compare element by element through ArrayList.equals, so two snapshots
                    // with equal contents but different list instances are still equal. rows must
                    // not be null.
                    if (this.rows.equals(snapshot.rows)) {
                        return true;
                    }
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // This hash matches equals. For example, capturedAt 0 and an empty list give 0*31 + 1 = 1.
        return this.rows.hashCode() + (Long.hashCode(this.capturedAt) * 31);
    }

    @Override
    public String toString() {
        return "Snapshot(capturedAt=" + this.capturedAt + ", rows=" + this.rows + ")";
    }
}
