/*
 * Turns a callback that receives a chart object into a call to refreshChart. It forwards the
 * captured coroutine scope, session, profile and the editor's mutable form states together with
 * the chart. The states are passed as MutableState holders rather than as copied values, so each
 * invocation hands over whatever the form holds at that moment.
 */
package app.archive

import android.content.Context
import androidx.compose.runtime.MutableState
import com.galtator.www.account.AccountSession
import com.galtator.www.account.CloudProfile
import kotlinx.coroutines.CoroutineScope
import java.util.ArrayList

internal class ProfileSaveCallback(
    private val scope: CoroutineScope,
    private val titleText: MutableState<String>,
    private val dateTime: MutableState<String>,
    private val placeText: MutableState<String>,
    private val accountStore: AccountSession,
    private val profile: CloudProfile,
    private val profileId: String,
    private val onSaved: (CloudProfile) -> Unit,
    private val context: Context,
    private val region: MutableState<Region?>,
    private val items: ArrayList<Any?>,
    snapshotState: m1.c_2,
    private val genderText: MutableState<Int>,
    private val primaryBackground: MutableState<String?>,
    private val otherBackground: MutableState<String?>,
    private val eastWest: MutableState<Boolean>,
    private val relieveSha: MutableState<Boolean>,
    private val northPole: MutableState<Boolean>,
    private val standardTime: MutableState<Boolean>,
) : (kotlinx.serialization.json.c_2) -> Unit {
    /**
     * Stored under the m1.b_2 type, which is the type it is forwarded as.
     */
    private val snapshotState: m1.b_2 = snapshotState

    /**
     * The trailing true is fixed for this callback, so every chart delivered here reaches
     * refreshChart with that flag set.
     */
    override fun invoke(chart: kotlinx.serialization.json.c_2) {
        // Argument order must match refreshChart's parameter list exactly. Several neighbouring
        // arguments share the MutableState<Boolean> or MutableState<String?> type, so a swap would
        // still compile but would route values to the wrong field.
        refreshChart(
            scope,
            titleText,
            dateTime,
            placeText,
            accountStore,
            profile,
            profileId,
            onSaved,
            context,
            region,
            items,
            snapshotState,
            genderText,
            primaryBackground,
            otherBackground,
            eastWest,
            relieveSha,
            northPole,
            standardTime,
            chart,
            true,
        )
    }
}
