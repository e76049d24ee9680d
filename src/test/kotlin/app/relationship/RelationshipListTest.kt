/*
 * End-to-end tests of the relationship list behind the Archives tab's Manage page, run on a
 * simulated device against the stub server. They cover creating matches from picked profiles,
 * sorting, filtering by type, deleting, server refusals for credit and daily quota, retry after a
 * failed load, and leader/subordinate roles. The last test calls loadRelationships directly with
 * mutable Compose states to check paging without duplicates and a cached first page. The user
 * field names whose server data clear removes after each test.
 */
package app.relationship

import com.galtator.www.account.AccountTokens
import com.galtator.www.account.SignedInAccount
import com.galtator.www.account.newUserHome
import device.Device
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.HomeRoutes
import server.ProfileRoutes
import server.RelationRoutes
import server.SkillRoutes
import server.StubServer
import server.UserRoutes
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import app.crashlytics.report.NetworkHelper
import com.galtator.www.account.AccountSession
import com.galtator.www.account.AuthService
import kotlinx.coroutines.runBlocking
import storage.AccountStore

@RunWith(RobolectricTestRunner::class)
class RelationshipListTest {
    /** The signed-in user; the server's data below is theirs. */
    private var user = "r1"

    @After
    fun clear() {
        // Reinstalling the skill routes undoes any failing route a test installed.
        SkillRoutes.install(StubServer)
        SkillRoutes.assets.remove(user)
        RelationRoutes.created.remove(user)
        HomeRoutes.users.remove(user)
        // The page cache outlives a test, so it is emptied to keep cached pages from the next
        // test.
        RelationshipPageCache.cache.clear()
    }

    private fun profile(id: String, name: String, year: Int) = buildJsonObject {
        // p1 is the default profile and p2 the only female one. Every profile is born on 3-7 at
        // 9:30 in the given year.
        put("id", id); put("nickname", name); put("isDefault", id == "p1"); put("gender", if (id == "p2") "female" else "male")
        putJsonObject("solarTime") { put("year", year); put("month", 3); put("day", 7); put("hour", 9); put("minute", 30) }
    }

    /** A new user signs in and ends the first chat; the server holds their three profiles (and what [seed] adds); then the Archives tab's Manage. */
    private fun openList(seed: () -> Unit = {}): Device {
        val d = newUserHome()
        // The fresh user's id is read back from the persisted account, so all server data below is
        // keyed by it.
        user = AccountStore(RuntimeEnvironment.getApplication()).load()!!.tokens.userId
        ProfileRoutes.profiles[user] = mutableListOf(profile("p1", "Lin", 1990), profile("p2", "Mei", 1992), profile("p3", "Bo", 1988))
        // seed runs after the profiles are stored and before the list opens, so its changes are in
        // place for the first load.
        seed()
        d.tap("tab.archives")
        // Waiting for Mei shows the profiles have loaded before Manage is tapped.
        d.waitUntil("Mei")
        d.tap("archives.manage")
        d.waitUntil("Relationships")
        return d
    }

    private fun create(d: Device, vararg ids: String) {
        d.tap("relationship.create")
        d.waitUntil("Mei")
        ids.forEach { d.tap("relationship.picker.$it") }
        d.tap("relationship.create.submit")
        // A fixed pause gives the create request time to reach the server.
        d.waitFor(500)
    }

    // The new match opens its report; back returns to the list.
    private fun backToList(d: Device) {
        d.back()
        // If back does not land on the list, tapping Manage reopens it.
        if ("relationship.list" !in d.tags()) d.tap("archives.manage")
        d.waitFor(300)
    }

