/*
 * Exercises the profile detail page opened from the Archives tab against the in-process server
 * routes: edits and flags, deletion, glossary, chart grid, favourable elements, luck cycles,
 * classics, products, analysis and poster sharing. Before each test, user u1 is signed in, its
 * home record is removed so it starts free, and two charted profiles are stored, Lin as the
 * default and Mei. Most tests open Mei through openMei and act on the Device by tag or text. They
 * then check both the screen and the stored JSON read back with stored, so each action is seen
 * both drawn and saved.
 */
package app.archive

import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
import com.galtator.www.account.AccountTokens
import com.galtator.www.account.SignedInAccount
import device.Device
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.HomeRoutes
import server.ProfileRoutes
import server.SkillRoutes
import server.UserRoutes
import storage.AccountStore

@RunWith(RobolectricTestRunner::class)
class ArchiveDetailTest {
    @Before
    fun signIn() {
        AccountStore(RuntimeEnvironment.getApplication()).persist(
            SignedInAccount(AccountTokens("u1", UserRoutes.tokenFor("u1"), "r1"), firstChat = false)
        )
        // Drops any tier an earlier test set, such as the PRO record the member test writes, so
        // each test starts as a free user.
        HomeRoutes.users.remove("u1")
        // Each record passes through ProfileRoutes.withChart before it is stored. profile() sets
        // no basicInfo, yet the favourable-elements test reads one from the stored record.
        ProfileRoutes.profiles["u1"] = mutableListOf(profile("p1", "Lin", true), profile("p2", "Mei", false)).mapTo(ArrayList(), ProfileRoutes::withChart)
    }

    /**
     * Both profiles share gender 0 (shown as Female), the place Hangzhou and the birth time
     * 1990-03-07 08:30; only the id, nickname and default flag differ.
     */
    private fun profile(id: String, name: String, default: Boolean) = buildJsonObject {
        put("id", id); put("nickname", name); put("isDefault", default); put("gender", 0); put("location", "Hangzhou")
        put("promptForOthers", "Mei is gentle")
        putJsonObject("solarTime") { put("year", 1990); put("month", 3); put("day", 7); put("hour", 8); put("minute", 30) }
    }

    /**
     * Reads a field of u1's stored profile by id straight from the server map, so asserts see what
     * was saved rather than what is drawn. It throws if the profile is gone and gives null if the
     * field is absent.
     */
    private fun stored(id: String, key: String) =
        ProfileRoutes.profiles["u1"]!!.first { it["id"] == JsonPrimitive(id) }[key]

    /**
     * Waiting for Mei's birth time makes sure the detail page has loaded its data before the page
     * tag is checked; every caller starts from this state.
     */
    private fun openMei(): Device {
        val d = Device().launch()
        d.waitUntil("Today")
        d.tap("tab.archives")
        d.waitUntil("Mei")
        d.tap("Mei")
        d.waitUntil("1990-03-07 08:30")
        assertTrue("page.archiveDetail" in d.tags())
        return d
    }

