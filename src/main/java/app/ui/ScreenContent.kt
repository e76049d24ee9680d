/*
 * Builds composable lambdas from plain arguments: the root screen, a row of circled numbers, a URI
 * image with a coloured placeholder, and a relation check mark. Each returned lambda captures its
 * arguments, so a caller can pass it wherever a no-argument composable slot is expected.
 */
package app.ui

import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.image.BitmapLoader.AsyncImage as UriImage
import app.archive.RelationType
import com.galtator.www.MainActivity
import com.galtator.www.R
import java.net.URI

/** 整屏根内容：铺满背景色，并提供链接处理与点击指示。 */
internal fun screenContent(
    backgroundColor: Color,
    uriHandler: AppUriHandler,
    activity: MainActivity,
): @Composable () -> Unit = {
    Box(modifier = Modifier.fillMaxSize().background(backgroundColor)) {
        // Everything under AppContent reads uriHandler from LocalUriHandler and gets NoIndication
        // as the default click indication.
        CompositionLocalProvider(
            LocalUriHandler provides uriHandler,
            LocalIndication provides NoIndication,
        ) {
            AppContent(activity)
        }
    }
}

/** 一行圆形数字标记，数字取自 [numbersByKey] 中 [key] 对应的列表。 */
internal fun numberRow(
    color: Color,
    numbersByKey: Map<String, List<Int>>,
    key: String,
): @Composable () -> Unit = {
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        // A missing key gives an empty row instead of failing. For example, key "a" with the map
        // {"a" to [3, 7]} draws two 44dp circles 8dp apart showing 3 and 7.
        for (number in numbersByKey[key] ?: emptyList()) {
            Box(
                modifier = Modifier
                    .size(44.dp)
                    .border(1.dp, color, CircleShape),
                contentAlignment = Alignment.Center,
            ) {
                // The number uses the same colour as the circle border.
                Text(number.toString(), color = color, style = cellTextStyle(false))
            }
        }
    }
}

/** 按 URI 显示的内容，占位为背景色块。 */
internal fun uriImageContent(
    color: Color,
    uri: URI,
    modifier: Modifier,
): @Composable () -> Unit = {
    UriImage(uri, false, modifier, true) {
        // The placeholder reuses the image's modifier, so it takes the same size and placement.
        Box(modifier.background(color))
    }
}

/** 选中项显示勾选图标，否则留出同尺寸空白。 */
internal fun relationCheckMark(
    tint: Color,
    option: RelationType,
    selected: RelationType,
): @Composable () -> Unit = {
    if (option == selected) {
        // The null content description marks the icon as decorative, so accessibility services
        // skip it.
        Icon(painterResource(R.drawable.relation_check), null, Modifier.size(16.dp), tint = tint)
    } else {
        // Reserving the same 16dp keeps whatever follows the mark aligned across selected and
        // unselected rows.
        Spacer(Modifier.size(16.dp))
    }
}
