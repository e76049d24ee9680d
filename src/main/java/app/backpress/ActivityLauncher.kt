/*
 * Starts the activity that takes a finished file (an intent, or the file's name), as an activity
 * result launcher does; the screen that makes it says what is started.
 */
package app.backpress

class ActivityLauncher(private val onLaunch: (Any) -> Unit) {
    fun launch(input: Any) = onLaunch(input)
}
