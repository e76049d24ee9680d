/*
 * Unchecked exception carrying the absent Feature; getMessage builds "Missing " plus
 * String.valueOf(feature) on each call, so a null feature reads "Missing null".
 */
package app.auth.client;

import common.Feature;

public final class MissingFeatureException extends UnsupportedOperationException {
    public final Feature feature;

    @Override
    public final String getMessage() {
        String result = "Missing ";
        return result.concat(String.valueOf(feature));
    }

    public MissingFeatureException(Feature feature) {
        this.feature = feature;
    }
}
