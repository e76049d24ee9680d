/*
 * Describes the GDPR_CONSENT API event, posted to /opengdpr like the under-13 event, with a new
 * ImageCacheHolder(6) handling each response.
 */
package app.singular;

import app.images.ImageCacheHolder;

public final class GdprConsentEvent extends ApiEvent {
    public GdprConsentEvent(long currentTime) {
        super("GDPR_CONSENT", currentTime);
    }

    @Override
    public ResponseHandler getHandler() {
        return new ImageCacheHolder(6);
    }

    @Override
    public String getPath() {
        return "/opengdpr";
    }
}
