package app.ui.props

import androidx.compose.runtime.Composer
import ui.layout.MenuScope

/**
 * Stateless singleton, so every caller shares the same empty content lambda.
 */
object DockedSearchBarContent : Function3<MenuScope, Composer, Int, Unit> {
    override fun invoke(scope: MenuScope, composer: Composer, changed: Int) {
        // Empty content: only skips the group when nothing changed
        if ((changed and 0x11) == 16) {
            if (composer.skipping) {
                composer.skipToGroupEnd()
            }
        }
    }
}
