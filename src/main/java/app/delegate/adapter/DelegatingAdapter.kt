/*
 * Adapts one untyped delegate object to many unrelated callback and service interfaces. Each
 * constructor chooses what the delegate is: any object as given, a four-byte buffer, an identity
 * set of bitmaps, or a persistent log over two sinks. Most methods cast the delegate to the one
 * type they need, so only the methods that match what was stored can run; the others throw on the
 * cast. The methods that treat the delegate as a HashMap lock on this, and they close entries once
 * they are out of the map. Popup hover methods post and cancel delayed actions on a shared
 * handler, using the hovered menu as the token.
 */
package app.delegate.adapter

import actionbar.ActionBarWrapper

import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.view.MenuItem

import androidx.lifecycle.Observer

import auth.Authenticators

import biometric.BiometricError
import biometric.BiometricFragment
import biometric.ErrorRunnable
import biometric.KeyguardUtils

import cache.EventMetadata
import cache.ResourceUri

import com.android.billingclient.api.ProxyBillingActivityV2
import com.google.android.gms.internal.play_billing.t_2

import debuglog.DebugLog

import elements.ConcreteElement
import elements.Element
import elements.ElementSource

import errors.ErrorStrings

import events.EventSink

import app.flags.FlagProvider

import image.EncodedData

import java.io.File
import java.nio.Buffer
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.util.ArrayList
import java.util.Collections
import java.util.Date
import java.util.HashMap
import java.util.IdentityHashMap
import java.util.concurrent.LinkedBlockingQueue

import keys.KeyUpdater

import kotlin.math.ceil

import layout.PopupPositions

import logentry.LogCode
import logentry.LogEntry

import logger.LogLevel
import logger.PersistentLog

import mask.SeparatorMask

import menu.CascadingPopup
import menu.MenuCallback
import menu.MenuEntry
import menu.MenuInfo
import menu.MenuModel
import menu.NestedMenu

import naming.NameProvider

import org.chromium.support_lib_boundary.StaticsBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface

import pool.ResourcePool

import popup.PopupBounds
import popup.PopupController

import position.PositionCalculator

import proxy.Renderer

import refs.RefHandle

import result.ActivityOutcome
import result.ResultCallback

import runnables.DeferredAction

import app.singular.StringUtils

import sinks.LogSink

import tasks.CompleteListener
import tasks.FailureListener
import tasks.Task
import tasks.TaskSource

import text.TextMeasurer

import util.ArrayUtils

import web.AppWebView

import webkit.WebViewFactory

import widget.ActionPresenter
import widget.HoverListener
import widget.MenuItemClickListener
import widget.PopupCallback

/**
 * Holds no state besides delegate, so one instance serves only the interfaces whose methods cast
 * delegate to the type that instance was built with.
 */
