/*
 * Singleton holder for decodeUrl, which percent-decodes a string as UTF-8 and turns any failure
 * into a null result.
 */
package app.image;

import java.net.URLDecoder;

import kotlin.Result;
import kotlin.ResultKt;

public final class ProfileCompanion {
    public static final ProfileCompanion INSTANCE = new ProfileCompanion();

    // Keeps literal '+' signs; returns null when decoding fails.
    public static String decodeUrl(String url) {
        Object result;
        try {
            // URLDecoder turns '+' into a space, so each '+' first becomes "%2B", which decodes
            // back to '+'; for example, "a+b%20c" yields "a+b c".
            String encoded = url.replace("+", "%2B");
            String decoded = URLDecoder.decode(encoded, "UTF-8");
            result = decoded;
        } catch (Throwable error) {
            result = ResultKt.createFailure(error);
        }
        if (result instanceof Result.Failure) {
            result = null;
        }
        return (String)result;
    }
}