    @Test
    fun profilePageOpensFromItsRowAndSavesItsEditsToTheCloud() {
        val d = openMei()
        assertTrue(d.has("Hangzhou") && d.has("Female"))
        d.tap("archiveDetail.menu")
        d.tap("archiveDetail.editMenu")
        // Gender index 1 and the sect toggle are set in the same editor session, so one save must
        // write all three fields.
        d.type("archiveDetail.edit.name", "Mei Lan")
        d.tap("archiveDetail.edit.gender.1")
        d.tap("archiveDetail.edit.sect")
        d.tap("archiveDetail.edit.save")
        d.waitUntil("Mei Lan")
        assertFalse("archiveDetail.editor" in d.tags())
        // The stored record must hold nickname Mei Lan, gender 1 and sect 2, and the page must
        // switch to Male.
        assertEquals(JsonPrimitive("Mei Lan"), stored("p2", "nickname"))
        assertEquals(JsonPrimitive(1), stored("p2", "gender"))
        assertEquals(JsonPrimitive(2), stored("p2", "sect"))
        assertTrue(d.has("Male"))
        // The care toggle and the menu's favourite write the same flag.
        d.tap("archiveDetail.care")
        // The short wait lets the flag's write reach the store before it is read.
        d.waitFor(300)
        assertEquals(JsonPrimitive(true), stored("p2", "isCarePerson"))
        d.tap("archiveDetail.menu")
        assertTrue(d.has("Remove from care list"))
        // Copy puts the profile's promptForOthers text on the system clipboard.
        d.tap("archiveDetail.copy")
        val clipboard = RuntimeEnvironment.getApplication().getSystemService(ClipboardManager::class.java)!!
        assertEquals("Mei is gentle", clipboard.primaryClip!!.getItemAt(0).text)
        d.tap("archiveDetail.menu")
        d.tap("archiveDetail.favorite")
        d.waitFor(300)
        // The menu's favourite turns the flag off again after the care toggle set it.
        assertEquals(JsonPrimitive(false), stored("p2", "isCarePerson"))
        d.tap("archiveDetail.menu")
        d.tap("archiveDetail.setDefault")
        d.waitFor(300)
        assertEquals(JsonPrimitive(true), stored("p2", "isDefault"))
        d.tap("archiveDetail.menu")
        // Once p2 is the default, the menu no longer offers setDefault.
        assertFalse("archiveDetail.setDefault" in d.tags())
    }

    @Test
    fun deletingFromTheMenuAsksThenReturnsToTheArchivesTab() {
        val d = openMei()
        d.tap("archiveDetail.menu")
        d.tap("archiveDetail.delete")
        d.tap("archiveDetail.deleteDialog.confirm")
        d.waitFor(500)
        // After confirming, the page returns to the Archives tab and only p1 is left in the store.
        assertTrue("home.tab.Archives" in d.tags())
        assertEquals(listOf(JsonPrimitive("p1")), ProfileRoutes.profiles["u1"]!!.map { it["id"] })
        assertFalse(d.has("Mei"))
    }

    @Test
    fun glossaryOpensFromTheProfilePageAndBackReturnsToIt() {
        val d = openMei()
        d.tap("archiveDetail.glossary")
        d.waitUntil("Seven Killings")
        // The glossary's god tags are keyed by the Chinese term, while the page shows the English
        // name.
        assertTrue("archiveGlossary.god.七杀" in d.tags() && d.has("Hidden stems"))
        d.back()
        assertFalse("archiveGlossary.page" in d.tags())
        assertTrue("page.archiveDetail" in d.tags())
    }

    @Test
    fun selectingArchivesRowsHidesTheHomeTabBarUntilTheSelectionEnds() {
        val d = Device().launch()
        d.waitUntil("Today")
        d.tap("tab.archives")
        d.waitUntil("Mei")
        d.tap("archives.delete.batch")
        // Starting a batch delete selection hides the tab bar; back ends the selection and brings
        // the bar back.
        assertFalse("tab.archives" in d.tags())
        d.back()
        assertTrue("tab.archives" in d.tags())
    }

    @Test
    fun chartGridShowsThePillarsTheirPalacesAndATermsWikiText() {
        val d = openMei()
        // 1990 is a Geng Wu year: the year column shows 庚 over its reading and 午.
        assertTrue("archiveDetail.pillars" in d.tags() && d.has("庚") && d.has("Yang Metal") && d.has("Horse"))
        d.tap("archiveDetail.palaces")
        assertTrue(d.has("Life palace") && d.has("Conception"))
        d.tap("archiveDetail.expand")
        assertTrue(d.has("Self seat"))
        // Each part's label stands beside its values: Sound on the row of the year's nayin (庚午, 路旁土).
        assertEquals(d.boundsOf("Sound").center.y, d.boundsOf("路旁土").center.y, 1f)
        // The ten-god tag's suffix depends on the chart, so the first tag with that prefix is
        // taken.
        val tenGod = d.tags().first { it.startsWith("archiveDetail.wiki.shishen.") }
        d.tap(tenGod)
        assertTrue("archiveDetail.wiki" in d.tags() && d.has("polarity"))
        d.tap("archiveDetail.wiki.close")
        assertFalse("archiveDetail.wiki" in d.tags())
        // Wu (horse) and Wei (goat): the year and day branches combine into fire, drawn as a line under them.
        assertTrue("archiveDetail.relation.branchCombination" in d.tags() && d.has("Six combination Fire, 午, 未"))
        // Turning inline relations off removes the combination line from the grid.
        d.tap("archiveDetail.inlineRelations")
        assertFalse("archiveDetail.relation.branchCombination" in d.tags())
    }

