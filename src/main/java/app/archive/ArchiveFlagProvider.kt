/*
 * Builds the initial Compose state for one archive editor field, with code choosing which value
 * from the detail seeds it.
 */
package app.archive

import androidx.compose.runtime.mutableStateOf
import com.galtator.www.account.AccountPayloads
import kotlin.jvm.functions.Function0

class ArchiveFlagProvider(private val detail: ArchiveDetail, private val code: Int) : Function0<Any?> {
    override fun invoke(): Any {
        // Codes 0 to 3 each pick a field. Any other code, including negatives, falls to the
        // autoSouth flag, where comparing with true turns a null read into false.
        when (code) {
            0 -> return mutableStateOf(toDraft(detail))
            1 -> return mutableStateOf(detail.row.payload != null)
            2 -> return mutableStateOf(AccountPayloads.readInt("sect", detail.settings) == 2)
            3 -> return mutableStateOf(isStandardTimeForced(detail))
            else -> return mutableStateOf(AccountPayloads.readBool("autoSouth", detail.settings) == true)
        }
    }
}
