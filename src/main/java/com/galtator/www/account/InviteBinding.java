/*
 * A value pair of an integer message and a rewarded flag. Equality, hash and text form all use
 * both fields.
 */
package com.galtator.www.account;

public final class InviteBinding {
    public final int message;
    public final boolean rewarded;

    public InviteBinding(int message, boolean rewarded) {
        this.message = message;
        this.rewarded = rewarded;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof InviteBinding)) {
            return false;
        } else {
            InviteBinding binding = (InviteBinding) other;
            if (this.message != binding.message) {
                return false;
            } else {
                return this.rewarded == binding.rewarded;
            }
        }
    }

    @Override
    public int hashCode() {
        // Example: message 2 with rewarded true gives 2*31 + 1231 = 1293, since
        // Boolean.hashCode(true) is 1231.
        return Boolean.hashCode(this.rewarded) + (Integer.hashCode(this.message) * 31);
    }

    @Override
    public String toString() {
        return "InviteBinding(message=" + this.message + ", rewarded=" + this.rewarded + ")";
    }
}