    @Test
    fun favourableElementsShowTheServersReadingsAndTheEditorSavesTheUsersPoint() {
        val d = openMei()
        // The reading comes from the stored basicInfo under 喜用神分析. elements() lists the names
        // under one part and key, so the expected tags follow the data rather than fixed values.
        val reading = (stored("p2", "basicInfo") as JsonObject)["喜用神分析"]!!.jsonObject
        fun elements(part: String, key: String) = reading[part]!!.jsonObject[key]!!.jsonArray.map { it.jsonPrimitive.content }
        val combined = elements("综合推荐", "喜用五行")
        assertTrue(d.has("Favourable elements (reading)") && combined.isNotEmpty())
        combined.forEach { assertTrue("archiveDetail.favorable.xi.$it" in d.tags()) }
        // The default reference view shows the 格局 part's 忌用五行 as ji tags. Tapping Climate switches
        // it to the 调候 part's 喜用五行 as xi tags.
        elements("格局", "忌用五行").forEach { assertTrue("archiveDetail.reference.ji.$it" in d.tags()) }
        d.tap("archiveDetail.reference.Climate")
        elements("调候", "喜用五行").forEach { assertTrue("archiveDetail.reference.xi.$it" in d.tags()) }
        // The editor adds an element to the favourable group and saves the user's point.
        d.tap("archiveDetail.favorable.edit")
        // Takes the first of the five elements missing from the combined list, so the save adds
        // exactly one; first() would throw if the reading held all five.
        val added = listOf("木", "火", "土", "金", "水").first { it !in combined }
        d.tap("archiveDetail.editor.xi.$added")
        d.tap("archiveDetail.favorable.save")
        d.waitUntil("Favourable elements (my point)")
        // The saved list keeps the reading's order, with the added element last.
        assertEquals(JsonArray((combined + added).map(::JsonPrimitive)), stored("p2", "favorableElements"))
        assertTrue("archiveDetail.favorable.xi.$added" in d.tags() && "archiveDetail.editor" !in d.tags())
        // Reset takes the draft back to the reading; cancel leaves the saved point.
        d.tap("archiveDetail.favorable.edit")
        d.tap("archiveDetail.favorable.reset")
        // Reset leaves the editor open with save still offered, so the saved point is only checked
        // after cancel.
        assertTrue("archiveDetail.favorable.save" in d.tags())
        d.tap("archiveDetail.favorable.cancel")
        assertFalse("archiveDetail.editor" in d.tags())
        assertEquals(JsonArray((combined + added).map(::JsonPrimitive)), stored("p2", "favorableElements"))
    }

    @Test
    fun zodiacColourRowShowsTheYearsColourAnimalAndItsReading() {
        val d = openMei()
        // 1990 is a Geng Wu year: the Metal stem Geng gives the colour, the branch Wu the horse.
        assertTrue("archiveDetail.zodiacColor" in d.tags())
        assertTrue(d.has("The year stem is Metal: a white year.") && d.has("庚午: the year stem 庚 gives the colour"))
    }

    /**
     * Polls up to 100 times, 100 ms apart (about 10 s), and returns the matching tags as soon as
     * one shows. The return exits the repeat from inside the lambda. A timeout fails with
     * describe(), so the message shows the screen.
     */
    private fun Device.tagsStarting(prefix: String): List<String> {
        repeat(100) { tags().filter { it.startsWith(prefix) }.takeIf { it.isNotEmpty() }?.let { return it }; waitFor(100) }
        throw AssertionError("no $prefix tag\n${describe()}")
    }

