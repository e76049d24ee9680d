/*
 * The launcher shortcuts MainActivity registers. Each id is the last path segment of its
 * exampleapp://shortcut/<id> link, and the home screen opens the matching page when one arrives.
 */
package main

import com.galtator.www.R

enum class AppShortcut(val id: String, val labelRes: Int, val iconRes: Int) {
    Chat("chat", R.string.shortcut_chat, R.drawable.shortcut_chat),
    Almanac("almanac", R.string.shortcut_almanac, R.drawable.shortcut_almanac),
}
