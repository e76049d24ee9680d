/*
 * Describes the GDPR_UNDER_13 API event; it shares the /opengdpr path with the consent event and
 * hands responses to a new FlagProvider(6).
 */
package app.singular;

import app.flags.FlagProvider;

public final class GdprUnder13Event extends ApiEvent {
    public GdprUnder13Event(long currentTime) {
        super("GDPR_UNDER_13", currentTime);
    }

    @Override
    public ResponseHandler getHandler() {
        return new FlagProvider(6);
    }

    @Override
    public String getPath() {
        return "/opengdpr";
    }
}
