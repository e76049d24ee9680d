/*
 * Value holder that pairs a list of place suggestions with a flag. Equality, hashing and text form
 * are all built from both fields.
 */
package app.onboarding;

import java.util.ArrayList;

public final class BirthPlaceResults {
    public final ArrayList suggestions;
    public final boolean fromGoogle;

    public BirthPlaceResults(ArrayList suggestions, boolean fromGoogle) {
        this.suggestions = suggestions;
        this.fromGoogle = fromGoogle;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean matches;

        if (this == obj) {
            matches = true;
        } else if (!(obj instanceof BirthPlaceResults)){
            matches = false;
        } else {
            // List comparison uses ArrayList.equals, so two lists match only when they hold equal
            // elements in the same order. A null suggestions list throws NullPointerException
            // here.
            if (this.suggestions.equals(((BirthPlaceResults)obj).suggestions) && this.fromGoogle == ((BirthPlaceResults)obj).fromGoogle) {
                matches = true;
            } else {
                matches = false;
            }
        }
        return matches;
    }

    @Override
    public final int hashCode() {
        int hash = this.suggestions.hashCode();
        int fromGoogleHash = Boolean.hashCode(this.fromGoogle);
        // The hash is 31 times the list hash plus Boolean.hashCode, which is 1231 for true and
        // 1237 for false. An empty list hashes to 1, so an empty list with true gives 31 + 1231 =
        // 1262.
        return fromGoogleHash + hash * 31;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("BirthPlaceResults(suggestions=");
        sb.append(this.suggestions);
        sb.append(", fromGoogle=");
        sb.append(this.fromGoogle);
        sb.append(")");
        return sb.toString();
    }
}