class DelegatingAdapter : ElementSource, EventSink, FailureListener, CompleteListener, ResourcePool, PopupCallback,
    ResultCallback, HoverListener, WebViewFactory, TextMeasurer, NameProvider, PositionCalculator,
    MenuItemClickListener, MenuCallback, Observer<Any?>, KeyUpdater {
    // Wrapped object; its type depends on the constructor used and the interface being served.
    @JvmField
    var delegate: Any? = null

    /**
     * Stores the object unchanged; its runtime type decides which methods of this class can be
     * called without a cast failure.
     */
    constructor(obj: Any?) {
        this.delegate = obj
    }

    /**
     * 28 gives the scratch buffer used by update(). Any other value gives a set of bitmaps, used
     * by acquire() and release().
     */
    constructor(i: Int) {
        when (i) {
            // Four-byte scratch buffer for update().
            28 -> this.delegate = ByteBuffer.allocate(4)
            else -> {
                // The set is backed by an IdentityHashMap, so it compares bitmaps by reference and
                // two distinct Bitmap objects are never merged into one entry.
                val set = Collections.newSetFromMap(IdentityHashMap<Any?, Boolean>())
                this.delegate = set
            }
        }
    }

    /**
     * Removes the entry under the lock, then checks and closes it after the lock is released; an
     * absent key does nothing.
     */
    fun removeEntry(key: EventMetadata) {
        val entry: EncodedData?
        synchronized(this) {
            entry = (delegate as HashMap<Any?, Any?>).remove(key) as EncodedData?
        }
        if (entry == null) {
            return
        }
        // The finally block closes the entry even if checkValid throws, and that exception still
        // reaches the caller.
        try {
            entry.checkValid()
        } finally {
            entry.close()
        }
    }

    // Drops the entry for key if it still refers to the same data as entry.
    @Synchronized
    fun replaceEntry(key: EventMetadata, entry: EncodedData) {
        // An invalid entry is rejected before the map is read, so the map stays unchanged.
        if (!EncodedData.isValid(entry)) {
            throw IllegalArgumentException()
        }
        // An absent key returns at once, and nothing is closed.
        val existing = (delegate as HashMap<Any?, Any?>)[key] as EncodedData? ?: return
        // If either handle comes back null, both handles are closed quietly, existing is closed,
        // and the map is left as it was.
        val existingRef = RefHandle.of(existing.byteRef)
        val newRef = RefHandle.of(entry.byteRef)
        if (existingRef == null || newRef == null) {
            RefHandle.closeQuietly(newRef)
            RefHandle.closeQuietly(existingRef)
            existing.close()
            return
        }
        val removed = try {
            // Compares the referenced objects by identity. The key is removed only when both
            // entries point to the same object.
            if (existingRef.get() !== newRef.get()) {
                false
            } else {
                (delegate as HashMap<Any?, Any?>).remove(key)
                true
            }
        } catch (th: Throwable) {
            newRef.close()
            existingRef.close()
            existing.close()
            throw th
        }
        // The objects differ, so the stored entry stays in the map and only the local handles are
        // released.
        if (!removed) {
            RefHandle.closeQuietly(newRef)
            RefHandle.closeQuietly(existingRef)
            existing.close()
            return
        }
        newRef.close()
        existingRef.close()
        existing.close()
        // The count is logged only on the path where the key was removed.
        logEntryCount()
    }

    /**
     * Builds a Warn-level entry with no numeric value, passing screen and source through as given.
     */
    fun logWarning(message: String, code: LogCode, screen: String?, source: String?) {
        PersistentLog.warn(delegate as PersistentLog, buildLogEntry(message, code, LogLevel.Warn, null, screen, source))
    }

    /**
     * Sets the status to -1.0 and offers an empty string to the queue, so the queue receives a
     * value on failure too. offer() does not block.
     */
    override fun onFailure(e: Exception) {
        StringUtils.logger.error("Utils: fetch app set id failed with exception: " + StringUtils.describe(e))
        StringUtils.appSetIdStatus = -1.0
        (delegate as LinkedBlockingQueue<String?>).offer("")
    }

    /**
     * Only fifth and sixth are used. The current value of the controller's bounds must be a
     * PopupBounds, or the cast throws.
     */
    override fun calculatePosition(first: Int, second: Int, third: Int, fourth: Int, fifth: Int, sixth: Int): Int {
        return PopupPositions.resolve(((delegate as PopupController).bounds.value as PopupBounds), fifth, sixth)
    }

    /**
     * Removes the bitmap from the tracking set before recycling it. The caller must not draw with
     * it afterwards.
     */
    override fun release(value: Any?) {
        val bitmap = value as Bitmap
        (delegate as MutableSet<Bitmap>).remove(bitmap)
        bitmap.recycle()
    }

    /**
     * Closing a nested menu closes the root of its parent chain with close(false), and the
     * presenter's callback, if set, is then told as well.
     */
    override fun onCloseMenu(menu: MenuModel, allMenusAreClosing: Boolean) {
        if (menu is NestedMenu) {
            menu.parentMenu.getRootMenu().close(false)
        }
        val callback = (delegate as ActionPresenter).callback
        callback?.onCloseMenu(menu, allMenusAreClosing)
    }

    /**
     * Cancels only the callbacks and messages posted with this menu as their token, which is what
     * onItemHoverEnter posts.
     */
    override fun onItemHoverExit(menu: MenuModel, menuItem: MenuItem?) {
        (delegate as CascadingPopup).handler.removeCallbacksAndMessages(menu)
    }

    /**
     * The outcome must be non-null because of the !! on outcome. The activity is finished on every
     * path that does not throw.
     */
    override fun onActivityResult(obj: Any?) {
        val activity = delegate as ProxyBillingActivityV2?
        val outcome = obj as ActivityOutcome?
        val intent = outcome!!.data
        val resultCode = outcome.resultCode
        var extras = if (intent == null) null else intent.extras
        // Any result code other than -1 gets an error reason and a details string. A Bundle is
        // created first when the intent carried no extras.
        if (resultCode != -1) {
            if (extras == null) {
                extras = Bundle()
            }
            t_2.h("ProxyBillingActivityV2", "Launch external link flow finished with resultCode: $resultCode")
            extras.putInt("INTERNAL_LOG_ERROR_REASON", 134)
            extras.putString(
                "INTERNAL_LOG_ERROR_ADDITIONAL_DETAILS",
                "Launch external link flow finished with error resultCode: $resultCode"
            )
        }
        val responseCode = t_2.e(intent, "ProxyBillingActivityV2").a
        // The delegate must be a non-null activity. When its receiver is null the result is only
        // logged and not delivered.
        val resultReceiver = activity!!.D
        if (resultReceiver != null) {
            resultReceiver.send(responseCode, extras)
        } else {
            t_2.h("ProxyBillingActivityV2", "Launch external link flow result receiver is null")
        }
        if (responseCode != 0) {
            t_2.h(
                "ProxyBillingActivityV2",
                "Launch external link flow finished with billing responseCode: $responseCode"
            )
        }
        activity.finish()
    }

    /**
     * A null value leaves the digest untouched, and the key bytes are skipped too. Otherwise the
     * digest gets the key bytes, then the int as four big-endian bytes, for example 1 becomes 00
     * 00 00 01.
     */
    override fun update(keyBytes: ByteArray, value: Any?, messageDigest: MessageDigest) {
        val num = value as Int?
        if (num == null) {
            return
        }
        messageDigest.update(keyBytes)
        // The buffer is shared by all callers, so writing to it and reading its array must happen
        // under one lock.
        synchronized(delegate as ByteBuffer) {
            (delegate as Buffer).position(0)
            // Resetting the position to 0 makes putInt overwrite the same four bytes each time,
            // and array() returns exactly those four bytes.
            messageDigest.update((delegate as ByteBuffer).putInt(num.toInt()).array())
        }
    }

    /**
     * The delegate must be an array of ConcreteElement. An index out of range throws
     * ArrayIndexOutOfBoundsException.
     */
    override fun get(index: Int): Element {
        return (delegate as Array<ConcreteElement>)[index]
    }

    /**
     * Makes a bitmap one pixel wide and ceil(size/2) pixels tall in RGB_565, which uses two bytes
     * per pixel. For size 5 the height is 3, giving 6 bytes. A size of 0 gives height 0, and
     * Bitmap.createBitmap rejects that.
     */
    override fun acquire(size: Int): Any {
        val createBitmap =
            Bitmap.createBitmap(1, ceil((size.toDouble() / 2.0)).toInt(), Bitmap.Config.RGB_565)
        (delegate as MutableSet<Bitmap>).add(createBitmap)
        return createBitmap
    }

    /**
     * The statics come back from the factory and are converted to the boundary interface through
     * Renderer.castTo.
     */
    override fun getStatics(): StaticsBoundaryInterface {
        return Renderer.castTo(
            StaticsBoundaryInterface::class.java,
            (delegate as WebViewProviderFactoryBoundaryInterface).statics
        ) as StaticsBoundaryInterface
    }

    override fun getWebkitToCompatConverter(): WebkitToCompatConverterBoundaryInterface {
        return Renderer.castTo(
            WebkitToCompatConverterBoundaryInterface::class.java,
            (delegate as WebViewProviderFactoryBoundaryInterface).webkitToCompatConverter
        ) as WebkitToCompatConverterBoundaryInterface
    }

    /**
     * The delegate must be a String, or the cast throws.
     */
    override fun getName(): String {
        return delegate as String
    }

    /**
     * Returns the factory's feature names as they are, with no conversion.
     */
    override fun getWebViewFeatures(): Array<String> {
        return (delegate as WebViewProviderFactoryBoundaryInterface).getSupportedFeatures()
    }

    // Schedules the hover action for the menu after the hovered one, tagged with the menu so it can be cancelled.
    override fun onItemHoverEnter(menu: MenuModel, item: MenuEntry) {
        val popup = delegate as CascadingPopup
        val handler = popup.handler
        // A null token removes every pending callback, so only the most recent hover stays
        // scheduled.
        handler.removeCallbacksAndMessages(null)
        val arrayList = popup.showingMenus
        val size = arrayList.size
        var i = 0
        // Looks for the hovered menu by reference among the menus being shown. If the search runs
        // past the end, i becomes -1.
        while (true) {
            if (i >= size) {
                i = -1
                break
            } else if (menu === (arrayList[i] as MenuInfo).menu) {
                break
            } else {
                i++
            }
        }
        // A menu that is not being shown schedules nothing.
        if (i == -1) {
            return
        }
        // The action targets the menu shown after the hovered one. When the hovered menu is the
        // last one, nextInfo is null.
        i++
        val nextInfo = if (i < arrayList.size) arrayList[i] as MenuInfo else null
        // Runs 200 ms from now. The menu token lets onItemHoverExit cancel it before it runs.
        handler.postAtTime(
            DeferredAction(this, nextInfo, item, menu, 11, false),
            menu,
            SystemClock.uptimeMillis() + 200L
        )
    }

    /**
     * Undoes originalToTransformed for text with two inserted separator characters. With
     * firstSeparator 3, secondSeparator 6 and length 10: offsets 0 to 2 stay the same, 3 to 6 lose
     * 1, 7 to 11 lose 2, and anything larger maps to 10.
     */
    override fun transformedToOriginal(offset: Int): Int {
        val mask = delegate as SeparatorMask
        if (offset <= mask.firstSeparator - 1) {
            return offset
        }
        if (offset <= mask.secondSeparator) {
            return offset - 1
        }
        if (offset <= mask.length + 1) {
            return offset - 2
        }
        return mask.length
    }

    /**
     * The presenter's own menu is not handled here. Any other menu is cast to NestedMenu, so
     * another type throws.
     */
    override fun onOpenSubMenu(menu: MenuModel): Boolean {
        val presenter = delegate as ActionPresenter
        if (menu === presenter.menu) {
            return false
        }
        // Stores the id of the item that owns the submenu before the callback runs. With no
        // callback, the method returns false.
        presenter.openSubMenuId = (menu as NestedMenu).menuItem.id
        val callback = presenter.callback
        return callback?.onOpenSubMenu(menu) ?: false
    }

    /**
     * The factory's provider object is converted to the boundary interface through
     * Renderer.castTo.
     */
    override fun createWebView(webView: AppWebView): WebViewProviderBoundaryInterface {
        return Renderer.castTo(
            WebViewProviderBoundaryInterface::class.java,
            (delegate as WebViewProviderFactoryBoundaryInterface).createWebView(webView)
        ) as WebViewProviderBoundaryInterface
    }

    /**
     * Copies the values and clears the map under the lock, then closes the copied entries after
     * releasing it. Null values are skipped.
     */
    fun clearEntries() {
        val arrayList: ArrayList<Any?>
        synchronized(this) {
            arrayList = ArrayList((delegate as HashMap<Any?, Any?>).values)
            (delegate as HashMap<Any?, Any?>).clear()
        }
        var i = 0
        while (i < arrayList.size) {
            val entry = arrayList[i] as EncodedData?
            entry?.close()
            i++
        }
    }

    /**
     * Logs at Debug level with no value, screen or source.
     */
    fun logDebug(message: String, code: LogCode) {
        (delegate as PersistentLog).log(
            LogLevel.Debug,
            buildLogEntry(message, code, LogLevel.Debug, null, null, null),
            null
        )
    }

    /**
     * A null value does nothing. Code 6 is not in the known set, so it is reported as 8, and so is
     * 0.
     */
    override fun onChanged(value: Any?) {
        val error = value as BiometricError?
        val fragment = delegate as BiometricFragment
        if (error != null) {
            var code = error.code
            var message = error.message
            when (code) {
                1, 2, 3, 4, 5, 7, 8, 9, 10, 11, 12, 13, 14, 15 -> {
                }

                // Codes outside the known set are reported as 8.
                else -> code = 8
            }
            val context = fragment.context
            val sdkInt = Build.VERSION.SDK_INT
            var handled = false
            // Below API 29, codes 7 and 9 on a secured device that allows credentials start
            // credential confirmation instead of reporting the error.
            if (sdkInt < 29 && (code == 7 || code == 9) && context != null) {
                val keyguardManager = KeyguardUtils.getKeyguardManager(context)
                val secured = if (keyguardManager == null) false else KeyguardUtils.isDeviceSecured(keyguardManager)
                if (secured && Authenticators.isCredentialAllowed(fragment.viewModel.getAllowedAuthenticators())) {
                    fragment.launchCredentialConfirmation()
                    handled = true
                }
            }
            if (!handled) {
                if (fragment.usesFingerprintDialog()) {
                    if (message == null) {
                        // A missing message is filled in from the fingerprint error strings for
                        // the code after remapping.
                        message = ErrorStrings.getFingerprintErrorString(fragment.context, code)
                    }
                    // Code 5 reaches the client only when canceledFrom is 0 or 3. The prompt is
                    // dismissed either way.
                    if (code == 5) {
                        val canceledFrom = fragment.viewModel.canceledFrom
                        if (canceledFrom == 0 || canceledFrom == 3) {
                            fragment.sendErrorToClient(code, message)
                        }
                        fragment.dismissPrompt()
                    } else {
                        // When dismissInstantly is set, the error is sent and the prompt dismissed
                        // at once. Otherwise the message is shown first and the ErrorRunnable is
                        // posted after a delay.
                        if (fragment.viewModel.dismissInstantly) {
                            fragment.sendErrorAndDismiss(code, message)
                        } else {
                            fragment.showErrorMessage(message)
                            val handler = fragment.handler
                            val runnable = ErrorRunnable(fragment, code, message, 1)
                            val context2 = fragment.context
                            // No delay only on API 28 devices whose model matches a listed prefix.
                            var delay = 0
                            if (context2 != null) {
                                val model = Build.MODEL
                                var matched = false
                                if (sdkInt == 28 && model != null) {
                                    // The device model is compared with each prefix in a
                                    // string-array resource. The first match makes the delay zero.
                                    val stringArray = context2.resources.getStringArray(2130903044)
                                    for (prefix in stringArray) {
                                        if (model.startsWith(prefix)) {
                                            matched = true
                                            break
                                        }
                                    }
                                }
                                if (!matched) {
                                    delay = 2000
                                }
                            } else {
                                delay = 2000
                            }
                            handler.postDelayed(runnable, delay.toLong())
                        }
                        // Set after either branch, so the next error in this path is sent and
                        // dismissed without showing a message first.
                        fragment.viewModel.dismissInstantly = true
                    }
                } else {
                    // Without the fingerprint dialog, a missing message becomes a string resource,
                    // a space and the code.
                    fragment.sendErrorAndDismiss(code, message ?: fragment.getString(2131886193) + " " + code)
                }
            }
            // Clears the stored error once it is handled. A null arriving at this method does
            // nothing.
            fragment.viewModel.setError(null)
        }
    }

    /**
     * On failure, the exception is passed to the source and must be non-null because of the !!. A
     * successful task does nothing here.
     */
    override fun onComplete(task: Task) {
        val source = delegate as TaskSource
        if (!task.isSuccessful()) {
            source.setException(task.getException()!!)
        }
    }

    override fun onMenuItemClick(menuItem: MenuItem): Boolean {
        // Forwards the click to the window callback with feature id 0 and returns its result.
        return (delegate as ActionBarWrapper).windowCallback.onMenuItemSelected(0, menuItem)
    }

    /**
     * Shifts offsets past each separator. With firstSeparator 3, secondSeparator 6 and length 10:
     * 2 stays 2, 4 becomes 5, 8 becomes 10, and 15 is capped at 12.
     */
    override fun originalToTransformed(offset: Int): Int {
        val mask = delegate as SeparatorMask
        if (offset < mask.firstSeparator) {
            return offset
        }
        if (offset < mask.secondSeparator) {
            return offset + 1
        }
        return if (offset <= mask.length) offset + 2 else mask.length + 2
    }

    /**
     * Same as logErrorDetails with no source.
     */
    fun logError(message: String, exception: Exception, code: LogCode) {
        logErrorDetails(message, exception, code, null)
    }

    // Logs at most the first 20 stack frames of the exception.
    fun logErrorDetails(message: String, exception: Exception, code: LogCode, source: String?) {
        (delegate as PersistentLog).error(
            LogEntry(
                Date().time,
                message,
                code.code,
                "error",
                null,
                source,
                null,
                exception.stackTrace.take(20).map { it.toString() }
            ).serialize(), null
        )
    }

    /**
     * Returns a clone of a valid entry. A closed entry is removed from the map, logged, and null
     * is returned. An absent key also returns null.
     */
    @Synchronized
    fun getEntry(key: ResourceUri): EncodedData? {
        val entry: EncodedData? = (delegate as HashMap<Any?, Any?>).get(key) as EncodedData?
        if (entry != null) {
            // Locks the entry as well as this, so the validity check and the clone see the same
            // state of the entry.
            synchronized(entry) {
                if (EncodedData.isValid(entry)) {
                    return EncodedData.cloneOrNull(entry)
                }
                (delegate as HashMap<Any?, Any?>).remove(key)
                DebugLog.warn(
                    DelegatingAdapter::class.java,
                    "Found closed reference %d for key %s (%d)",
                    arrayOf<Any?>(System.identityHashCode(entry), key.key, System.identityHashCode(key))
                )
                return null
            }
        }
        return entry
    }

    /**
     * The cast only checks that the delegate is a FlagProvider. The result is the wall-clock time
     * in milliseconds.
     */
    fun currentTimeMillis(): Long {
        delegate as FlagProvider
        return System.currentTimeMillis()
    }

    fun logMessage(message: String, code: LogCode) {
        logInfoMessage(message, code, null, null)
    }

    /**
     * Logs at Info level with no numeric value, passing screen and source through.
     */
    fun logInfoMessage(message: String, code: LogCode, screen: String?, source: String?) {
        val level = LogLevel.Info
        (delegate as PersistentLog).log(
            level,
            buildLogEntry(message, code, level, null, screen, source),
            null
        )
    }

    /**
     * Holds the lock so the size is read consistently with the methods that change the map.
     */
    @Synchronized
    fun logEntryCount() {
        DebugLog.verbose(
            "Count = %d",
            (delegate as HashMap<Any?, Any?>).size,
            DelegatingAdapter::class.java
        )
    }

    /**
     * Builds a PersistentLog that writes to two sinks, one created from a fixed string and one
     * from the given file.
     */
    constructor(file: File) : this(
        PersistentLog(
            ArrayUtils.asList(
                arrayOf(
                    LogSink("dev.expo.updates"),
                    LogSink(file)
                )
            )
        )
    )

    /**
     * Leaves delegate null, so every method that casts it to a non-null type throws until delegate
     * is assigned.
     */
    constructor()

    companion object {
        @JvmStatic
        fun logDebugDefault(adapter: DelegatingAdapter, message: String) {
            adapter.logDebug(message, LogCode.None)
        }

        @JvmStatic
        fun logInfo(adapter: DelegatingAdapter, message: String) {
            adapter.logMessage(message, LogCode.None)
        }

        @JvmStatic
        fun buildLogEntry(
            message: String,
            code: LogCode,
            level: LogLevel,
            value: Long?,
            screen: String?,
            source: String?
        ): String {
            // Stamps the current time in milliseconds and the level's name. The stack-trace field
            // is always null here, unlike in logErrorDetails.
            return LogEntry(
                Date().time,
                message,
                code.code,
                level.levelName,
                value,
                screen,
                source,
                null
            ).serialize()
        }
    }
}
