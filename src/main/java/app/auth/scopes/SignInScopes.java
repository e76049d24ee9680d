/*
 * Exposes a default b_2 built from 3; class loading also builds profile and email Scope objects
 * but keeps neither.
 */
package app.auth.scopes;

import com.google.android.gms.common.api.Scope;

import F8.b_2;

public abstract class SignInScopes {
    public static final b_2 DEFAULT_SCOPE = new b_2(3);

    static {
        new Scope(1, "profile");
        new Scope(1, "email");
    }
}
