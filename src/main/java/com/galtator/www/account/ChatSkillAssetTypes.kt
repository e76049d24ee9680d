/*
 * Where the asset model and the report actions look up the asset types that open their original
 * file (ChatSkillAssetUi.kt, which holds the same set at top level, stays out of the build).
 */
package com.galtator.www.account

object ChatSkillAssetUi {
    val specialAssetTypes = setOf(
        "PARTNER_PORTRAIT",
        "MONEY_WALLPAPER",
        "MONEY_WALLPAPER_2026",
        "MONEY_WALLPAPER_2027",
        "BAZI_AVATAR"
    )
}
