/*
 * Opens a relationship report through AccountActions2.openRelationshipReport, passing the same
 * shared states every time. mode decides the expected input type and which AccountTab is passed
 * along with the id.
 */
package com.galtator.www.account

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.galtator.www.relationship.RelationshipRecord

class RelationshipClickHandler(
    val stateHolder: m1.b_2,
    val ownerId: String,
    val stateD: MutableState<Any?>,
    val indexState: MutableIntState,
    val stateF: MutableState<String?>,
    val stateG: MutableState<AccountTab?>,
    val stateH: MutableState<String?>,
    val stateI: MutableState<StateView?>,
    val stateJ: MutableState<Float>,
    val mode: Int,
) : Function1<Any?, Unit> {

    override fun invoke(o: Any?) {
        when (mode) {
            0 -> {
                // Mode 0 expects a RelationshipRecord, takes its id, and passes
                // AccountTab.RelationshipList.
                val record = o as RelationshipRecord
                val id = record.id
                AccountActions2.openRelationshipReport(
                    stateHolder, ownerId, stateD, indexState, stateF, stateG, stateH, stateI, stateJ,
                    id, AccountTab.RelationshipList,
                )
            }
            else -> {
                // Any other mode expects the id string itself and passes AccountTab.MyContent; a
                // wrong input type throws ClassCastException.
                val id = o as String
                AccountActions2.openRelationshipReport(
                    stateHolder, ownerId, stateD, indexState, stateF, stateG, stateH, stateI, stateJ,
                    id, AccountTab.MyContent,
                )
            }
        }
    }
}
