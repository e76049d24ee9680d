/*
 * A back action held as a function object. Invoking it forwards the archive list, the onBack
 * callback, the birth, name, gender, solar, lunar and real-time states, the saveable state holder
 * and the back state to handleBack. It holds no logic itself, so the back behaviour is whatever
 * handleBack does with these shared holders.
 */
package app.archive

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.saveable.SaveableStateHolder
import com.galtator.www.archives.ArchiveBirth
import java.util.ArrayList

class ArchiveDetailBackRef(
    private val archives: ArrayList<ArchiveSummary>,
    private val onBack: () -> Unit,
    private val birthState: MutableState<ArchiveBirth?>,
    private val nameState: MutableState<String>,
    private val genderState: MutableState<String>,
    private val solarState: MutableState<String?>,
    private val lunarState: MutableState<String?>,
    private val realTimeState: MutableState<ArchiveBirth?>,
    private val saveableStates: SaveableStateHolder,
    private val backState: MutableState<Any?>,
) : () -> Unit {
    override fun invoke() {
        handleBack(
            archives = archives,
            onBack = onBack,
            birthState = birthState,
            nameState = nameState,
            genderState = genderState,
            solarState = solarState,
            lunarState = lunarState,
            realTimeState = realTimeState,
            saveableStates = saveableStates,
            backState = backState,
        )
    }
}
