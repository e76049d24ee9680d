/*
 * Wraps thirty unrelated small jobs in one Runnable, picking the job by kind and casting first and
 * second to whatever that job needs, so a wrong pairing fails only at run time with
 * ClassCastException. Jobs include delivering results to listeners, keyboard-inset bookkeeping,
 * forwarding queued native-module events to JavaScript, starting and stopping speech recognition
 * with its recorder and audio source, splash removal, one-shot value providers, thread-priority
 * wrappers and completing futures. Several jobs share state with their owners under locks: the
 * emitter's instances map, the provider and value-set monitors, the ConnectorHolder class and the
 * async result's lock.
 */
package app.runnables

import analytics.ConnectorHolder
import android.graphics.Typeface
import android.media.AudioRecord
import android.os.Build
import android.os.ParcelFileDescriptor
import android.os.StrictMode
import android.speech.SpeechRecognizer
import android.text.TextWatcher
import android.util.Log
import android.util.LongSparseArray
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.window.SplashScreenView
import androidx.core.view.q0_2
import bridge.EventSender
import broadcast.ListenerRegistry
import checks.Checks
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactContext
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.facebook.react.runtime.ReactHostImpl
import com.facebook.react.uimanager.z_2
import com.google.android.gms.internal.measurement.z3_2
import com.google.android.gms.measurement.api.AppMeasurementSdk
import com.google.common.util.concurrent.D_2
import com.google.common.util.concurrent.ListenableFuture
import com.swmansion.reanimated.pseudoSelectors.PseudoSelectorManager
import completion.CompletionSource
import components.DeferredProvider
import components.LazyValueSet
import concurrency.ContinuationHandle
import concurrency.ScopeFactory
import concurrency.launchTask
import consent.ConsentHolder
import core.ThreadBody
import dispatch.IoDispatcher
import emitter.EventEmitterHolder
import emitter.PendingEvent
import exits.SplashExitListener
import expo.modules.speechrecognition.SpeechRecognitionOptions
import expo.modules.webview.DomWebView
import expo.modules.webview.ScrollToParam
import fonts.FontCallback
import futures.PendingCompletion
import inject.ValueSource
import io.invertase.firebase.analytics.NativeRNFBTurboAnalytics
import io.invertase.firebase.utils.NativeRNFBTurboUtils
import java.io.IOException
import java.util.concurrent.Callable
import java.util.concurrent.CancellationException
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import jobs.SuspendBlock
import keyboard.KeyboardObserver
import keyboardevents.KeyboardEvent
import kotlin.concurrent.thread
import layout.ViewOperations
import listeners.ResultListener
import looper.LooperDispatcher
import observers.LifecycleHook
import results.Outcome
import screens.BackDispatcher
import screens.BaseActivity
import selectors.SelectorState
import services.ServiceLookup
import speech.RecognizerState
import speech.SpeechModule
import splash.SplashViewHandle
import startup.SplashHolder
import statusbar.WindowInsetsHolder
import strictmode.PolicyViolation
import tasks.AsyncResult
import tasks.CompletionForwarder
import threads.CompletableTask
import threads.ConfiguredThreadFactory

/** Runs one of several small tasks, selected by [kind], on [first] and [second]. */
class RunnableDispatcher(val kind: Int, val first: Any?, val second: Any?) : Runnable {

  /**
   * Builds the kind 24 job, with the receiver as first and the future as second to match that
   * branch's casts.
   */
  constructor(receiver: D_2, port3: Int, argument: ListenableFuture<*>) : this(24, receiver, argument)

