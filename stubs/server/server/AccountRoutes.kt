/*
 * The account centre's calls: the app config that the update check reads, feedback kept per user,
 * uploaded logs, and account deletion (a code sent to the chosen contact, refused while the user
 * has an active subscription; the confirmed deletion removes the user's sign-in and data).
 */
package server

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.jsonPrimitive
import kotlin.random.Random
import kotlinx.serialization.json.put

object AccountRoutes {
    /** The released Android versions: the newest, the oldest still allowed (blank: any), and where to get it. */
    var latestVersion = "100.2.0"
    var forceVersion = ""
    var updateUrl = "https://www.company.example/download"
    /** Each user's feedback messages, oldest first. */
    val feedback = mutableMapOf<String, MutableList<JsonObject>>()
    /** The diagnostic log batches the app uploaded. */
    val logs = mutableListOf<JsonObject>()
    /** Each user's active store subscriptions (by id), which block deleting the account. */
    val activeSubscriptions = mutableMapOf<String, MutableSet<String>>()

    /** A store subscription, or a website subscription that still renews, blocks the deletion. */
    private fun subscribed(user: String) = activeSubscriptions[user].orEmpty().isNotEmpty() ||
        PaymentRoutes.stripeSubscription(user)?.get("cancelAtPeriodEnd")?.jsonPrimitive?.booleanOrNull == false
    /** The deletion code last sent to each user. */
    private val deletionCodes = mutableMapOf<String, String>()
    /** The users deleted so far. */
    val deletedUsers = mutableListOf<String>()

    /** The user's contact on the chosen channel, from the user record. */
    private fun contactOf(user: String, usePhone: Boolean): String? =
        HomeRoutes.users[user]?.get(if (usePhone) "phone" else "email")?.jsonPrimitive?.content?.takeIf { it.isNotBlank() }
            ?: UserRoutes.identifierOf(user)?.takeIf { ('@' in it) != usePhone }

    fun install(server: StubServer) {
        server.route("/rest/files/app-config") { _ ->
            server.ok(buildJsonObject {
                put("android", buildJsonObject { put("latest", latestVersion); put("force_version", forceVersion); put("update_url", updateUrl) })
            })
        }
        server.route("/rest/misc/feedbacks/create") { call ->
            val user = UserRoutes.userOf(call.token) ?: return@route server.fail(401, "UNAUTHORIZED")
            if (call.body["text"]?.jsonPrimitive?.content.isNullOrBlank()) return@route server.fail(400, "TEXT_REQUIRED")
            feedback.getOrPut(user) { mutableListOf() } += call.body
            server.ok(buildJsonObject { put("result", true) })
        }
        server.route("/rest/users/account-deactivation-request") { call ->
            val user = UserRoutes.userOf(call.token) ?: return@route server.fail(401, "UNAUTHORIZED")
            if (subscribed(user)) return@route server.fail(409, "ACTIVE_SUBSCRIPTION_REQUIRES_CANCELLATION")
            val contact = contactOf(user, call.body["usePhone"]?.jsonPrimitive?.booleanOrNull == true)
                ?: return@route server.fail(400, "NO_VERIFIED_CONTACT")
            val code = (0 until 6).map { Random.nextInt(10) }.joinToString("")
            deletionCodes[user] = code
            server.log.add("code for $contact: $code")
            server.ok(buildJsonObject { put("result", true) })
        }
        server.route("/rest/users/account-deactivation-confirm") { call ->
            val user = UserRoutes.userOf(call.token) ?: return@route server.fail(401, "UNAUTHORIZED")
            val hasContact = contactOf(user, true) != null || contactOf(user, false) != null
            if (hasContact && (call.body["code"]?.jsonPrimitive?.content ?: "") != deletionCodes[user]) return@route server.fail(400, "INVALID_CODE")
            if (subscribed(user)) return@route server.fail(409, "ACTIVE_SUBSCRIPTION_REQUIRES_CANCELLATION")
            deletionCodes.remove(user)
            UserRoutes.deleteUser(user)
            HomeRoutes.users.remove(user)
            ProfileRoutes.profiles.remove(user)
            MemoryRoutes.memories.remove(user)
            feedback.remove(user)
            deletedUsers += user
            server.ok(buildJsonObject { put("result", true) })
        }
        server.route("/rest/contents/log") { call ->
            logs += call.body
            server.ok(buildJsonObject { put("result", true) })
        }
    }
}
