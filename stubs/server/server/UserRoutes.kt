/*
 * The users and tokens calls of the stand-in server: sign-in codes (written to the server's log, as
 * a mail or SMS would carry them), code, password and OAuth logins, token exchange, logout, set and
 * reset password, and the captcha page whose ticket a code request must carry. Tokens are
 * random, kept per user; an unknown token answers 401. The OAuth providers are outside: issueIdToken
 * and issueCode stand in for them and the server accepts only what it issued.
 */
package server

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.put
import java.util.Base64
import java.util.UUID
import kotlin.random.Random

object UserRoutes {
    class User(val id: String, var password: String?)

    private val users = mutableMapOf<String, User>()
    private val codes = mutableMapOf<String, String>()
    private val captchas = mutableSetOf<String>()
    private val access = mutableMapOf<String, User>()
    private val refresh = mutableMapOf<String, User>()
    private val oauth = mutableMapOf<String, String>()

    /** The provider stand-in: an ID token for [email] carrying [nonce], as Google's redirect would. */
    fun issueIdToken(nonce: String, email: String): String = synchronized(StubServer) {
        jwt(buildJsonObject { put("nonce", nonce); put("email", email) }).also { oauth[it] = email }
    }

    /** The provider stand-in for code-flow providers (Apple, Naver): an authorization code for [email]. */
    fun issueCode(email: String): String = synchronized(StubServer) { UUID.randomUUID().toString().also { oauth[it] = email } }

    /** The id of the user an access token belongs to; null for an unknown or lapsed token (the routes answer 401). */
    fun userOf(token: String?): String? = access[token]?.id

    /** A fresh access token for the user [id] (made when new), as an earlier sign-in would have left it. */
    fun tokenFor(id: String): String = synchronized(StubServer) {
        val user = access.values.firstOrNull { it.id == id } ?: User(id, null)
        jwt(buildJsonObject { put("sub", id) }).also { access[it] = user }
    }

    /** Lets every access token lapse (refresh tokens stay good), as time would. */
    fun expireAccessTokens() = synchronized(StubServer) { access.clear() }

    /** The identifier (e-mail or phone) user [id] signs in with, if any. */
    fun identifierOf(id: String): String? = users.entries.firstOrNull { it.value.id == id }?.key

    /** Deletes user [id]: its sign-in identifier and every token it holds. */
    fun deleteUser(id: String) {
        users.values.removeAll { it.id == id }
        access.values.removeAll { it.id == id }
        refresh.values.removeAll { it.id == id }
    }

    /** A user with a password, as one made earlier would be. */
    fun addUser(identifier: String, password: String?): User = synchronized(StubServer) {
        User(UUID.randomUUID().toString(), password).also { users[identifier] = it }
    }

