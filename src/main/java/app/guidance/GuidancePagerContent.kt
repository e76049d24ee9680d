/*
 * Builds, for one page of a pager, a JSON description of a day's guidance and hands it to a web
 * view to draw. The invoke operator looks up the page's date and chooses a load state from three
 * sources: the birth record, the shared failure flag and the per-date state map. It turns the
 * system locale into a language code and gathers strings, calendar data, fonts, colours and
 * profile fields into one object. Costly pieces are cached with remember, so recomposition
 * rebuilds them only when their inputs change. The caller owns loadStates and failed as snapshot
 * state, so a write to either one recomposes the pages that read it.
 */
package app.guidance

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import app.report.ui.AlmanacViews
import com.galtator.www.R
import com.galtator.www.account.CloudProfile
import com.galtator.www.archives.ArchiveBirth
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject
import pb.CalendarDate

/**
 * Page content for the guidance pager. Renders one document per pager page.
 */
internal class GuidancePagerContent(
    private val pages: List<GuidanceDate>,
    private val windowHeight: Float,
    private val bottomClearance: Float,
    private val profile: CloudProfile?,
    private val zodiac: String?,
    private val birth: ArchiveBirth?,
    private val loadStates: SnapshotStateMap<GuidanceDate, GuidanceLoadState>,
    private val failed: MutableState<Boolean>,
) {
    /**
     * The pager calls this for each page it composes, and page must be a valid index into pages or
     * the lookup throws.
     */
    @Composable
    operator fun invoke(scope: PagerScope, page: Int) {
        val date = pages[page]
        val nickname = profile?.name.orEmpty()
        val zodiacKey = GuidanceScreens.zodiacPinyin[zodiac]
        // Order of precedence: a date before the birth record always shows the birthday state,
        // even after a failure. Otherwise the shared failure flag overrides any per-date entry,
        // and a date with no entry counts as idle.
        val state = when {
            AlmanacViews.isBornBefore(date, birth) -> BirthdayState
            failed.value -> PendingState
            else -> loadStates[date] ?: IdleState
        }
        val context = LocalContext.current
        val configuration = LocalConfiguration.current
        // Masking with 0xffffff drops the alpha byte, so the "#%06x" formatting below always gives
        // six hex digits. For example, opaque 0xFF202020 becomes "#202020".
        val ink = colorResource(R.color.text_primary).toArgb() and 0xffffff
        val secondaryInk = colorResource(R.color.text_secondary).toArgb() and 0xffffff
        val locale = configuration.locales[0]
        val systemLang = locale.language
        // zh(hant) / zh(TW/HK/MO) render Traditional Chinese, zh(other) Simplified.
        val locale2 =
            when (systemLang) {
                "ja", "ko", "vi" -> systemLang
                "zh" ->
                    if (locale.script == "Hant" || locale.country in listOf("TW", "HK", "MO"))
                        "zh_tw"
                    else "zh_cn"
                else -> "en"
            }

        // The asset is parsed once per context and language and reused across recompositions, and
        // the whole parsed tree is embedded in the view object.
        val strings =
            remember(context, locale2) {
                context.assets.open("guidance/$locale2.json").bufferedReader().use {
                    Json.parseToJsonElement(it.readText())
                }
            }

        // Cycle and direction tables depend only on the date, so they are cached per date rather
        // than rebuilt on every state change.
        val dateMeta =
            remember(date) {
                val cal = CalendarDate.of(date.year, date.month, date.day).toAlmanac()
                val cycles = cal.cycleTable().cycles()
                val directions = cal.directionTable().directions()
                buildJsonObject {
                    put("dateKey", date.format())
                    putJsonObject("cycles") { putCycles(cycles) }
                    putJsonArray("directions") { addDirections(directions) }
                }
            }

        // Font sizes keyed by nominal size; 21 and 25 are drawn at 22 and 24.
        val sizes = remember {
            buildJsonObject {
                for (f in listOf(10, 12, 13, 14, 15, 16, 17, 20, 21, 22, 24, 25))
                    put(f.toString(), if (f == 21) 22 else if (f == 25) 24 else f)
            }
        }

        // Chinese locales use a bundled heading font, declared over a serif stack.
        val rawHeadingFile =
            when (locale2) {
                "zh_cn" -> "heading-gb.ttf"
                "zh_tw" -> "heading-tc.ttf"
                else -> ""
            }

        // The keys cover every input the object reads directly or through locale2. A change in
        // load state, font scale or theme colour rebuilds the object, and with it the web view's
        // input.
        val view =
            remember(
                date,
                windowHeight,
                bottomClearance,
                nickname,
                zodiac,
                state,
                locale,
                configuration.fontScale,
                ink,
                secondaryInk,
            ) {
                buildJsonObject {
                    put("mode", "guide")
                    put("dateKey", date.format())
                    put("windowHeight", windowHeight)
                    put("bottomClearance", bottomClearance)
                    put("locale", locale2)
                    put("languageTag", locale.toLanguageTag())
                    put("dark", false)
                    put("scale", configuration.fontScale)
                    put("sizes", sizes)
                    put(
                        "headingFamily",
                        when {
                            // When a bundled file exists, the declared face is used with serif as
                            // the fallback. Without one, English and Korean use sans-serif and the
                            // other languages use serif.
                            rawHeadingFile.isNotEmpty() -> "'Guidance Heading', serif"
                            locale2 in listOf("en", "ko") -> "sans-serif"
                            else -> "serif"
                        },
                    )
                    put(
                        "headingWeight",
                        when {
                            locale2 == "en" -> 400
                            locale2 in listOf("ja", "vi") -> 700
                            else -> 600
                        },
                    )
                    // The @font-face rule points at the same bundled file and declares weight 600,
                    // which matches the default headingWeight given to both Chinese locales; other
                    // locales get an empty rule.
                    put(
                        "fontFaces",
                        if (rawHeadingFile.isEmpty()) ""
                        else
                            "@font-face {font-family: 'Guidance Heading';src:url('$rawHeadingFile') format('truetype');" +
                                "font-weight:600;}",
                    )
                    put("ink", "#%06x".format(ink))
                    put("secondary", "#%06x".format(secondaryInk))
                    put("strings", strings)
                    put("dateMeta", dateMeta)
                    put(
                        "profile",
                        buildJsonObject {
                            put("nickname", nickname)
                            put("zodiac", zodiac.orEmpty())
                        },
                    )
                    if (zodiacKey != null) put("avatar", "zodiac_$zodiacKey.png")
                    // Exactly one status key is written, so the renderer sees isLoading,
                    // isUnavailable, loadFailed or dailyData, never two together. Idle and
                    // birthday share a branch and are told apart by identity.
                    when (state) {
                        IdleState,
                        BirthdayState -> {
                            if (state === IdleState) put("isLoading", true)
                            else put("isUnavailable", true)
                        }
                        PendingState -> put("loadFailed", true)
                        is ReadyState -> put("dailyData", state.data)
                    }
                }
            }

        // The test tag includes the formatted date, so each page's document can be found on its
        // own in UI tests.
        GuidanceAssets.GuidanceWebView(
            payload = view,
            modifier = Modifier.fillMaxSize().testTag("guidance.document.${date.format()}"),
        )
    }
}
