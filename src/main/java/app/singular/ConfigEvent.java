/*
 * Describes the CONFIG API event: it posts to the /config path and passes its response to a
 * CacheStore built around this event.
 */
package app.singular;

import app.cache.CacheStore;
import app.logging.TaggedLogger;

public final class ConfigEvent extends ApiEvent {
    public static final TaggedLogger logger = new TaggedLogger(ConfigEvent.class.getSimpleName());

    public ConfigEvent(long currentTime) {
        super("CONFIG", currentTime);
    }

    @Override
    public ResponseHandler getHandler() {
        // A new handler is created on every call, each holding this event.
        return new CacheStore(this);
    }

    @Override
    public String getPath() {
        return "/config";
    }
}