    fun install(server: StubServer) = with(server) {
        route("/captcha") {
            val ticket = UUID.randomUUID().toString()
            captchas.add(ticket)
            log.add("captcha ticket $ticket")
            Reply(200, JsonObject(emptyMap()), "<html><body><script>CaptchaBridge.postMessage(JSON.stringify(" +
                "{type:'success',captchaVerifyParam:'$ticket'}))</script></body></html>")
        }
        for (transport in listOf("sms", "email")) {
            val key = if (transport == "sms") "phone" else "email"
            route("/rest/users/send-$transport-code") { call ->
                val target = call.text(key) ?: return@route fail(400, "INVALID_PHONE")
                if (!captchas.remove(call.text("captcha"))) return@route fail(400, "CAPTCHA_REQUIRED")
                val code = (0 until 6).map { Random.nextInt(10) }.joinToString("")
                codes[target] = code
                log.add("code for $target: $code")
                ok(buildJsonObject { put("result", true); put("retryAfter", 60) })
            }
            route("/rest/users/login-$transport-code") { call ->
                val target = call.text(key)
                if (target == null || codes[target] == null || codes[target] != call.text("code")) return@route fail(401, "INVALID_CODE")
                codes.remove(target)
                val known = users[target]
                signIn(known ?: User(UUID.randomUUID().toString(), null).also { users[target] = it }, known == null)
            }
        }
        // Binding a phone or e-mail: the code sent to it, a contact no other user signs in with; the user can then sign in with it too.
        for (key in listOf("phone", "email")) route("/rest/users/bind-$key") { call ->
            val id = userOf(call.token) ?: return@route fail(401, "UNAUTHORIZED")
            val target = call.text(key) ?: return@route fail(400, "INVALID_${key.uppercase()}")
            if (codes[target] == null || codes[target] != call.text("code")) return@route fail(422, "INVALID_CODE")
            if (users[target]?.let { it.id != id } == true) return@route fail(409, "ALREADY_REGISTERED")
            codes.remove(target)
            users[target] = access.values.first { it.id == id }
            HomeRoutes.users[id] = JsonObject(HomeRoutes.user(id) + (key to JsonPrimitive(target)))
            ok(buildJsonObject { put(key, target) })
        }
        route("/rest/users/login-password") { call ->
            val user = users[call.text("identifier")]
            if (user?.password == null || user.password != call.text("password")) fail(401, "INVALID_CREDENTIALS") else signIn(user, false)
        }
        route("/rest/users/login-oauth") { call ->
            val credential = call.text("credential").orEmpty()
            val issued = oauth.remove(credential) ?: oauth.remove(runCatching {
                kotlinx.serialization.json.Json.parseToJsonElement(credential).let { (it as JsonObject)["code"]?.let { c -> (c as JsonPrimitive).content } }
            }.getOrNull())
            if (issued == null) return@route fail(401, "INVALID_CREDENTIAL")
            val key = "${call.text("target")}:$issued"
            val known = users[key]
            // A new user from a provider gets the provider's profile picture as avatar (the image host's, named after the account).
            signIn(known ?: User(UUID.randomUUID().toString(), null).also {
                users[key] = it
                HomeRoutes.users[it.id] = JsonObject(HomeRoutes.user(it.id) + ("avatar" to JsonPrimitive(MediaHost.BASE + "avatar-" + key.replace(Regex("[^A-Za-z0-9.-]"), "-") + ".png")))
            }, known == null)
        }
        route("/rest/users/exchange-token") { call ->
            val user = refresh[call.text("refreshToken")] ?: return@route fail(401, "INVALID_REFRESH_TOKEN")
            val token = jwt(buildJsonObject { put("sub", user.id) })
            access[token] = user
            ok(buildJsonObject { put("accessToken", token) })
        }
        route("/rest/users/logout") { call ->
            val user = access.remove(call.token) ?: return@route fail(401, "UNAUTHORIZED")
            if (refresh[call.text("refreshToken")] === user) refresh.remove(call.text("refreshToken"))
            ok()
        }
        route("/rest/users/set-password") { call ->
            val user = access[call.token] ?: return@route fail(401, "UNAUTHORIZED")
            val password = call.text("password")
            if (password == null || password.length < 8) return@route fail(400, "PASSWORD_TOO_SHORT")
            user.password = password
            ok(buildJsonObject { put("result", true) })
        }
        route("/rest/users/reset-password") { call ->
            val identifier = call.text("identifier")
            val user = users[identifier]
            if (user == null || codes[identifier] == null || codes[identifier] != call.text("code")) return@route fail(400, "INVALID_CODE")
            codes.remove(identifier)
            user.password = call.text("newPassword")
            ok(buildJsonObject { put("result", true) })
        }
    }

    private fun Call.text(key: String): String? = (body[key] as? JsonPrimitive)?.contentOrNull

    private fun signIn(user: User, isNew: Boolean): Reply {
        val token = jwt(buildJsonObject { put("sub", user.id) })
        val refreshToken = UUID.randomUUID().toString()
        access[token] = user
        refresh[refreshToken] = user
        return StubServer.ok(buildJsonObject {
            put("accessToken", token)
            put("refreshToken", refreshToken)
            put("needSetPassword", user.password == null)
            put("isNewUser", isNew)
        })
    }

    private fun jwt(claims: JsonObject): String {
        val encoder = Base64.getUrlEncoder().withoutPadding()
        return "e30." + encoder.encodeToString(claims.toString().encodeToByteArray()) + "." + UUID.randomUUID()
    }
}
