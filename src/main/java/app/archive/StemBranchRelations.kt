/*
 * Finds stem and branch relations between chart columns and returns each one as a JSON object.
 * findRelations keeps only usable columns, then checks every earlier and later pair against fixed
 * pair tables. It also checks every triple against the three-branch tables. The triple results
 * decide whether the half harmony and pair punishment records for that outer pair are also
 * emitted. Pair tables are unordered, so every lookup tries both orders, while triple tables are
 * keyed by sorted characters.
 */
package app.archive

import com.galtator.www.account.InputJsonBuilder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

object StemBranchRelations {
    val stemClashes =
        setOf("甲庚", "乙辛", "丙壬", "丁癸")
    val stemSpecialClashes =
        setOf("甲戊", "乙己", "丙庚", "丁辛", "戊壬", "己癸")
    val stemCombines =
        mapOf("甲己" to "土", "乙庚" to "金", "丙辛" to "水", "丁壬" to "木", "戊癸" to "火")

    val branchClashes =
        setOf("子午", "丑未", "寅申", "卯酉", "辰戌", "巳亥")
    val branchHarms =
        setOf("子未", "丑午", "寅巳", "卯辰", "申亥", "酉戌")
    val branchBreaks =
        setOf("子酉", "卯午", "辰丑", "未戌", "寅亥", "巳申")
    val branchHiddenCombines =
        setOf("寅丑", "午亥", "卯申")
    val branchCombines =
        mapOf("子丑" to "土", "寅亥" to "木", "卯戌" to "火", "辰酉" to "金", "巳申" to "水", "午未" to "火")
    val selfPunishments =
        setOf("子卯", "辰辰", "午午", "酉酉", "亥亥")
    val branchPunishments =
        setOf("寅巳", "巳申", "寅申", "丑未", "未戌", "丑戌")

    /**
     * Stored as sorted keys, so the three branches match in any column order.
     */
    val threePunishments =
        setOf("寅巳申", "丑未戌").mapTo(LinkedHashSet()) { sortedKey(it) }
    val threeHarmonies =
        mapOf("申子辰" to "水", "寅午戌" to "火", "巳酉丑" to "金", "亥卯未" to "木")
    val threeMeetings =
        mapOf("寅卯辰" to "木", "巳午未" to "火", "申酉戌" to "金", "亥子丑" to "水")

    /**
     * Each three-branch harmony yields two half pairs: its first two and its last two characters.
     * For example, a key abc with element X gives ab to X and bc to X. The first and third
     * characters are never paired here.
     */
    val halfHarmonies =
        threeHarmonies.flatMap {
            val combine = it.key
            val element = it.value

            listOf(
                combine.take(2) to element,
                combine.takeLast(2) to element
            )
        }.toMap()

    /**
     * Keyed by sorted characters, so a triple found in any column order maps to its element.
     */
    val threeHarmonyMap = threeHarmonies.entries.associateBy(
        { sortedKey(it.key) },
        { it.value }
    )
    val threeMeetingMap = threeMeetings.entries.associateBy(
        { sortedKey(it.key) },
        { it.value }
    )