    @Test
    fun luckCyclesDrillFromTheDecadesToTheHoursOfADay() {
        val d = openMei()
        val decades = d.tagsStarting("archiveDetail.luck.decade.")
        // Eight decades are expected. The one holding 2024 is found by reading each suffix's first
        // two dash parts as a year range, so a suffix starting 2019-2028 would be picked.
        assertEquals(8, decades.size)
        // Decade ids run startYear-endYear-startAge-pillar; 2024 lies in one of them.
        d.tap(decades.first { tag -> tag.removePrefix("archiveDetail.luck.decade.").split("-").let { 2024 in it[0].toInt()..it[1].toInt() } })
        d.tap("archiveDetail.luck.year.2024")
        // 2024 is a Jia Chen year: its first term month begins at Start of Spring (Feb 4) as Bing Yin.
        assertEquals(12, d.tagsStarting("archiveDetail.luck.month.").size)
        assertTrue(d.has("立春") && d.has("2/4"))
        // Month tags are keyed by the term's start day as month-day, so 2-4 is the month opening
        // at 立春. Day tags use the same form, as 2-10 shows.
        d.tap("archiveDetail.luck.month.2-4")
        assertTrue(d.tagsStarting("archiveDetail.luck.day.").size in 29..31)
        d.tap("archiveDetail.luck.day.2-10")
        // A day splits into twelve two-hour periods, hence twelve hour tags.
        assertEquals(12, d.tagsStarting("archiveDetail.luck.hour.").size)
    }

    /**
     * Uses the same decade lookup for 2026 and taps that year. Waiting for the score value tag
     * makes sure the year's score has loaded before callers check its sections.
     */
    private fun openYear2026(): Device {
        val d = openMei()
        d.tap(d.tagsStarting("archiveDetail.luck.decade.").first { tag -> tag.removePrefix("archiveDetail.luck.decade.").split("-").let { 2026 in it[0].toInt()..it[1].toInt() } })
        d.tap("archiveDetail.luck.year.2026")
        d.tagsStarting("archiveLuck.scoreValue")
        return d
    }

    @Test
    fun aPickedYearShowsItsScoreToAllAndItsMemberSectionsToMembersOnly() {
        val free = openYear2026()
        free.tap("How the score is reached")
        assertTrue("archiveLuck.scoreGuide" in free.tags() && free.has("The score starts at 50"))
        // A free user sees the score and its guide, but none of the three member sections.
        assertFalse(listOf("archiveLuck.luckCycleEnergy", "archiveLuck.taiSui", "archiveLuck.pillarRelationsChanges").any { it in free.tags() })
        // Setting u1's tier to PRO and relaunching turns the same page into the member view; the
        // next test's signIn removes the record again.
        HomeRoutes.users["u1"] = buildJsonObject { put("tier", "PRO") }
        val d = openYear2026()
        // 2026 is a Bing Wu year and Mei was born in a Geng Wu year: the year of her own sign, Wu meeting Wu.
        d.tagsStarting("archiveLuck.taiSui")
        assertTrue(d.has("Year of one's own sign") && "archiveLuck.energyChart" in d.tags() && "archiveLuck.shenShaChanges" in d.tags())
        // The tag holds an index and a relation name; tapping it opens a sheet naming the year
        // pillar and the relation.
        d.tap("archiveLuck.pillarRelationsChanges.1.地支刑")
        assertTrue("archiveLuck.pillarRelationsChanges.sheet" in d.tags() && d.has("丙午 and the 年柱: 地支刑."))
    }

