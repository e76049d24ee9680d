/*
 * Keeps colours as 0xRRGGBB integers and turns them into opaque Compose colours through toColor,
 * so each lookup by element name, CSS text class or label returns a ready Color or chip set. The
 * text-class map is built from the element and stem tables when the object initialises, and all
 * the chip helpers go through createColorSet.
 */
package app.archive

import androidx.compose.ui.graphics.Color

// Colour tables for the five elements, the colour words and the ten gods, and the chip colour sets.
object ColorPalette {
    val elementColorsDark: Map<String, Int> =
        mapOf("木" to 0x53C694, "火" to 0xDF4848, "土" to 0xA17041, "金" to 0xECC058, "水" to 0x5778BF)

    val elementColorsLight: Map<String, Int> =
        mapOf("木" to 0x22C55E, "火" to 0xEF4444, "土" to 0xA16207, "金" to 0xF59E0B, "水" to 0x3B82F6)

    val elementColorsSoft: Map<String, Int> =
        mapOf("木" to 0x6B765F, "火" to 0xB8583A, "土" to 0xAA7A31, "金" to 0xB88638, "水" to 0x31506A)

    val stemColors: Map<String, Int> = mapOf(
        "青" to 0x47BB9D, "碧" to 0x5CB66D,
        "赤" to 0xDB5934, "紫" to 0xAC61BB,
        "黄" to 0xDFA54D, "褐" to 0xBE6E58,
        "白" to 0xFFFFFF, "金" to 0xE6B131,
        "黑" to 0x333333, "蓝" to 0x5778BF
    )

    val slateGray = 0xA0AEC0.toColor()
    val cream = 0xFFF2DF.toColor()
    val parchment = 0xF1E7DA.toColor()
    val offWhite = 0xF8F7F4.toColor()
    val lightGray = 0xF5F5F5.toColor()
    val charcoal = 0x454545.toColor()
    val white = 0xFFFFFF.toColor()
    val darkBrown = 0x4A4037.toColor()
    val amber = 0xA16207.toColor()
    val bronze = 0x6F4F28.toColor()
    val gold = 0xFBBF24.toColor()
    val jade = 0x2F8F7A.toColor()

    // RGB values keyed by CSS text class (text-wuxing-*, text-tiangan-*, text-shishen-*).
    val textColors: Map<String, Int> = buildMap {
        // Properties initialise in declaration order, so this block relies on elementColorsDark
        // and stemColors already being filled, and getValue throws if a key is missing. The shared
        // key jin can't collide because the two prefixes differ.
        mapOf("jin" to "金", "mu" to "木", "shui" to "水", "huo" to "火", "tu" to "土")
            .forEach { (key, value) -> put("text-wuxing-$key", elementColorsDark.getValue(value)) }
        listOf("qing", "bi", "chi", "zi", "huang", "he", "bai", "jin", "hei", "lan")
            .zip(listOf("青", "碧", "赤", "紫", "黄", "褐", "白", "金", "黑", "蓝"))
            .forEach { (key, value) -> put("text-tiangan-$key", stemColors.getValue(value)) }
        putAll(mapOf(
            "text-shishen-bijian" to 0xB5C8E0, "text-shishen-jecai" to 0xD47264,
            "text-shishen-shishen" to 0xFFE18D, "text-shishen-shangguan" to 0xCBE5AD,
            "text-shishen-zhengcai" to 0xE0BF4E, "text-shishen-piancai" to 0xDEC5E3,
            "text-shishen-zhengguan" to 0x6687CC, "text-shishen-qisha" to 0xB78CBF,
            "text-shishen-zhengyin" to 0xF8BEB5, "text-shishen-pianyin" to 0xB78452
        ))
    }

    // Opaque colour from a 0xRRGGBB value.
    fun Int.toColor(): Color = Color(0xFF000000L or toLong())

    /**
     * toColor ORs in full alpha, so 0x53C694 becomes 0xFF53C694. Unknown names fall back to
     * 0x454545, the charcoal value.
     */
    fun elementColor(value: String): Color = (elementColorsDark[value] ?: 0x454545).toColor()

    /**
     * Looks up elementColorsLight, not stemColors, and falls back to the slateGray value 0xA0AEC0.
     */
    fun stemColor(value: String): Color = (elementColorsLight[value] ?: 0xA0AEC0).toColor()

    fun createColorSet(text: Int, bg: Int, border: Int): ChipPalette =
        ChipPalette(text.toColor().value.toLong(), bg.toColor().value.toLong(), border.toColor().value.toLong())

    /**
     * Any pillar other than the four listed, including 水, gets the sky-blue set.
     */
    fun pillarColorSet(pillar: String): ChipPalette =
        when (pillar) {
            "金" -> createColorSet(0xD97706, 0xFFFBEB, 0xD97706)
            "木" -> createColorSet(0x059669, 0xECFDF5, 0x059669)
            "火" -> createColorSet(0xDC2626, 0xFEF2F2, 0xDC2626)
            "土" -> createColorSet(0xB45309, 0xFFFBEB, 0xB45309)
            else -> createColorSet(0x0284C7, 0xF0F9FF, 0x0284C7)
        }

    /**
     * Unknown rarities share the slate text and background of 破格 and differ from it only in border
     * colour.
     */
    fun rarityColorSet(rarity: String): ChipPalette =
        when (rarity) {
            "传说" -> createColorSet(0x92400E, 0xFDE68A, 0xFCD34D)
            "奇品" -> createColorSet(0x166534, 0xF0FDF4, 0xBBF7D0)
            "流通" -> createColorSet(0x0C4A6E, 0xF0F9FF, 0xBAE6FD)
            "珍品" -> createColorSet(0x5B21B6, 0xF5F3FF, 0xDDD6FE)
            "破格" -> createColorSet(0x475569, 0xF8FAFC, 0xCBD5E1)
            else -> createColorSet(0x475569, 0xF8FAFC, 0xE2E8F0)
        }

    /**
     * Any status other than 双冲 or 伏吟 gets the amber set.
     */
    fun clashColorSet(status: String): ChipPalette =
        if (status == "双冲") createColorSet(0xB91C1C, 0xFEE2E2, 0xFECACA)
        else if (status == "伏吟") createColorSet(0x5B21B6, 0xEDE9FE, 0xDDD6FE)
        else createColorSet(0xB45309, 0xFEF3C7, 0xFDE68A)
}
