/*
 * Packages back as a no-argument callback that forwards the captured back handler and its four
 * state holders each time it is invoked.
 */
package app.archive

import androidx.compose.runtime.MutableState

class ArchivesBackAction(
    private val onBack: () -> Unit,
    private val flowScope: MutableState<SettingsAccordion>,
    private val section: MutableState<SectionDescriptor?>,
    private val mode: MutableState<RenderMode?>,
    private val extra: MutableState<RenderMode?>,
) : () -> Unit {
    override fun invoke() {
        back(onBack, flowScope, section, mode, extra)
    }
}