    @Test
    fun classicsMatchTheChartAndTheReaderSwitchesTextModesAndCopiesThePassage() {
        val d = openMei()
        // 辛未 day in a 卯 month with a 壬辰 hour: the day master, day pillar, day and hour, month climate and pattern books answer.
        d.tagsStarting("archiveDetail.classics.")
        assertTrue(listOf("di_tian_sui", "san_ming_rizhu", "san_ming_rishi", "qiong_tong", "zi_ping_geju", "cheng_gu").all { "archiveDetail.classics.$it" in d.tags() })
        d.tap("archiveDetail.classics.di_tian_sui")
        assertTrue("archiveClassics.reader" in d.tags() && d.has("辛为阴金") && d.has("The day master 辛 is yin metal"))
        // ORIGINAL mode hides the English rendering, so the copy then holds only the chapter title
        // and the original passage, joined by a newline.
        d.tap("archiveClassics.mode.ORIGINAL")
        assertFalse(d.has("The day master 辛 is yin metal"))
        d.tap("archiveClassics.copy")
        val clipboard = RuntimeEnvironment.getApplication().getSystemService(ClipboardManager::class.java)!!
        assertEquals("第一章 · 辛日主\n辛为阴金，以珠玉为象；旺则宜泄，弱则宜扶。", clipboard.primaryClip!!.getItemAt(0).text)
        assertTrue(d.has("Copied"))
        d.tap("archiveClassics.done")
        assertFalse("archiveClassics.reader" in d.tags())
        // 1990-03-07 08:30 is the 11th of the second lunar month of 庚午, 辰 hour: 0.9 + 0.7 + 0.9 + 0.9 liang.
        assertTrue(d.has("For 三两四钱"))
        d.tap("archiveDetail.classics.cheng_gu")
        // The cheng_gu entry's detail lists the weight of each pillar, 0.7 among them.
        assertTrue(d.has("Weight by pillar") && d.has("0.7"))
    }

    @Test
    fun exploreOnTheProfilePageOpensTheCataloguesSkillsAndTheMatchPage() {
        val d = openMei()
        d.tagsStarting("archiveProducts.explore.loveMatch")
        d.tap("archiveProducts.explore.loveMatch")
        // The love match item opens a chat that takes the place of the detail page.
        assertTrue("chat" in d.tags() && "page.archiveDetail" !in d.tags())
        // The chat returns to the home, as a discover skill's chat does.
        d.back()
        d.tap("Mei")
        // The full catalogue includes careerPath; picking relationship opens the match creation
        // page in its place.
        d.tap("archiveProducts.explore.all")
        assertTrue("archiveProducts.allExplore" in d.tags() && "archiveProducts.explore.careerPath" in d.tags())
        d.tap("archiveProducts.explore.relationship")
        assertTrue("relationship.create.page" in d.tags() && "archiveProducts.allExplore" !in d.tags())
    }

    @Test
    fun theProfilesAssetsShowOnItsPageInFullUnderViewAllAndOpen() {
        // Builds a REPORT asset tied to a profile through data.profileId.
        fun report(id: String, profile: String, status: String) = buildJsonObject {
            put("id", id); put("name", "Reading $id"); put("type", "REPORT"); put("status", status); put("retryCount", 1)
            putJsonObject("data") { put("profileId", profile) }
        }
        // Six successful reports for Mei, one for Lin, then a failed seventh for Mei, added last.
        SkillRoutes.assets["u1"] = (1..6).mapTo(ArrayList()) { report("mei-$it", "p2", "SUCCESS") }
            .apply { add(report("lin-1", "p1", "SUCCESS")); add(report("mei-7", "p2", "FAILED")) }
        val d = openMei()
        // Six of Mei's seven (newest first), none of Lin's.
        assertEquals(6, d.tagsStarting("archiveProducts.asset.").size)
        // The failed mei-7 is among the six shown and Lin's asset is not, so the page filters by
        // profileId and not by status.
        assertTrue("archiveProducts.asset.mei-7" in d.tags() && "archiveProducts.asset.lin-1" !in d.tags())
        d.tap("archiveProducts.related.all")
        d.waitUntil("Reading mei-1")
        assertEquals((1..7).map { "archiveProducts.asset.mei-$it" }.toSet(), d.tagsStarting("archiveProducts.asset.").toSet())
        d.tap("archiveProducts.asset.mei-7")
        assertTrue("chat.skill.assetStatus" in d.tags())
    }

