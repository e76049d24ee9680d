/*
 * Gathers several unrelated tasks behind one integer switch, and each branch casts the input to
 * the type it needs. Branch 0 applies a splash duration condition. The other branches close
 * handles, drain bytes, open a text classification session, clean old updates, dismiss the splash
 * view or set one up. A case that does not match its input's type fails with ClassCastException.
 */
package app.splashscreen

import android.view.ViewGroup
import android.view.textclassifier.TextClassificationManager
import bytes.ByteSource
import classifier.TextClassifierHolder
import com.bumptech.glide.k
import com.facebook.react.bridge.ReactMarker
import expo.modules.splashscreen.SplashScreenOptions
import expo.modules.updates.db.UpdatesDatabase
import focus.FocusUpdater
import handles.ClosableHandle
import java.util.concurrent.CancellationException
import kotlin.NoWhenBranchMatchedException
import logging.ErrorCode
import reaper.Reaper
import splashview.SplashView
import splashview.SplashViewController
import textclassification.TextClassificationHelper
import updater.UpdatesRunner

// Runs the coroutine body selected by [case] against [enter].
class SplashScreenCoroutine(private val case: Int, private val enter: Any?) {
    fun run(): Any? {
        return when (case) {
            0 -> {
                val options = enter as SplashScreenOptions
                // Does nothing when no splash screen is registered in the shared state.
                SplashScreenState.splashScreen?.let {
                    it.impl.setCondition(DurationEvent(options.duration))
                }
                Unit
            }
            1 -> {
                (enter as ClosableHandle).close()
                Unit
            }
            2 -> {
                val source = enter as ByteSource
                // Reads every buffered byte at once, and an exhausted source yields null instead
                // of an empty array.
                if (!source.isExhausted()) {
                    val buffer = source.buffer()
                    buffer.readBytes(buffer.size)
                } else {
                    null
                }
            }
            3 -> {
                FocusUpdater.update(enter as FocusUpdater)
                Unit
            }
            4 -> {
                (enter as k).run()
                Unit
            }
            5 -> {
                val holder = enter as TextClassifierHolder
                val context = holder.context
                val widgetType = holder.widgetType
                val manager = context.getSystemService(TextClassificationManager::class.java)
                // Only the first two widget type ordinals map to a classifier type string, and any
                // further ordinal throws.
                val type = when (widgetType.ordinal) {
                    0 -> "edittext"
                    1 -> "textview"
                    else -> throw NoWhenBranchMatchedException()
                }
                TextClassificationHelper.prepare()
                // The new session is stored on the holder and also returned as this branch's
                // result.
                manager.createTextClassificationSession(
                    TextClassificationHelper.contextBuilder(context.packageName, type).build()
                ).also { holder.session = it }
            }
            6 -> {
                val runner = enter as UpdatesRunner
                try {
                    Reaper.reap(
                        runner.configuration,
                        runner.databaseHolder.database as UpdatesDatabase,
                        runner.directory,
                        runner.launcherSupplier.invoke().currentUpdate(),
                        runner.policy
                    )
                } catch (e: CancellationException) {
                    // Cancellation is rethrown so the calling coroutine still stops, while other
                    // failures are only logged.
                    throw e
                } catch (e: Exception) {
                    runner.logger.error("Could not run Reaper.", e, ErrorCode.Unknown)
                }
                Unit
            }
            7 -> {
                val controller = enter as SplashViewController
                // Dismissal runs only once: isShowing is cleared afterward, even when the view has
                // already been collected.
                if (controller.isShowing) {
                    val view: SplashView? = controller.viewReference?.get()
                    if (view != null) {
                        val options = controller.options
                        if (options != null && options.fade) {
                            // With fade on, the view fades out over 300 ms. It is detached, its
                            // reference cleared and the marker listener removed only when the
                            // animation ends.
                            view.animate().alpha(0.0f).setDuration(300L).withEndAction {
                                (view.parent as? ViewGroup)?.removeView(view)
                                controller.viewReference = null
                                ReactMarker.removeListener(controller.markerListener)
                            }.start()
                        } else {
                            // Without fade, the same detach, reference clear and listener removal
                            // happen immediately.
                            val group = view.parent as? ViewGroup
                            group?.removeView(view)
                            controller.viewReference = null
                            ReactMarker.removeListener(controller.markerListener)
                        }
                    }
                    controller.isShowing = false
                }
                Unit
            }
            else -> {
                // Any case above 7 hands the input to SplashView.setUp.
                SplashView.setUp(enter as SplashView)
                Unit
            }
        }
    }
}
