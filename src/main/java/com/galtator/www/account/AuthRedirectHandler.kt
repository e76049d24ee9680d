/*
 * Completes an OAuth sign-in once a redirect URI arrives. invoke reads the current callback URI,
 * removes it from the pending flow, and checks it against the provider and state expected for the
 * sign-in in progress. It then clears those expectations so the same redirect cannot be replayed.
 * A valid callback becomes a payload that oauthLoginRequest sends in the given scope; an invalid
 * one may set an error string resource.
 */
package com.galtator.www.account

import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Stable
import androidx.compose.runtime.State
import com.galtator.www.account.AccountPayloads.decodeJwtPayload
import com.galtator.www.account.AccountPayloads.getStringField
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import com.galtator.www.R

@Stable
class AuthRedirectHandler(
    private val pendingCallbackUri: MutableStateFlow<Uri?>,
    private val scope: CoroutineScope,
    private val callbackUri: State<Uri?>,
    private val expectedProvider: MutableState<OAuthProvider?>,
    private val expectedState: MutableState<String>,
    private val expectedNonce: MutableState<String>,
    private val errorState: MutableState<Int?>,
    private val navigator: AccountSession,
    private val sessionStore: AccountSessionStore,
    private val loadingState: MutableState<Boolean>,
) {
    operator fun invoke() {
        val uri = callbackUri.value ?: return
        // Consume the pending callback so it is handled only once.
        pendingCallbackUri.compareAndSet(uri, null)
        val provider = expectedProvider.value ?: return
        // A URI for another provider or with a different state returns here and leaves the
        // expectations untouched, so a later matching callback can still finish the sign-in.
        if (!provider.isCallbackUri(uri, expectedState.value)) return
        expectedProvider.value = null
        val state = expectedState.value
        val nonce = expectedNonce.value
        val payload = oauthPayload(uri, provider, state, nonce)
        expectedState.value = ""
        expectedNonce.value = ""
        // With no payload, a present error parameter counts as a user cancel and shows nothing,
        // except for Apple, where only "access_denied" is silent. A missing error parameter is
        // reported as a bad response.
        if (payload == null) {
            val errorCode = uri.getQueryParameter("error")
            if (
                errorCode == null ||
                (provider == OAuthProvider.APPLE && errorCode != "access_denied")
            ) {
                errorState.value = R.string.auth_error_response
            }
            return
        }
        scope.launch {
            oauthLoginRequest(navigator, provider, payload, sessionStore, loadingState, errorState)
        }
    }

    private fun oauthPayload(
        uri: Uri,
        provider: OAuthProvider,
        state: String,
        nonce: String,
    ): String? {
        if (!provider.isCallbackUri(uri, state) || uri.getQueryParameter("error") != null) return null
        // Google returns an ID token directly, and it is accepted only when its decoded nonce
        // claim equals the stored nonce; the raw token string is then the payload.
        if (provider == OAuthProvider.GOOGLE) {
            val token = uri.getQueryParameters("id_token").firstOrNull() ?: return null
            val claims = decodeJwtPayload(token) ?: return null
            if (getStringField("nonce", claims) != nonce) return null
            return token
        }
        // Other providers send a blank-checked authorization code, wrapped in JSON with the
        // redirect URI. Naver also needs the state, giving {"code":…,"state":…,"redirectUri":…}.
        val code = uri.getQueryParameters("code").firstOrNull()?.takeIf { !it.isBlank() } ?: return null
        return buildJsonObject {
            put("code", JsonPrimitive(code))
            if (provider == OAuthProvider.NAVER) put("state", JsonPrimitive(state))
            put("redirectUri", JsonPrimitive(provider.redirectUri))
        }.toString()
    }

}
