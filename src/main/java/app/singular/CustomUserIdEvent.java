/*
 * Describes the CUSTOM_USER_ID API event, sent to the /set_device_for_custom_id path, whose
 * response goes to a fresh PropertyFlags handler built with the argument 6.
 */
package app.singular;

import app.logging.TaggedLogger;
import app.props.PropertyFlags;

public final class CustomUserIdEvent extends ApiEvent {
    public static final TaggedLogger logger = new TaggedLogger(CustomUserIdEvent.class.getSimpleName());

    public CustomUserIdEvent(long currentTime) {
        super("CUSTOM_USER_ID", currentTime);
    }

    @Override
    public ResponseHandler getHandler() {
        return new PropertyFlags(6);
    }

    @Override
    public String getPath() {
        return "/set_device_for_custom_id";
    }
}
