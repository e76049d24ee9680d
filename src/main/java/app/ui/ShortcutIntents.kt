package app.ui

import android.content.Intent
import kotlinx.coroutines.flow.MutableStateFlow
import main.AppShortcut

/** 快捷方式深链的判定与待消费跳转槽。 */
object ShortcutIntents {
    /** 待消费的跳转载荷；null = 无挂起。 */
    val pendingShortcut = MutableStateFlow<AppShortcut?>(null)

    /** `exampleapp://shortcut` 深链的判定：只比对 scheme 与 host，与 path 无关。 */
    fun isShortcutIntent(intent: Intent): Boolean =
        intent.data?.let { it.scheme == "exampleapp" && it.host == "shortcut" } == true
}
