/*
 * Mutable holder of eight nullable ValueHolder slots named for focus moves, plus the enter and
 * exit handlers, focusState rectangle and attached flag required by FocusPropertiesHost; nothing
 * here reads or validates them.
 */
package focus

import geometry.FloatRect
import kotlin.jvm.internal.Lambda

class FocusProperties : FocusPropertiesHost {
    var enter: ValueHolder? = null
    var exit: ValueHolder? = null
    var left: ValueHolder? = null
    var right: ValueHolder? = null
    var up: ValueHolder? = null
    var down: ValueHolder? = null
    var next: ValueHolder? = null
    var previous: ValueHolder? = null

    override var enterHandler: Lambda<*>? = null
    override var exitHandler: Lambda<*>? = null
    override var focusState: FloatRect? = null
    override var attached: Boolean = false
}
