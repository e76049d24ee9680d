/*
 * Stateless value implementing b_2, offered as one shared instance. Equality accepts the same
 * object or another NullOptions, then returns the combined C_2.k result over five null pairs; the
 * hash never varies.
 */
package app.auth.scopes;

import D8.C_2;

import java.util.Arrays;

import B8.b_2;

public final class NullOptions implements b_2 {

    @Override
    public boolean equals(Object o) {
        if (o == this){
            return true;
        }

        // Rejects null and every other type, including other b_2 implementations.
        if (!(o instanceof NullOptions)){
            return false;
        }

        // Every optional field of this instance is unset, so each pair compares as null
        return C_2.k(null, null) && C_2.k(null, null) && C_2.k(null, null) && C_2.k(null, null) && C_2.k(null, null);
    }

    @Override
    public int hashCode() {
        // The array holds only constants, so every NullOptions hashes to the same value,
        // consistent with an equals that reads no instance state.
        int result = Arrays.hashCode(new Object[]{
                Boolean.FALSE,
                Boolean.FALSE,
                null,
                Boolean.FALSE,
                Boolean.FALSE,
                null,
                null,
                null,
                null
        });

        return result;
    }

    public static final NullOptions instance = new NullOptions();
}
