/*
 * The share-format choice sheet (ShareFormatContent is its compiled form): a title and two option
 * rows, picture and PDF, each with its hint; a choice closes the sheet, then hands on its kind.
 */
package app.share

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import app.ui.AppTextStyles
import com.galtator.www.R

@Composable
fun ShareFormatSheet(onDismissRequest: () -> Unit, onFormatSelected: (ShareKind) -> Unit) {
    Dialog(onDismissRequest = onDismissRequest) {
        Column(
            Modifier.fillMaxWidth().background(colorResource(R.color.card_background), RoundedCornerShape(16.dp))
                .padding(start = 20.dp, end = 20.dp, top = 20.dp, bottom = 24.dp).testTag("share.format"),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Text(stringResource(R.string.share_format_title), color = colorResource(R.color.text_primary), style = AppTextStyles.displayStyle17)
            ShareOptionRow(R.string.share_format_image, R.string.share_format_image_hint, "share.format.image") {
                onDismissRequest(); onFormatSelected(ShareKind.Image)
            }
            ShareOptionRow(R.string.share_format_pdf, R.string.share_format_pdf_hint, "share.format.pdf") {
                onDismissRequest(); onFormatSelected(ShareKind.Pdf)
            }
        }
    }
}

@Composable
private fun ShareOptionRow(titleRes: Int, hintRes: Int, tag: String, onClick: () -> Unit) {
    Column(
        Modifier.fillMaxWidth().background(colorResource(R.color.subtle_fill), RoundedCornerShape(12.dp))
            .clickable(onClick = onClick).padding(14.dp).testTag(tag),
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        Text(stringResource(titleRes), color = colorResource(R.color.text_primary))
        Text(stringResource(hintRes), color = colorResource(R.color.text_secondary))
    }
}
