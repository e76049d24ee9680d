/*
 * The home's names for app-wide pieces: its haptics are the app's haptic router, and its tabs are
 * the bottom navigation's MainTab.
 */
package home

typealias Haptics = app.ui.HapticFeedback

typealias HomeTab = app.ui.MainTab