    /**
     * Columns are dropped before pairing if their stem or branch is missing, they are marked unknown, or
     * their stem or branch is not exactly one listed character. The ids in the output therefore
     * refer only to kept columns. Records come out grouped by the later column, then by the
     * earlier one.
     */
    fun findRelations(columns: List<InlinePillarInput>): List<JsonObject> {
        val pillars = columns.mapNotNull {
            val stem = it.stem?.singleOrNull() ?: return@mapNotNull null
            val branch = it.branch?.singleOrNull() ?: return@mapNotNull null

            if (!it.unknown &&
                stem in "甲乙丙丁戊己庚辛壬癸" && branch in "寅卯辰巳午未申酉戌亥子丑")
                NatalPillar(it.id, stem, branch)
            else null
        }

        return buildList<JsonObject> {
            // Each pair is visited once, with i before j, so no pair relation is reported twice.
            // With n kept pillars there are n(n-1)/2 pairs; for example, 4 pillars give 6.
            for (j in pillars.indices) {
                val later = pillars[j]
                for (i in 0 until j) {
                    val prior = pillars[i]
                    val apart = listOf(prior, later)
                    val stemCombo = "${prior.stem}${later.stem}"
                    val branchCombo = "${prior.branch}${later.branch}"
                    if (containsEitherOrder(stemClashes, stemCombo)) addRelation("天干冲", apart, null)
                    if (containsEitherOrder(stemSpecialClashes, stemCombo)) addRelation("天干尅", apart, null)
                    lookupEitherOrder(stemCombo, stemCombines)?.let { element -> addRelation("天干合", apart, element) }
                    if (containsEitherOrder(branchClashes, branchCombo)) addRelation("地支冲", apart, null)
                    lookupEitherOrder(branchCombo, branchCombines)?.let { element -> addRelation("地支合", apart, element) }
                    if (containsEitherOrder(branchHarms, branchCombo)) addRelation("地支害", apart, null)
                    if (containsEitherOrder(branchBreaks, branchCombo)) addRelation("地支破", apart, null)
                    if (containsEitherOrder(branchHiddenCombines, branchCombo)) addRelation("地支暗合", apart, null)

                    // Same stem: the branch the two branches enclose, taken from a three-branch group
                    // or else from the branch order
                    val stemPivot =
                        if (prior.stem == later.stem) {
                            // A group matches when its first and last characters equal the two
                            // branches in either order, and its middle character becomes the
                            // result.
                            val desired = "${prior.branch}${later.branch}"
                            threeHarmonies.keys.union(threeMeetings.keys).find {
                                desired == "${it.first()}${it.last()}" || desired == "${it.last()}${it.first()}"
                            }?.let { it[1].toString() } ?:
                            "寅卯辰巳午未申酉戌亥子丑".let { order ->
                                fun posOf(ch: Char) = order.indexOfFirst { it == ch }

                                // Fallback on the circular twelve-branch order. Branches two apart
                                // enclose the one between them: positions 3 and 5 give position 4.
                                // A gap of 10 means two apart across the wrap: positions 0 and 10
                                // give (10+1)%12 = 11. Any other gap gives null, so no record is
                                // added.
                                val pLeft = posOf(prior.branch)
                                val pRight = posOf(later.branch)
                                when (abs(pLeft - pRight)) {
                                    2 -> order[min(pLeft, pRight) + 1].toString()
                                    10 -> order[(max(pLeft, pRight) + 1) % order.length].toString()
                                    else -> null
                                }
                            }
                        } else null

                    if (stemPivot != null)
                        addRelation("拱", apart, stemPivot)

                    // Any middle pillar between i and j can set these flags. A three harmony
                    // suppresses the half harmony for this pair, and a three punishment suppresses
                    // the ordinary pair punishment but never the self punishment.
                    var threeHarmonized = false
                    var threePunished = false
                    // Only pillars strictly between i and j are tried as the middle, so each
                    // triple is checked once, through its outer pair.
                    for (k in i + 1 until j) {
                        val center = pillars[k]
                        val list = listOf(prior, center, later)

                        val c1 = sortedKey("${prior.branch}${center.branch}${later.branch}")
                        threeHarmonyMap[c1]?.let {
                            addRelation("地支三合", list, it)
                            threeHarmonized = true
                        }
                        threeMeetingMap[c1]?.let { element -> addRelation("地支三会", list, element) }
                        if (c1 in threePunishments) {
                            addRelation("地支三刑", list, null)
                            threePunished = true
                        }
                    }

                    if (!threeHarmonized) {
                        lookupEitherOrder(branchCombo, halfHarmonies)?.let { element -> addRelation("地支半合", apart, element) }
                    }
                    if (containsEitherOrder(selfPunishments, branchCombo) ||
                        (!threePunished && containsEitherOrder(branchPunishments, branchCombo))) {
                        addRelation("地支刑", apart, null)
                    }
                }
            }
        }
    }

    /**
     * Appends one record with the kind, the involved columns built by InputJsonBuilder, and a
     * result key only when result is not null.
     */
    fun MutableList<JsonObject>.addRelation(
        kind: String, columns: List<NatalPillar>,
        result: String?
    ) {
        add(buildJsonObject {
            put("kind", kind)
            result?.let { put("result", it) }
            putJsonArray("columns") { InputJsonBuilder(2, columns)(this) }
        })
    }

    // Pairs are unordered: look the key up as given, then reversed.
    fun lookupEitherOrder(s: String, map: Map<String, String>): String? =
        map[s] ?: map[s.reversed()]

    /**
     * Sorts the characters so that all permutations share one key; for example, cab becomes abc.
     */
    fun sortedKey(s: String) = String(s.toCharArray().sortedArray())

    /**
     * A doubled character, such as the same branch twice, reads the same reversed, so it matches
     * through the first test.
     */
    fun containsEitherOrder(set: Set<String>, s: String): Boolean =
        s in set || s.reversed() in set
}
