/*
 * Copies the latest toolbar state into a ToolbarActions instance on each invoke, then notifies its
 * registered target. refreshEnabled runs only when the enabled flag actually changes, while the
 * callbacks are reassigned every time so the handler holds the newest lambdas. Values read from
 * screenState are cast, so a value of another type throws ClassCastException.
 */
package app.compose

import navigation.NavigationInfo

/**
 * Pushes the latest flags, callbacks and navigation info into a [ToolbarActions] handler.
 */
class BackStackUpdater(
    @JvmField val actions: ToolbarActions,
    @JvmField val isEnabled: Boolean,
    @JvmField val onDismiss: () -> Unit,
    @JvmField val onRetry: () -> Unit,
    @JvmField val enabledFlag: Boolean,
    @JvmField val onConfirm: () -> Unit,
    @JvmField val onSkip: () -> Unit,
    @JvmField val screenState: ScreenState
) : () -> Unit {
    override fun invoke() {
        val toolbarActions = actions
        val enabled = isEnabled
        if (enabled != toolbarActions.isEnabled) {
            toolbarActions.isEnabled = enabled
            toolbarActions.registration?.target?.refreshEnabled()
        }
        toolbarActions.onDismiss = onDismiss
        toolbarActions.onRetry = onRetry
        toolbarActions.applyEnabledFlag(enabledFlag)
        toolbarActions.onConfirm = onConfirm
        toolbarActions.onSkip = onSkip
        val currentInfo = screenState.config.value as NavigationInfo
        val backInfo = screenState.items.value as List<*>
        val forwardInfo = screenState.options.value as List<*>
        toolbarActions.currentInfo = currentInfo
        toolbarActions.backInfo = backInfo
        toolbarActions.forwardInfo = forwardInfo
        // Notifies only after all three info fields are written, so the target sees them as one
        // consistent set.
        toolbarActions.registration?.target?.notifyInfoChanged(toolbarActions)
    }
}
