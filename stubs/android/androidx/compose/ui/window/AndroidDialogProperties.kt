// Stand-in for Compose for Android's DialogProperties(..., decorFitsSystemWindows): the dialog's
// own window fitting the system bars is Compose Multiplatform's usePlatformInsets.
package androidx.compose.ui.window

fun DialogProperties(
    dismissOnBackPress: Boolean = true,
    dismissOnClickOutside: Boolean = true,
    usePlatformDefaultWidth: Boolean = true,
    decorFitsSystemWindows: Boolean,
): DialogProperties = DialogProperties(
    dismissOnBackPress = dismissOnBackPress,
    dismissOnClickOutside = dismissOnClickOutside,
    usePlatformDefaultWidth = usePlatformDefaultWidth,
    usePlatformInsets = decorFitsSystemWindows,
)
