/*
 * The launcher shortcuts MainActivity registers. Each id is the last path segment of its
 * exampleapp://shortcut/<id> link, and the home screen opens the matching page when one arrives
 * (assets: the user's content; chat; daily guidance; almanac).
 */
package main

import com.galtator.www.R

enum class AppShortcut(val id: String, val labelRes: Int, val iconRes: Int) {
    Assets("assets", R.string.shortcut_assets, R.drawable.shortcut_assets),
    Chat("chat", R.string.shortcut_chat, R.drawable.shortcut_chat),
    Guidance("guidance", R.string.shortcut_guidance, R.drawable.shortcut_guidance),
    Almanac("almanac", R.string.shortcut_almanac, R.drawable.shortcut_almanac),
}
