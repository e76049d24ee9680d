package app.errors

import fh.H_2
import gh.b_2
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.functions.Function3

/**
* Cancellation callback that passes the undelivered value to [b_2.d];
* the cause and the context are ignored.
*/
object LogHandler: Function3<Throwable, H_2, CoroutineContext, Unit> {
	/**
	 * p1 and p3 are unused, so every cause is handled the same way.
	 */
	override fun invoke(p1: Throwable, value: H_2, p3: CoroutineContext) {
		b_2.d(value)
	}
}
