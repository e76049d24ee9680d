/*
 * Describes three OAuth sign-in providers, each with a client id, a redirect address and an
 * authorize endpoint. buildAuthUri creates the browser URI that starts a login. isCallbackUri then
 * recognises the app deep link that comes back, when it is given the same state value.
 */
package com.galtator.www.account

import android.net.Uri

enum class OAuthProvider(
    val clientId: String,
    val redirectUri: String,
    val authUrl: String
) {
    GOOGLE(
        clientId = "YOUR_GOOGLE_CLIENT_ID",
        redirectUri = "https://assets.example/public/google-oauth-redirect.html",
        authUrl = "https://accounts.google.com/o/oauth2/v2/auth"
    ),
    NAVER(
        clientId = "YOUR_NAVER_CLIENT_ID",
        redirectUri = "https://assets.example/public/naver-oauth-redirect.html",
        authUrl = "https://nid.naver.com/oauth2.0/authorize"
    ),
    APPLE(
        clientId = "YOUR_APPLE_SERVICE_ID",
        redirectUri = "https://app.example/api/login/oauth-apple-callback",
        authUrl = "https://appleid.apple.com/auth/authorize"
    );

    // True when the deep link is this provider's callback and carries exactly the expected state.
    fun isCallbackUri(uri: Uri, state: String): Boolean {
        return state.isNotEmpty() &&
            uri.scheme == "exampleapp" &&
            uri.authority == "oauth" &&
            uri.path == "/${name.lowercase()}" &&
            uri.getQueryParameters("state") == listOf(state)
    }

    /**
     * Every provider gets client_id, redirect_uri and state, followed by its own parameters. Only
     * GOOGLE uses the nonce.
     */
    fun buildAuthUri(state: String, nonce: String): Uri {
        val builder = Uri.parse(authUrl).buildUpon()
            .appendQueryParameter("client_id", clientId)
            .appendQueryParameter("redirect_uri", redirectUri)
            .appendQueryParameter("state", state)
        // The when covers every constant, so a new provider needs its own branch here.
        when (this) {
            GOOGLE -> {
                // Google returns an ID token directly, tied to the nonce. select_account makes it
                // show the account chooser.
                builder.appendQueryParameter("response_type", "id_token")
                builder.appendQueryParameter("scope", "openid email profile")
                builder.appendQueryParameter("nonce", nonce)
                builder.appendQueryParameter("prompt", "select_account")
            }

            NAVER -> builder.appendQueryParameter("response_type", "code")

            APPLE -> {
                builder.appendQueryParameter("response_type", "code")
                // Apple posts its code as a form to redirectUri, which is an https endpoint rather
                // than the deep link.
                builder.appendQueryParameter("response_mode", "form_post")
                builder.appendQueryParameter("scope", "name email")
            }
        }
        return builder.build()
    }
}