    @Test
    fun createsAMatchThatTheListShowsAndOpens() {
        val d = openList()
        assertTrue("relationship.empty" in d.tags())
        create(d, "p1", "p2")
        // Exactly one asset exists on the server, and with no type picked its relation type is
        // partner.
        val match = SkillRoutes.assets[user]!!.single()
        assertEquals("partner", match["data"]!!.let { (it as kotlinx.serialization.json.JsonObject)["relationType"]!!.jsonPrimitive.content })
        backToList(d)
        // The list names a match by joining the two nicknames with an ampersand.
        d.waitUntil("Lin & Mei")
        d.tap("relationship.record." + match["id"]!!.jsonPrimitive.content)
        d.waitFor(300)
        // Tapping a record leaves the list for that record's report.
        assertFalse("relationship.list" in d.tags())
    }

    @Test
    fun sortsFiltersAndDeletes() {
        val d = openList()
        create(d, "p1", "p2")
        backToList(d)
        d.tap("relationship.create")
        // Picking friend first gives the second match a different type, which the filter step
        // relies on.
        d.tap("relationship.type.friend")
        d.waitUntil("Bo")
        listOf("p1", "p3").forEach { d.tap("relationship.picker.$it") }
        d.tap("relationship.create.submit")
        d.waitFor(500)
        backToList(d)
        d.waitUntil("Lin & Bo")
        // Newest first, then oldest first after the sort menu's ascending.
        assertTrue(d.texts().indexOf("Lin & Bo") < d.texts().indexOf("Lin & Mei"))
        d.tap("relationship.sort")
        d.tap("relationship.sort.ascending")
        d.waitFor(500)
        assertTrue(d.texts().indexOf("Lin & Mei") < d.texts().indexOf("Lin & Bo"))
        // Filtering by friend must hide the partner match.
        d.tap("relationship.filter.friend")
        d.waitFor(500)
        assertFalse(d.has("Lin & Mei"))
        // The delete tag carries the server's asset id, looked up here by the match's name.
        val id = SkillRoutes.assets[user]!!.first { it["name"]!!.jsonPrimitive.content == "Lin & Bo" }["id"]!!.jsonPrimitive.content
        d.tap("relationship.delete.$id")
        d.tap("relationship.delete.confirm")
        // With the partner match filtered out, deleting the only friend match empties the shown
        // list. The server still keeps one asset.
        d.waitUntil("No relationship reports yet.")
        assertFalse(d.has("Lin & Bo"))
        assertEquals(1, SkillRoutes.assets[user]!!.size)
    }

    @Test
    fun createShowsTheServersRefusalWhenCreditOrQuotaRunsOut() {
        // Past the free matches with no credit the server answers 402.
        val d = openList { RelationRoutes.created[user] = MutableList(RelationRoutes.FREE_MATCHES) { java.time.LocalDate.MIN } }
        create(d, "p1", "p2")
        assertTrue("relationship.create.error" in d.tags())
        assertTrue(SkillRoutes.assets[user].isNullOrEmpty())
        // A member is past credit, but the day's quota answers 429.
        HomeRoutes.users[user] = buildJsonObject { put("tier", "PRO") }
        // DAILY_QUOTA records dated today in UTC use up the member's quota for the day. The
        // earlier records were dated at the earliest possible day, so none of them fell on today.
        RelationRoutes.created[user] = MutableList(RelationRoutes.DAILY_QUOTA) { java.time.LocalDate.now(java.time.ZoneOffset.UTC) }
        d.tap("relationship.create.submit")
        d.waitFor(500)
        assertTrue("relationship.create.error" in d.tags())
        assertTrue(SkillRoutes.assets[user].isNullOrEmpty())
        // Emptying the records lets the third submit succeed, and the PRO tier is left unchanged.
        RelationRoutes.created[user]!!.clear()
        d.tap("relationship.create.submit")
        d.waitFor(500)
        assertEquals(1, SkillRoutes.assets[user]!!.size)
        assertEquals(JsonPrimitive("PRO"), HomeRoutes.users[user]!!["tier"])
    }

