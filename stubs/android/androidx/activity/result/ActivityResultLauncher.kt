/* Stand-in for androidx.activity.result (an AAR that Maven Central does not serve): starts the activity its contract makes for an input. */
package androidx.activity.result

abstract class ActivityResultLauncher<I> {
    abstract fun launch(input: I)
}

/** What the photo picker is asked for (PickVisualMedia's input). */
class PickVisualMediaRequest(val mediaType: androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia.VisualMediaType = androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia.ImageOnly)
