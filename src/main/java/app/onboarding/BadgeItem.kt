/*
 * Small string helpers the onboarding code calls under this name.
 */
package app.onboarding

object BadgeItem {
    // A stem and its element read as one label, e.g. 丁 and 火 give 丁火.
    @JvmStatic
    fun label(name: String, element: String): String = name + element
}
