/*
 * Lists the sign-in methods in declaration order, each with a label string, an icon drawable and
 * an OAuthProvider. Phone and Email carry a null provider, so code reading provider must handle
 * null for those two.
 */
package com.galtator.www.account;

import com.galtator.www.R;

public enum AuthMethod {
    Phone(R.string.auth_phone, R.drawable.auth_phone, null),
    Email(R.string.auth_email, R.drawable.auth_email, null),
    Apple(R.string.auth_apple, R.drawable.auth_apple, OAuthProvider.APPLE),
    Google(R.string.auth_google, R.drawable.auth_google, OAuthProvider.GOOGLE),
    Naver(R.string.auth_naver, R.drawable.auth_naver, OAuthProvider.NAVER);

    public final OAuthProvider provider;
    public final int iconRes;
    public final int labelRes;

    AuthMethod(int labelRes, int iconRes, OAuthProvider provider) {
        this.labelRes = labelRes;
        this.iconRes = iconRes;
        this.provider = provider;
    }
}
