/*
 * Shows a record's relation type and a description as label-styled texts in one colour, for a flow
 * row. The type text comes from the matched type's string resource. If findRelationType returns
 * null, it falls back to the FieldLabels value for the stored relationType field.
 */
package app.relationship

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import app.ui.AppTextStyles
import com.galtator.www.account.AccountPayloads.getStringField
import com.galtator.www.relationship.RelationshipRecord

class RelationshipLabels(
    private val record: RelationshipRecord,
    private val textColor: Color,
    private val description: String,
) {
    @Composable
    operator fun FlowRowScope.invoke() {
        labelTexts(
            text = record.findRelationType()
                ?.let { stringResource(it.titleRes) }
                ?: getStringField("relationType", record.data),
            description = description,
        )
    }

    @Composable
    private fun labelTexts(
        text: String,
        description: String,
    ) {
        // Blank type text is hidden, including text that is only whitespace. The description is
        // hidden only when it has zero length, so a description of "  " still draws an
        // empty-looking label.
        if (!text.isBlank()) {
            Text(text = text, color = textColor, style = AppTextStyles.label)
        }
        if (description.length > 0) {
            Text(text = description, color = textColor, style = AppTextStyles.label)
        }
    }
}
