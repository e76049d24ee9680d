/* Test tags made of a fixed prefix and an id, such as "auth.country." + "KR". */
package tags

import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag

fun withTestTag(prefix: String, id: String, modifier: Modifier): Modifier = modifier.testTag(prefix + id)