    @Test
    fun aFailedLoadOffersRetry() {
        // The search route answers 500 from before the list's first load.
        val d = openList { StubServer.route("/rest/assets/search") { StubServer.fail(500, "DOWN") } }
        d.waitFor(500)
        assertTrue("relationship.retry" in d.tags())
        // Restores the routes and seeds one match, so the retry can succeed and show it.
        SkillRoutes.install(StubServer)
        SkillRoutes.assets[user] = mutableListOf(buildJsonObject {
            put("id", "m1"); put("type", "RELATION_MATCH"); put("name", "Lin & Mei")
            putJsonObject("data") { put("relationType", "partner") }
        })
        d.tap("relationship.retry")
        d.waitUntil("Lin & Mei")
    }

    @Test
    fun leaderAndSubordinateNeedARoleEach() {
        val d = openList()
        d.tap("relationship.create")
        d.tap("relationship.type.leaderSubordinate")
        d.waitUntil("Mei")
        listOf("p1", "p2").forEach { d.tap("relationship.picker.$it") }
        d.tap("relationship.create.submit")
        d.waitFor(300)
        assertTrue(SkillRoutes.assets[user].isNullOrEmpty())
        d.tap("relationship.role.leader.p1")
        d.tap("relationship.role.subordinate.p2")
        d.tap("relationship.create.submit")
        d.waitFor(500)
        val people = (SkillRoutes.assets[user]!!.single()["data"] as kotlinx.serialization.json.JsonObject)["participants"].toString()
        assertTrue(people, "\"profileId\":\"p1\",\"profileName\":\"Lin\",\"role\":\"leader\"" in people)
    }

    @Test
    fun pagesAppendWithoutDuplicatesAndAPlainLoadIsServedFromTheCache() = runBlocking {
        StubServer.start()
        val context = RuntimeEnvironment.getApplication()
        // The account is persisted first, so restore signs the session in from storage.
        AccountStore(context).persist(SignedInAccount(AccountTokens("r1", UserRoutes.tokenFor("r1"), "t1"), firstChat = false))
        val session = AccountSession(AccountStore(context), AuthService(NetworkHelper(context)))
        session.restore()
        // Twelve matches, m0 to m11, which is more than the first page of ten.
        SkillRoutes.assets[user] = MutableList(12) { i ->
            buildJsonObject {
                put("id", "m$i"); put("type", "RELATION_MATCH"); put("status", "SUCCESS"); put("name", "Match $i")
                putJsonObject("data") { put("relationType", "friend"); put("participants", kotlinx.serialization.json.JsonArray(emptyList())) }
            }
        }.toMutableList()
        // The session's current retry generation is read once and passed to every load.
        val gen = session.indexAuthRetryGeneration.get()
        val query = RelationshipQuery(null, false)
        // The loader reads offset and refresh and writes loaded and failed, which the test then
        // inspects.
        val offset = mutableIntStateOf(0)
        val refresh = mutableIntStateOf(0)
        val loaded = mutableStateOf<LoadedRelationships?>(null)
        val failed = mutableStateOf(false)
        suspend fun load(page: RelationshipPage?) =
            loadRelationships(this, gen, query, page, session, offset, refresh, mutableStateOf(true), mutableStateOf(true), loaded, failed)
        load(null)
        val first = loaded.value!!.page
        assertEquals(10, first.rows.size)
        // nextOffset 10 is where the second page starts. The test moves offset there itself before
        // loading that page.
        assertEquals(10, first.nextOffset)
        offset.intValue = 10
        load(first)
        // The second load appends the remaining two rows to the first ten without repeating any,
        // in descending id order. A null nextOffset marks that no page is left.
        assertEquals((11 downTo 0).map { "m$it" }, loaded.value!!.page.rows.map { it.id })
        assertEquals(null, loaded.value!!.page.nextOffset)
        // A plain first load now comes from the cache: no call, loaded unchanged.
        offset.intValue = 0
        loaded.value = null
        val calls = StubServer.calls.size
        load(null)
        assertEquals(null, loaded.value)
        assertEquals(calls, StubServer.calls.size)
        // Bumping refresh sends the same plain first load back to the server, which returns the
        // first ten rows again.
        refresh.intValue = 1
        load(null)
        assertEquals(10, loaded.value!!.page.rows.size)
        assertFalse(failed.value)
    }
}
