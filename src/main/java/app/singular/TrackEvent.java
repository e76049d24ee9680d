/*
 * Describes the generic EVENT API event, sent to /event, with each response handled by a new
 * TrackingHandler built with argument 7.
 */
package app.singular;

import app.logging.TaggedLogger;
import app.tracking.TrackingHandler;

public final class TrackEvent extends ApiEvent {
    public static final TaggedLogger logger = new TaggedLogger(TrackEvent.class.getSimpleName());

    public TrackEvent(long currentTime) {
        super("EVENT", currentTime);
    }

    @Override
    public ResponseHandler getHandler() {
        return new TrackingHandler(7);
    }

    @Override
    public String getPath() {
        return "/event";
    }
}
