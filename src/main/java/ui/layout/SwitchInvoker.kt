/*
 * Single function type whose behaviour is picked by kind. Some branches rethrow through
 * Failures.wrap and several only cast the argument and return Unit. Others turn lists into scroll
 * or page positions, format a byte as two hex digits, or build delete commands around the
 * selection end. Each branch casts the argument to the type it expects, so a mismatched argument
 * fails with a cast error. Kinds outside 0 to 28 fall to the last branch.
 */
package ui.layout

import concurrency.TaskContextElement
import errors.Failures
import events.EventScope
import grids.GridScrollPosition
import input.DeleteAroundCommand
import input.InputScope
import kotlin.coroutines.CoroutineContext
import lists.ListHandle
import lists.ListScrollPosition
import pages.PageCountLambda
import pages.PageState
import semantics.SemanticsKeys
import semantics.SemanticsReceiver
import text.TextScope
import textfield.PreparedSelection
import textutil.TextBreaks
import ui.measure.PlacementScope

class SwitchInvoker(val kind: Int) : (Any?) -> Any? {

    // Always dispatches to branch 8; the given kind is ignored.
    constructor(kind: Int, handle: ListHandle) : this(8)

    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            // Kinds 0 and 1 never return; whatever Failures.wrap produces is thrown.
            0 -> throw Failures.wrap(p1)
            1 -> throw Failures.wrap(p1)
            2 -> {
                p1 as PlacementScope
                Unit
            }
            3 -> (p1 as ValueHolder).value
            4 -> {
                p1 as Error
                Unit
            }
            5 -> {
                p1 as Int
                null
            }
            6 -> {
                p1 as PlacementScope
                Unit
            }
            7 -> {
                val list = p1 as List<Int>
                // The list needs at least two elements, and its first two become the position's
                // two values.
                ListScrollPosition(list[0], list[1])
            }
            8 -> {
                p1 as EventScope
                Unit
            }
            9 -> {
                // Adding 256 forces a three-digit hex string whose first digit is then dropped:
                // byte -1 gives 511, then 1ff, then ff, and byte 10 gives 266, then 10a, then 0a.
                val value = p1 as Byte
                ((value.toInt() and 0xff) + 256).toString(16).substring(1)
            }
            10 -> {
                p1 as PlacementScope
                Unit
            }
            11 -> {
                val list = p1 as List<Int>
                GridScrollPosition(list[0], list[1])
            }
            12 -> {
                p1 as Int
                emptyList<Any?>()
            }
            13 -> {
                p1 as Int
                -1
            }
            14 -> {
                val list = p1 as List<*>
                // The same list is also passed to PageCountLambda along with the page index and
                // offset.
                PageState(list[0] as Int, list[1] as Float, PageCountLambda(0, list))
            }
            15 -> {
                p1 as PlacementScope
                Unit
            }
            // Gives the same two lowercase digits as kind 9, produced through format instead; byte
            // 10 gives 0a.
            16 -> "%02x".format(p1 as Byte)
            17 -> (p1 as Sequence<*>).iterator()
            18 -> p1 == null
            19 -> {
                kotlin.collections.c_2.T(p1, null)
                // Whatever the call before it does, this branch always ends by throwing
                // NullPointerException.
                throw NullPointerException()
            }
            20 -> {
                val receiver = p1 as SemanticsReceiver
                receiver.set(SemanticsKeys.flag, Unit)
                Unit
            }
            // Returns the element only if it is a TaskContextElement, and null otherwise.
            21 -> (p1 as CoroutineContext.Element) as? TaskContextElement
            22 -> {
                p1 as TextScope
                Unit
            }
            23 -> {
                p1 as PlacementScope
                Unit
            }
            24 -> {
                p1 as PlacementScope
                Unit
            }
            25 -> {
                p1 as InputScope
                Unit
            }
            26 -> {
                val prepared = p1 as PreparedSelection
                val text = prepared.source.text
                // The selection end is packed into the low 32 bits.
                val end = (prepared.selectionRange and 0xffffffffL).toInt()
                // Deletes backward to the preceding break. Without a break finder, or when none is
                // found, it steps back one code point, so a surrogate pair goes as a whole. A
                // selection end at 0 yields no command, and an end at 5 with a break at 3 deletes
                // 2 characters before it.
                val offset =
                    if (end > 0) {
                        val finder = TextBreaks.breaker()
                        if (finder == null) {
                            if (end > 0) Character.offsetByCodePoints(text, end, -1) else -1
                        } else {
                            val found = finder.precedingBreak(end - 1, text)
                            if (found < 0) {
                                if (end > 0) Character.offsetByCodePoints(text, end, -1) else -1
                            } else {
                                found
                            }
                        }
                    } else {
                        -1
                    }
                if (offset != -1) {
                    DeleteAroundCommand((prepared.selectionRange and 0xffffffffL).toInt() - offset, 0)
                } else {
                    null
                }
            }
            27 -> {
                val prepared = p1 as PreparedSelection
                val text = prepared.source.text
                // followingBreak gives -1 when there is no later break, which yields no command;
                // an end at 4 with the next break at 7 deletes 3 characters after it.
                val next = TextBreaks.followingBreak((prepared.selectionRange and 0xffffffffL).toInt(), text)
                if (next != -1) {
                    DeleteAroundCommand(0, next - (prepared.selectionRange and 0xffffffffL).toInt())
                } else {
                    null
                }
            }
            28 -> {
                val prepared = p1 as PreparedSelection
                // A null precedingOffset builds no command; otherwise the command deletes from
                // that offset up to the selection end.
                val preceding = prepared.precedingOffset()
                if (preceding != null) {
                    val start = preceding.toInt()
                    DeleteAroundCommand((prepared.selectionRange and 0xffffffffL).toInt() - start, 0)
                } else {
                    null
                }
            }
            else -> {
                val prepared = p1 as PreparedSelection
                // A null followingOffset builds no command; otherwise the command deletes from the
                // selection end forward to that offset.
                val following = prepared.followingOffset()
                if (following != null) {
                    val stop = following.toInt()
                    DeleteAroundCommand(0, stop - (prepared.selectionRange and 0xffffffffL).toInt())
                } else {
                    null
                }
            }
        }
    }
}
