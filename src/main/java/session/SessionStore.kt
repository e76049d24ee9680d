/*
 * What the sign-in screens carry into the session besides the tokens: the pending profile built
 * from the onboarding answers, which ApiClient.signIn keeps until it is created on the server.
 */
package session

import kotlinx.serialization.json.JsonObject

class SessionStore(val pendingData: JsonObject?)
