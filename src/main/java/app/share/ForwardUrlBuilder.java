/*
 * Builds the URL to forward to from a target url and an incoming link uri, and exposes the link's
 * query parameters. The constructor may merge the link's parameters into the url, then stores the
 * result with the title, share flag and original uri. getQueryParams lazily builds and caches a
 * name-to-value map of the uri's parameters.
 */
package app.share;

import app.singular.StringUtils;
import app.singular.ReservedParams;

import android.net.Uri;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import screens.util.ScreenHelpers;

public final class ForwardUrlBuilder {
    public final String url;
    public final String title;
    public final boolean fromShare;
    public final Uri uri;
    public HashMap queryParams;

    public ForwardUrlBuilder(String url, String title, boolean fromShare, Uri uri) {
        super();
        if (!StringUtils.isEmpty(url) && !StringUtils.isEmpty(uri.toString())) {
            Uri uri1 = Uri.parse(url);
            Uri.Builder uri1builder = uri1.buildUpon();
            String forwardKver = uri.getQueryParameter("_forward_params");
            // With "_forward_params=2" the link's own query parameters are appended,
            // except reserved ones and ones the url already has
            if (!StringUtils.isEmpty(forwardKver) && forwardKver.equals("2")) {
                // Snapshot of the url's own parameter names, taken before anything is appended, so
                // a link parameter the url already has keeps the url's value. Example: url "…?x=1"
                // and link "…?_forward_params=2&x=9&y=5" drop x=9 and append y=5 if y is not
                // reserved.
                Set existingQueryParams = new HashSet(uri1.getQueryParameterNames());
                Iterator payloadParams = uri.getQueryParameterNames().iterator();

                while (payloadParams.hasNext()) {
                    Object next = payloadParams.next();
                    String key = (String) next;
                    String value;
                    if (!ReservedParams.reservedNames.contains(key) && !existingQueryParams.contains(key)) {
                        // getQueryParameter returns the first value for a name, so a repeated link
                        // parameter is forwarded only once.
                        value = uri.getQueryParameter(key);
                        uri1builder.appendQueryParameter(key, value);
                    }
                }

                Uri it = uri1builder.build();
                url = it.toString();
            }
        }
        this.url = url;
        this.title = title;
        this.fromShare = fromShare;
        this.uri = uri;
    }

    public final HashMap getQueryParams() {
        // The map is cached only when the uri is valid; otherwise every call returns a fresh empty
        // map and nothing is stored.
        if (queryParams == null && ScreenHelpers.isValidUri(this.uri)) {
            Set names = this.uri.getQueryParameterNames();
            queryParams = new HashMap(names.size());
            Iterator iterator = names.iterator();

            while (iterator.hasNext()) {
                String param = (String) iterator.next();
                queryParams.put(param, uri.getQueryParameter(param));
            }
        }

        return queryParams != null ? queryParams : new HashMap();
    }


}
