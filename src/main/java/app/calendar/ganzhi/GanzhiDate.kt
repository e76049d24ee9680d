/*
 * Sexagenary (ganzhi) cycle: stems, branches, their sixty pairings and the ten gods between stems.
 * Written for BirthDraft's calls in place of the calendar library it was built against.
 */
package app.calendar.ganzhi

// One of the ten stems; index 0 is 甲. The element is index / 2 (木火土金水), yang for even index.
data class HeavenlyStem(val index: Int) {
    val name: String get() = NAMES[index]

    // The ten god the target stem is to this one: element distance from this stem, then same or other polarity.
    fun tenGod(target: HeavenlyStem): TenGod =
        TenGod(TenGod.NAMES[Math.floorMod(target.index / 2 - index / 2, 5) * 2 + if (target.index % 2 == index % 2) 0 else 1])

    companion object {
        val NAMES = listOf("甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸")
        fun of(index: Int) = HeavenlyStem(Math.floorMod(index, 10))
    }
}

// One of the twelve branches; index 0 is 子.
data class EarthlyBranch(val index: Int) {
    val name: String get() = NAMES[index]

    companion object {
        val NAMES = listOf("子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥")
        fun of(index: Int) = EarthlyBranch(Math.floorMod(index, 12))
    }
}

data class TenGod(val name: String) {
    companion object {
        val NAMES = listOf("比肩", "劫财", "食神", "伤官", "偏财", "正财", "七杀", "正官", "偏印", "正印")
    }
}

// One of the sixty stem-branch pairs; index 0 is 甲子, and any int is taken modulo 60.
data class GanzhiDate(val index: Int) {
    val stem: HeavenlyStem get() = HeavenlyStem.of(index)
    val branch: EarthlyBranch get() = EarthlyBranch.of(index)
    val name: String get() = stem.name + branch.name

    // Element of the pair's nayin (each two pairs share one, 甲子 and 乙丑 are 海中金).
    val nayinElement: String get() = NAYIN[index / 2].takeLast(1)

    companion object {
        val NAMES = List(60) { GanzhiDate(it).name }
        val NAYIN = listOf(
            "海中金", "炉中火", "大林木", "路旁土", "剑锋金", "山头火", "涧下水", "城头土", "白蜡金", "杨柳木",
            "泉中水", "屋上土", "霹雳火", "松柏木", "长流水", "砂中金", "山下火", "平地木", "壁上土", "金箔金",
            "覆灯火", "天河水", "大驿土", "钗钏金", "桑柘木", "大溪水", "沙中土", "天上火", "石榴木", "大海水",
        )
        fun of(index: Int) = GanzhiDate(Math.floorMod(index, 60))
        fun fromName(name: String) = GanzhiDate(NAMES.indexOf(name))
    }
}
