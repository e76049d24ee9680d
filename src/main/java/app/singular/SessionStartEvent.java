/*
 * Describes the SESSION_START API event, posted to /start. It is marked high priority when built,
 * and each response goes to a new TaggedHolder bound to this event with argument 8.
 */
package app.singular;

import app.logging.TaggedLogger;
import app.support.TaggedHolder;

public final class SessionStartEvent extends ApiEvent {
    public static final TaggedLogger logger = new TaggedLogger(SessionStartEvent.class.getSimpleName());
    /**
     * Starts at 0; nothing in this class changes it.
     */
    public int count = 0;

    public SessionStartEvent(long currentTime) {
        super("SESSION_START", currentTime);
        this.highPriority = true;
    }

    @Override
    public ResponseHandler getHandler() {
        return new TaggedHolder(this, 8);
    }

    @Override
    public String getPath() {
        return "/start";
    }
}
