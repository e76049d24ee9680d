/*
 * Holds the app credentials and runtime settings used for link handling, most as public mutable
 * fields with defaults. The constructor requires non-empty credentials, and decodeCredentials may
 * then return a copy with "_sl"-suffixed credentials decoded. handleIntent records the listener,
 * the start time and the launching intent's data. toString renders the credentials, the handler's
 * timeout and the logging settings.
 */
package app.share;

import app.singular.StringUtils;

import deeplink.DdlHandler;

import store.SessionStore;

import text.StringFormatter;

import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class ShareConfig {
    public String appName;
    public DdlHandler ddlHandler;
    public String redirectUrl;
    public String callbackUrl;
    public final String appId;
    public final String secret;
    public boolean debug = false;
    public HashMap headers = new HashMap();
    public long timeoutInSec = 60;
    public boolean logging = false;
    public int logLevel = 6;
    public Uri intentData;
    public LinkHandler listener;
    public SessionStore session;
    public long startTime;
    public boolean fromViewIntent = false;
    public ArrayList pendingItems = new ArrayList();
    public List pendingList = new ArrayList();
    public Boolean useCache = null;
    public Boolean verbose = Boolean.FALSE;
    public String token;
    public ConfigCallback callbackHandler;
    public String[][] tags;
    public Intent intent;
    public List queue = new ArrayList();

    /**
     * Both credentials are final and checked here, so every instance holds non-empty values; an
     * empty appId is reported first even when secret is empty too.
     */
    public ShareConfig(String appId, String secret) {
        super();
        if (StringUtils.isEmpty(appId)) {
            throw new IllegalArgumentException("apiKey can not be null or empty");
        } else if (StringUtils.isEmpty(secret)) {
            throw new IllegalArgumentException("secret can not be null or empty");
        } else {
            this.appId = appId;
            this.secret = secret;
            return;
        }
    }

    public static ShareConfig decodeCredentials(ShareConfig singular){
        String singularApikey = singular.appId;
        String singularSecret = singular.secret;

        // Credentials ending in "_sl" are encoded and get decoded into a copy of the config
        if (singularApikey.endsWith("_sl") || singularSecret.endsWith("_sl")) {
            // Each credential is decoded and reversed on its own, so only one ending in "_sl"
            // changes; if decoding yields an empty string the constructor below throws
            // IllegalArgumentException.
            String apiKey = (singularApikey.endsWith("_sl") ? StringUtils.reverse(StringUtils.decode(singularApikey)) : singularApikey);
            String secret = (singularSecret.endsWith("_sl") ? StringUtils.reverse(StringUtils.decode(singularSecret)) : singularSecret);
            // A new instance is needed because appId and secret are final; every other field is
            // copied by reference, so headers, lists, queue and handlers are shared with the
            // original rather than duplicated.
            ShareConfig singular1 = new ShareConfig(apiKey, secret);
            singular1.appName = singular.appName;
            singular1.ddlHandler = singular.ddlHandler;
            singular1.redirectUrl = singular.redirectUrl;
            singular1.callbackUrl = singular.callbackUrl;
            singular1.debug = singular.debug;
            singular1.headers = singular.headers;
            singular1.timeoutInSec = singular.timeoutInSec;
            singular1.logging = singular.logging;
            singular1.logLevel = singular.logLevel;
            singular1.intentData = singular.intentData;
            singular1.listener = singular.listener;
            singular1.session = singular.session;
            singular1.startTime = singular.startTime;
            singular1.fromViewIntent = singular.fromViewIntent;
            singular1.pendingItems = singular.pendingItems;
            singular1.pendingList = singular.pendingList;
            singular1.useCache = singular.useCache;
            singular1.verbose = singular.verbose;
            singular1.token = singular.token;
            singular1.callbackHandler = singular.callbackHandler;
            singular1.tags = singular.tags;
            singular1.intent = singular.intent;
            singular1.queue = singular.queue;
            return singular1;
        }

        // With no "_sl" suffix on either credential the same instance comes back, so callers must
        // use the return value rather than expect a copy.
        return singular;
    }

    public final void handleIntent(Intent intent, LinkHandler listener, long startTime) {
        DdlHandler handler = this.ddlHandler;
        // A default DdlHandler is created only when none was configured, so a caller-supplied one
        // is kept.
        if (handler == null) {
            this.ddlHandler = new DdlHandler();
        }

        this.listener = listener;
        this.startTime = startTime;
        // A null intent leaves intentData and fromViewIntent as they were; fromViewIntent is only
        // ever set to true here, never cleared.
        if (intent != null) {
            Uri data = intent.getData();
            this.intentData = data;
            if (data != null && "android.intent.action.VIEW".equals(intent.getAction())) {
                this.fromViewIntent = true;
            }
        }

    }

    @Override
    public final String toString() {

        StringBuilder builder2 = new StringBuilder();
        StringBuilder builder1 = builder2;
        builder1.append("apiKey='");
        builder1.append(this.appId);
        builder1.append("', secret='");
        builder1.append(this.secret);
        builder1.append('\'');
        // The handler's class name and timeout appear only when a handler exists; this timeout is
        // the handler's own, not this config's timeoutInSec field.
        if (this.ddlHandler != null) {
            builder1.append(", ddlHandler=");
            DdlHandler handler = this.ddlHandler;
            builder1.append(handler.getClass().getName());
            builder1.append(", timeoutInSec=");
            handler = this.ddlHandler;
            builder1.append(handler.timeoutInSec);
        }

        builder1.append(", logging='");
        builder1.append(this.logging);
        builder1.append("', logLevel='");
        // The builder, logLevel and closing quote are passed to StringFormatter.format, whose
        // result is the returned string.
        return StringFormatter.format(builder1, this.logLevel, '\'');
    }
}
