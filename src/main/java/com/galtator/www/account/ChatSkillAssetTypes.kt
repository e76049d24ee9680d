/*
 * Where the asset model and the report actions look up the asset types that open their original
 * file (moved here from ChatSkillAssetUi.kt, which stays out of the build).
 */
package com.galtator.www.account

object ChatSkillAssetUi {
    /**
     * Asset type codes held as a set for membership checks; a lookup matches only these exact
     * upper-case strings.
     */
    val specialAssetTypes = setOf(
        "PARTNER_PORTRAIT",
        "MONEY_WALLPAPER",
        "MONEY_WALLPAPER_2026",
        "MONEY_WALLPAPER_2027",
        "BAZI_AVATAR"
    )
}
