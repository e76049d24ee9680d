/*
 * Executor whose kind picks where each runnable goes: a MainHandler or main-looper handler post,
 * inline, the UI thread or a fresh thread; DIRECT uses kind 2 and runs inline.
 */
package threading

import android.os.Handler
import android.os.Looper
import com.facebook.react.bridge.UiThreadUtil
import java.util.concurrent.Executor

class ThreadExecutor(val kind: Int) : Executor {

    companion object {
        val DIRECT = ThreadExecutor(2)
    }

    override fun execute(runnable: Runnable) {
        when (kind) {
            0 -> MainHandler.get().post(runnable)
            1, 2, 3, 5 -> runnable.run()
            4 -> {
                // Kind 4 skips the hand-off when already on the UI thread.
                if (UiThreadUtil.isOnUiThread()) runnable.run()
                else UiThreadUtil.runOnUiThread(runnable)
            }

            6 -> UiThreadUtil.runOnUiThread(runnable)
            7 -> Thread(runnable).start()
            else -> Handler(Looper.getMainLooper()).post(runnable)

        }
    }
}
