/* Stand-in for androidx.activity.result (an AAR that Maven Central does not serve): starts the activity its contract makes for an input. */
package androidx.activity.result

abstract class ActivityResultLauncher<I> {
    abstract fun launch(input: I)
}
