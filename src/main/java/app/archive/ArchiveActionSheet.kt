/*
 * Composable body over a d0.w_2 scope that installs a back action and then the sheet content. Back
 * is enabled from ArchiveSheetStates.isActive(birthMode) or interceptBack, and the action handed
 * to i2.c_2.e is a cached SheetBackAction built from interceptBack, onDismiss and birthMode. The
 * title resource switches between the birth and edit strings. Every captured field, including json
 * and onResult, is then passed into an ArchiveSheetContent wrapped by l1.h_2.d and rendered
 * through j6.h_2.b.
 */
package app.archive

import androidx.compose.runtime.MutableState
import com.galtator.www.R
import kotlin.reflect.KFunction

class ArchiveActionSheet(
    val interceptBack: Boolean,
    val birthMode: MutableState<Boolean>,
    val onDismiss: () -> Unit,
    val contentEnabled: Boolean,
    val firstFieldState: MutableState<Any?>,
    val secondFieldState: MutableState<Any?>,
    val focusHandle: v1.i_2,
    val inputController: r2.q2_2,
    val thirdFieldState: MutableState<Any?>,
    val fourthFieldState: MutableState<Any?>,
    val fifthFieldState: MutableState<Any?>,
    val sixthFieldState: MutableState<Any?>,
    val json: kotlinx.serialization.json.c_2,
    val onResult: (Any?) -> Unit
) : Function3<d0.w_2, d1.t_2, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: d0.w_2, composer: d1.t_2, changed: Int) {
        if ((changed and 0x11) == 16 && composer.F()) {
            composer.Z()
        } else {
            val birthMode = this.birthMode
            val birthActive = ArchiveSheetStates.isActive(birthMode)
            val interceptBack = this.interceptBack
            // Back presses are handled while the birth editor is open or when intercepting is requested.
            val backEnabled = birthActive || interceptBack
            composer.f0(-1746271574)
            // Any reported change in birthMode, interceptBack or onDismiss, or an empty slot
            // (d1.o_2.a), rebuilds the SheetBackAction, so a stored action is only reused while
            // all three are reported unchanged.
            val stateChanged = composer.g(birthMode) or composer.h(interceptBack)
            val onDismiss = this.onDismiss
            val invalid = stateChanged or composer.g(onDismiss)
            var backAction = composer.R()
            if (invalid || backAction === d1.o_2.a) {
                backAction = SheetBackAction(interceptBack, onDismiss, birthMode)
                composer.p0(backAction)
            }
            val backFunction = backAction as KFunction<*>
            composer.r(false)
            i2.c_2.e(backEnabled, backFunction as () -> Unit, composer, 0, 0)
            // Reads birthMode.value directly, whereas backEnabled goes through
            // ArchiveSheetStates.isActive.
            val titleRes = if (birthMode.value) R.string.archive_actions_birth
                else R.string.archive_actions_edit
            val modifier = androidx.compose.foundation.layout.d_2.e(q1.p.a, 1.0f)
            j6.h_2.b(modifier, l1.h_2.d(-1112369009,
                ArchiveSheetContent(birthMode, titleRes, contentEnabled, firstFieldState, secondFieldState,
                    interceptBack, focusHandle, inputController, thirdFieldState, fourthFieldState,
                    fifthFieldState, sixthFieldState, json, onResult, onDismiss), composer), composer, 54)
        }
    }
}
