package com.galtator.www.account

import app.ui.PopupMenuConfig
import callback.PopupCallback
import popup.AnchorPosition
import java.util.ArrayList

/**
 * Compose 面板中「锚点 + Popup 列表弹层」的一组状态（锚点、是否展示、菜单项等）。
 */
class PopupAnchorState<T>(
    val anchor: AnchorPosition,
    val showPopup: Boolean = false,
    val menuItems: ArrayList<T>,
    val onToggleState: ToggleStateHandler,
    val onAnchorChanged: PopupCallback,
    val onDismiss: PopupCallback,
    val menuConfig: PopupMenuConfig,
)