    @Test
    fun aPictureAssetOpensItsPreviewWhichSetsTheAvatarPreviewsTheLockScreenAndAsksItsMeaning() {
        // The wallpaper skill, answered from Mei's page, makes the picture on the server.
        SkillRoutes.assets.remove("u1")
        val d = openMei()
        d.tap("archiveProducts.explore.all")
        d.tap("archiveProducts.explore.moneyWallpaper")
        d.waitUntil("Whose chart")
        d.tap("chat.skill.submit")
        // Polls up to 50 times, 200 ms apart (about 10 s), until u1 holds exactly one asset marked
        // SUCCESS; single() below fails if there is not exactly one.
        repeat(50) { if (SkillRoutes.assets["u1"]?.singleOrNull()?.get("status")?.jsonPrimitive?.content != "SUCCESS") d.waitFor(200) }
        val asset = SkillRoutes.assets["u1"]!!.single()
        val id = asset["id"]!!.jsonPrimitive.content
        // The picture is listed on the page of the profile the form was answered for.
        val owner = asset["data"]!!.jsonObject["profileId"]!!.jsonPrimitive.content
        d.back()
        // The owner's nickname is looked up from the stored profiles and tapped on the list, which
        // opens that profile's page.
        d.tap(ProfileRoutes.profiles["u1"]!!.first { it["id"]!!.jsonPrimitive.content == owner }["nickname"]!!.jsonPrimitive.content)
        d.tagsStarting("archiveProducts.asset.$id")
        d.tap("archiveProducts.asset.$id")
        assertTrue("archiveProducts.visualPreview" in d.tags())
        d.tap("Set as avatar")
        d.waitUntil("Restore avatar")
        d.tap("archiveProducts.lockPreview")
        d.tap("Close preview")
        d.tap("archiveProducts.visual.askMeaning")
        assertTrue("chat" in d.tags() && "archiveProducts.visualPreview" !in d.tags())
        // Removing u1's assets at the end leaves later tests with none.
        SkillRoutes.assets.remove("u1")
    }

    @Test
    fun analysisSectionsShowTheChartsReadingsAndOpenTheirGuides() {
        val d = openMei()
        // 庚午 己卯 辛未 壬辰: the main stem of the month branch 卯 is 乙, the day master 辛's Indirect Wealth.
        assertTrue("archiveDetail.analysis" in d.tags() && d.has("Indirect Wealth pattern"))
        d.tap("archiveDetail.section.strength")
        assertTrue("archiveDetail.sectionGuide" in d.tags() && d.has("four or more of the eight glyphs"))
        d.tap("archiveDetail.sectionGuide.close")
        assertFalse("archiveDetail.sectionGuide" in d.tags())
    }

    @Test
    fun theProfilePosterIsSharedAsAPictureAndAsAPdf() {
        val d = openMei()
        // Opens the share sheet in the given format, waits 1.5 s for the file to be written, then
        // takes the chooser Robolectric recorded. Its wrapped send intent carries a FileProvider
        // URI under cache/share named after the profile. The file is read back from the activity's
        // cache dir by stripping /cache/ from the URI path.
        fun share(format: String): Pair<String, ByteArray> {
            d.tap("archiveDetail.menu")
            d.tap("archiveDetail.share")
            d.tap("share.format.$format")
            d.waitFor(1500)
            val chooser = shadowOf(d.activity).nextStartedActivity
            assertEquals(Intent.ACTION_CHOOSER, chooser.action)
            val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
            val uri = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
            assertEquals("content://com.galtator.www.fileprovider/cache/share/Mei." + (if (format == "pdf") "pdf" else "png"), uri.toString())
            return send.type!! to java.io.File(d.activity.cacheDir, uri.path!!.removePrefix("/cache/")).readBytes()
        }
        val (pngType, png) = share("image")
        assertEquals("image/png", pngType)
        assertEquals(0x89.toByte(), png.first())
        val (pdfType, pdf) = share("pdf")
        assertEquals("application/pdf", pdfType)
        // ISO-8859-1 maps each byte to one char, so the PDF header and the page tree's /Count 1
        // can be searched as text; the poster must be a single page.
        assertTrue(String(pdf, Charsets.ISO_8859_1).let { it.startsWith("%PDF-") && "/Count 1" in it })
    }
}
