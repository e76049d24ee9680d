/*
 * Holds a shared lock, a callback list and an enabled-callback flag, all exposed as JVM fields.
 */
package app.window

import java.util.ArrayList
import java.util.concurrent.Executor

class BackCallbackRegistry(
    executor: Executor,
    onHasEnabledCallback: NoticeMessage?,
) {
    @JvmField
    val lock = Any()

    @JvmField
    val callbacks = ArrayList<Any>()

    @JvmField
    var hasEnabledCallback = false
}