  override fun run() {
    when (kind) {
      0 -> {
        DomWebView.b(first as ScrollToParam, second as DomWebView)
      }
      1 -> {
        val listener = first as ResultListener
        val outcome = second as Outcome
        listener.onResult(outcome)
      }
      2 -> {
        val registry = first as ListenerRegistry
        val outcome = second as Outcome
        // The copy-on-write list is iterated over a snapshot, so listeners added or removed during
        // delivery do not disturb this loop; each one gets the same outcome.
        for (listener in registry.listeners as CopyOnWriteArrayList<*>) {
          (listener as ResultListener).onResult(outcome)
        }
      }
      3 -> {
        val fragmentName = first as String
        val violation = second as PolicyViolation
        Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in $fragmentName", violation)
        // Rethrowing after logging makes the violation crash whichever thread runs this job.
        throw violation
      }
      4 -> {
        NativeRNFBTurboAnalytics.f(first as AtomicBoolean, second as Promise)
      }
      5 -> {
        val editText = first as EditText
        val watcher = second as TextWatcher
        editText.removeTextChangedListener(watcher)
      }
      6 -> {
        val observer = first as KeyboardObserver
        val insetsAnimation = second as q0_2
        // The height read here is stored on the observer and reused by every event sent below.
        val height = observer.keyboardHeight()
        val view = observer.view
        val context = observer.context
        observer.isVisible = observer.isKeyboardVisible()
        observer.height = height
        val animations = observer.animations
        // If this insets animation was still tracked, it is only forgotten and the duration and
        // current animation reset, with no events; otherwise the show or hide event, a move-end
        // event with progress 1.0 when visible and 0.0 when hidden, and an animation-ended event
        // tagged with this view's id are sent, and the duration resets after the move-end event.
        if (animations.contains(insetsAnimation)) {
          observer.duration = 0
          observer.currentAnimation = null
          animations.remove(insetsAnimation)
        } else {
          observer.syncState()
          EventSender.send(context, (if (observer.isVisible) "KeyboardController::keyboardDidShow" else "KeyboardController::keyboardDidHide"), observer.eventData(height))
          view.id
          EventSender.dispatch(context, KeyboardEvent(observer.surfaceId, view.id, KeyboardEvent.MOVE_END, height, if (observer.isVisible) 1.0 else 0.0, observer.duration, observer.targetTag))
          observer.duration = 0
          val ids = intArrayOf(view.id)
          val tags = Arguments.createArray()
          for (id in ids) {
            tags.pushInt(id)
          }
          val data = Arguments.createMap()
          data.putArray("tags", tags)
          EventSender.send(context, "onUserDrivenAnimationEnded", data)
        }
      }
      7 -> {
        val emitter = first as EventEmitterHolder
        val event = second as PendingEvent
        // This lock covers only the lookup: if no instance is registered under the event's name,
        // the event waits in pending and nothing is sent.
        synchronized(emitter.instances) {
          if (!emitter.instances.containsKey(event.name)) {
            emitter.pending.add(event)
            return
          }
        }
        // Leaving this block without sending queues the event again.
        kotlin.run send@{
          var context: ReactContext? = null
          synchronized(emitter.instances) {
            // Each locked section checks active first; an inactive emitter skips sending and falls
            // through to the queueing at the end.
            if (!emitter.active) {
              return@send
            }
            context = emitter.strongRef.get() as ReactContext?
            if (context == null) {
              context = emitter.weakRef.get() as ReactContext?
            }
          }
          // Context resolution runs outside the lock, so the second locked section checks active
          // again before using the result.
          var target: ReactContext? = EventEmitterHolder.resolveContext(context)
          synchronized(emitter.instances) {
            if (!emitter.active) {
              return@send
            }
            emitter.updateContext(target)
            val current = emitter.strongRef.get() as ReactContext?
            val override = emitter.weakRef.get() as ReactContext?
            val previous = emitter.fallbackRef.get() as ReactContext?
            if (override != null) {
              // A non-null context in the weak reference takes precedence over the resolved
              // target.
              target = override
            } else if (target != null) {
              // With current null the resolved target stays; with current equal to target the
              // context is confirmed and keepCurrent cleared; with a different current, current is
              // kept when target equals the fallback or keepCurrent is set, and otherwise target
              // is used.
              if (current == null || current === target) {
                if (current === target) {
                  emitter.onContextConfirmed()
                  emitter.keepCurrent = false
                }
              } else if ((previous != null && previous === target) || emitter.keepCurrent) {
                target = current
              }
            } else {
              // No resolved context: fall back to the strong reference, which may also be null.
              target = current
            }
          }
          val sender = target
          // Only a context with a live React instance can emit; the event name gets an rnfb_
          // prefix, and a successful emit returns before the queueing below.
          if (sender != null && sender.hasActiveReactInstance()) {
            try {
              sender.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java).emit("rnfb_" + event.name, event.body)
              return
            } catch (e: Exception) {
              // A failed emit is logged and the event goes back into pending.
              Log.wtf("RNFB_EMITTER", "Error sending Event " + event.name, e)
            }
          }
        }
        // Reached when the emitter was inactive, no context with a live instance was found, or
        // emitting threw.
        synchronized(emitter.instances) { emitter.pending.add(event) }
      }
      8 -> {
        NativeRNFBTurboUtils.b(first as NativeRNFBTurboUtils, second as Promise)
      }
      9 -> {
        val operations = first as ViewOperations
        val views = second as LongSparseArray<*>
        z_2.c(operations, views)
      }
      10 -> {
        val holder = first as WindowInsetsHolder
        val style = second as String
        val controller = holder.controller()
        if (controller != null) {
          // Only the exact style dark-content yields true; every other string yields false, and
          // with no controller nothing changes.
          val darkContent = style == "dark-content"
          controller.a.n(darkContent)
        }
      }
      11 -> {
        val module = first as SpeechModule
        val options = second as SpeechRecognitionOptions
        SpeechModule.log("Start recognition.")
        // Any previous session is torn down first: recognizer destroyed, recorder stopped and
        // dropped, audio source descriptor closed, and results, state and elapsed time reset, so
        // the new session starts from a reset state.
        module.recognizer?.destroy()
        module.recorder?.stop()
        module.recorder = null
        val previousSource = module.audioSource
        if (previousSource != null) {
          try {
            (previousSource.descriptor as ParcelFileDescriptor).close()
          } catch (e: IOException) {
            // A failed close is only printed; the reset continues.
            e.printStackTrace()
          }
        }
        module.audioSource = null
        module.currentResults = null
        module.lastResult = null
        module.state = RecognizerState.STARTING
        module.elapsedTime = 0L

        try {
          val intent = module.createRecognitionIntent(options)
          val context = module.reactContext
          // On API 33 or later with on-device recognition required, an on-device recognizer is
          // made; otherwise a named service package selects that service's component, and failing
          // that the default recognizer is used. A null requiresOnDeviceRecognition counts as not
          // required.
          module.recognizer = if (Build.VERSION.SDK_INT >= 33 && options.requiresOnDeviceRecognition == true) {
            SpeechRecognizer.createOnDeviceSpeechRecognizer(context)
          } else if (options.androidRecognitionServicePackage != null) {
            SpeechRecognizer.createSpeechRecognizer(context, ServiceLookup.componentFor(context, options.androidRecognitionServicePackage))
          } else {
            SpeechRecognizer.createSpeechRecognizer(context)
          }

          // The recorder was cleared above, so this block runs only if one has been set again
          // since then.
          val recorder = module.recorder
          if (recorder != null) {
            val record = AudioRecord(6, recorder.sampleRate, recorder.channelConfig, 2, recorder.bufferSize)
            recorder.audioRecord = record
            if (record.state == 1) {
              record.startRecording()
              recorder.isRecording = true
              thread(block = ThreadBody(recorder, 18))
            }
          }
          // The module itself receives recognition callbacks and is registered before listening
          // starts.
          module.recognizer?.setRecognitionListener(module)
          module.recognizer?.startListening(intent)

          val audioSource = module.audioSource
          if (audioSource != null) {
            // An audio source, if present, is handed to a coroutine on the IO dispatcher.
            ScopeFactory.create(IoDispatcher.instance).launchTask(block = SuspendBlock(7, audioSource, null))
          }

          module.emit("audiostart", mapOf("uri" to module.recorder?.outputUri))
        } catch (e: Exception) {
          // Any failure reports an audio-capture error with code -1, using the localized message,
          // then the plain message, then a fixed fallback, and releases the module.
          val message = e.localizedMessage ?: e.message ?: "Unknown error"
          e.printStackTrace()
          SpeechModule.log("Failed to create Speech Recognizer with error: $message")
          module.emit("error", mapOf("error" to "audio-capture", "message" to message, "code" to -1))
          SpeechModule.release(module)
        }
      }
      12 -> {
        val module = first as SpeechModule
        val nextState = second as RecognizerState
        // A failing cancel is ignored so teardown still destroys the recognizer and stops the
        // recorder.
        try {
          module.recognizer?.cancel()
        } catch (e: Exception) {
        }
        module.recognizer?.destroy()
        module.recorder?.stop()

        val recorder = module.recorder
        if (recorder?.outputFile != null) {
          module.emit("audioend", mapOf("uri" to recorder?.outputFile?.absolutePath?.let { "file://$it" }))
        } else {
          module.emit("audioend", mapOf("uri" to null))
        }

        module.recorder = null
        // Events go out in the order audioend then end, and the new state is set only after both.
        module.emit("end", null)
        module.state = nextState

        val source = module.audioSource
        if (source != null) {
          try {
            (source.descriptor as ParcelFileDescriptor).close()
          } catch (e: IOException) {
            e.printStackTrace()
          }
        }
        module.audioSource = null
      }
      13 -> {
        val splash = first as SplashHolder
        val splashView = second as ViewGroup
        // Before API 31 the holder's own splash view is removed; from 31 on, the platform
        // SplashScreenView passed in is removed.
        if (Build.VERSION.SDK_INT < 31) {
          (splash.provider as SplashViewHandle).remove()
        } else {
          (splashView as SplashScreenView).remove()
        }
      }
      14 -> {
        val provider = first as DeferredProvider
        val source = second as ValueSource
        // The EMPTY delegate marks a value not yet provided; a second call throws before touching
        // any state.
        if (provider.delegate !== DeferredProvider.EMPTY) {
          throw IllegalStateException("provide() can be called only once.")
        }
        // Under the provider's lock the waiting handler is taken and cleared and the source
        // installed, so later readers see the delegate; the handler itself is called outside the
        // lock.
        val handler = synchronized(provider) {
          val current = provider.handler
          provider.handler = null
          provider.delegate = source
          current
        }
        // Throws NullPointerException when no handler was set; otherwise the waiting handler
        // gets the source.
        handler!!.handle(source)
      }
      15 -> {
        val set = first as LazyValueSet
        val source = second as ValueSource
        synchronized(set) {
          // A null values list means values are not collected yet, so the source waits in
          // pendingSources; otherwise its value is fetched and added at once, both under the set's
          // lock.
          if (set.values == null) {
            set.pendingSources.add(source)
          } else {
            set.values.add(source.get())
          }
        }
      }
      16 -> {
        val entry = first as Map.Entry<*, *>
        val consent = second as ConsentHolder
        entry.key as analytics.Registration
        val enabled = consent.change.enabled

        // The enabled flag from the consent change goes to the measurement instance while the
        // ConnectorHolder class lock is held.
        synchronized(ConnectorHolder::class.java) {
          val holder = ConnectorHolder.instance
          Checks.notNull(holder)
          val measurement = (holder.delegate as AppMeasurementSdk).a
          measurement.a(z3_2(measurement, enabled))
        }
      }
      17 -> {
        val runnable = second as Runnable
        try {
          // A failure to lower the priority is swallowed so the wrapped runnable still runs.
          android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND)
        } catch (e: Throwable) {
        }
        runnable.run()
      }
      18 -> {
        val factory = first as ConfiguredThreadFactory
        val runnable = second as Runnable
        // Priority and the optional StrictMode thread policy come from the factory and apply to
        // the current thread before the runnable runs.
        android.os.Process.setThreadPriority(factory.priority)
        val policy = factory.threadPolicy
        if (policy != null) {
          StrictMode.setThreadPolicy(policy)
        }
        runnable.run()
      }
      19 -> {
        val callable = first as Callable<*>
        val completion = (second as ConnectorHolder).delegate as CompletableTask
        try {
          // Any Exception from the callable becomes the task's failure instead of propagating.
          completion.setResult(callable.call())
        } catch (e: Exception) {
          completion.setException(e)
        }
      }
      20 -> {
        val continuation = first as ContinuationHandle
        val dispatcher = second as LooperDispatcher
        continuation.resumeOn(dispatcher, Unit)
      }
      21 -> {
        val callback = first as FontCallback
        val typeface = second as Typeface
        callback.onFontLoaded(typeface)
      }
      22 -> {
        val view = first as View
        val state = second as SelectorState

        PseudoSelectorManager.i(view, state)
      }
      23 -> {
        val view = first as View
        val state = second as SelectorState

        PseudoSelectorManager.c(view, state)
      }
      24 -> {
        val future = first as D_2
        val listenable = second as ListenableFuture<*>
        future.k(listenable)
      }
      25 -> {
        val future = first as D_2
        val completion = second as PendingCompletion

        future.h(completion)
      }
      26 -> {
        val activity = first as BaseActivity
        val dispatcher = second as BackDispatcher

        activity.lifecycle.a(LifecycleHook(2, dispatcher, activity))
      }
      27 -> {
        val splash = first as SplashHolder
        val listener = second as SplashExitListener
        (splash.provider as SplashViewHandle).view().bringToFront()
        listener.onExit(splash)
      }
      28 -> {
        val host = first as ReactHostImpl
        val result = second as AsyncResult
        // Only a result that carries a failure reaches the host; a null failure throws
        // IllegalStateException.
        host.g(result.failure() ?: throw IllegalStateException("Required value was null."))
      }
      else -> {
        val callable = first as Callable<*>
        val source = second as CompletionSource

        val forwarder = CompletionForwarder(source, 0)
        // The callable must return an AsyncResult; a CancellationException from it cancels the
        // source, and any other exception fails it.
        try {
          val result = callable.call() as AsyncResult

          // A completed result is forwarded at once, otherwise the forwarder is added as a
          // listener; both happen under the result's lock, so completion cannot land between the
          // check and the registration.
          synchronized(result.lock) {
            val complete = synchronized(result.lock) { result.isComplete }
            if (complete) {
              forwarder.onComplete(result)
            } else {
              result.listeners.add(forwarder)
            }
          }
        } catch (e: CancellationException) {
          source.setCancelled()
        } catch (e: Exception) {
          source.setFailed(e)
        }
      }
    }
  }

}
