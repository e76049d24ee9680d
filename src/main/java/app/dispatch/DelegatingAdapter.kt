/*
 * Wraps one untyped target object and implements many unrelated callback interfaces by casting
 * that target to whatever type each method needs. An instance can therefore serve only the
 * interfaces that match the object it was built with, and any other method throws
 * ClassCastException. The constructors choose the target: a given object, a content-info builder
 * made from clip data and flags, or a Region or EventCache chosen by an int. The flag, link and
 * extras setters and build() all act on the same ContentInfo.Builder, so the setters must run
 * before build.
 */
package app.dispatch

import android.content.ClipData
import android.content.res.AssetManager
import android.graphics.Bitmap
import android.graphics.Region
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.ContentInfo
import androidx.core.view.c_2
import androidx.core.view.g_2
import com.alipay.sdk.app.PayTask
import com.facebook.react.bridge.JSBundleLoaderDelegate
import com.facebook.react.runtime.ReactInstance
import compose.ComposableContent
import compose.ModifierHolder
import concurrent.ResumableContinuation
import construction.InstanceAllocator
import construction.ObjectFactory
import contentinfo.ContentInfoCalls
import app.descriptor.PropertyConverter
import dialogs.LoadingListener
import events.EventCache
import events.EventMetadata
import expo.modules.kotlin.views.ComposeFunctionHolder
import fallback.Converters
import geometry.PixelBounds
import handlers.SuccessAction
import kinds.ValueKind
import ktypes.TypeFactory
import measurement.EventForwarder
import measurement.EventLogger
import observers.ObservedTask
import observers.ResultObserver
import outcomes.Outcome
import outcomes.OutcomeListener
import pager.PageListener
import pending.PendingOperation
import pending.SessionEvent
import resolver.DependencyResolver
import responses.ShareResponse
import scroll.ScrollingScope
import app.wechat.BitmapCallback
import app.wechat.ShareResponseCallback
import snapping.Approach
import snapping.ApproachContinuation
import snapping.ApproachResult
import snapping.DecayAnimations
import strings.Texts
import tasks.SuccessListener
import tasks.TaskSource
import typecache.TypeCache
import typecache.TypeEntry
import typing.ResultHook
import typing.TypeDescriptors
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.properties.PropertyDelegateProvider
import kotlin.reflect.KProperty
import kotlin.reflect.typeOf

open class DelegatingAdapter() : FloatSpecs, Approach, BitmapCallback, LoadingListener, ResultObserver,
    EventForwarder, PropertyDelegateProvider<Any?, Any>, c_2, SuccessListener, JSBundleLoaderDelegate,
    ObjectFactory, PageListener, ResultHook, OutcomeListener {

    /**
     * Each method reads this at call time, so replacing it after construction changes what every
     * later call casts and acts on.
     */
    @JvmField
    var target: Any? = null

    constructor(target: Any?) : this() {
        this.target = target
    }

    constructor(data: ClipData?, flags: Int) : this() {
        target = ContentInfoCalls.newBuilder(data, flags)
    }

    /**
     * Only the value 26 gives a Region, which setRegion needs. Every other value gives an
     * EventCache created with 19.
     */
    constructor(visibility: Int) : this() {
        target = when (visibility) {
            26 -> Region()
            else -> EventCache(19)
        }
    }

    companion object {
        @JvmField
        var instance: DelegatingAdapter? = null
    }

    override fun dismissPayLoading() {
        (target as PayTask).dismissLoading()
    }

    override fun completeWithOutcome(outcome: Outcome) {
        @Suppress("UNCHECKED_CAST")
        val cont = target as ResumableContinuation<Outcome>
        // A continuation that is no longer active is skipped rather than resumed.
        if (cont.isActive()) {
            cont.resumeWith(Result.success(outcome))
        }
    }

    override fun build(): g_2 {
        // Builds the platform ContentInfo from the stored builder and wraps it twice, so callers
        // receive the g_2 type.
        return g_2(ContentInfoPlatformImpl((target as ContentInfo.Builder).build()))
    }

    override fun setLinkUri(uri: Uri?) {
        ContentInfoCalls.setLinkUri(target as ContentInfo.Builder, uri)
    }

    override fun onStateChanged(state: Any?) {
        // The event is only type-checked. The pending request's task source is completed with a
        // null result whatever the event holds.
        state as SessionEvent
        ((target as PendingOperation).request.completion as TaskSource).setResult(null)
    }

    override fun setFlags(flags: Int) {
        ContentInfoCalls.setFlags(target as ContentInfo.Builder, flags)
    }

    override fun onSelected(index: Int) {
    }

    override fun onSettled(index: Int) {
    }

    override fun onScrolled(index: Int, offset: Float) {
    }

    override fun loadScriptFromAssets(assetManager: AssetManager, assetURL: String, isBytecodeBundle: Boolean) {
        val adapter = target as ReactInstance
        // Stores assetURL through the instance's a.b reference before the load starts.
        // loadSplitBundleFromFile skips this step, and setSourceURLs stores only deviceURL.
        adapter.a.b.set(assetURL)
        ReactInstance.a(adapter, assetManager, assetURL)
    }

    override fun loadScriptFromFile(fileName: String, sourceURL: String, isBytecodeBundle: Boolean) {
        val adapter = target as ReactInstance
        adapter.a.b.set(sourceURL)
        ReactInstance.b(adapter, fileName, sourceURL)
    }

    override fun loadSplitBundleFromFile(fileName: String, sourceURL: String) {
        ReactInstance.b(target as ReactInstance, fileName, sourceURL)
    }

    override fun setSourceURLs(deviceURL: String, remoteURL: String) {
        (target as ReactInstance).a.b.set(deviceURL)
    }

    override fun setExtras(extras: Bundle?) {
        ContentInfoCalls.setExtras(target as ContentInfo.Builder, extras)
    }

    override fun get(index: Int): FloatSpec {
        // Every index returns the same target, and the index is never read.
        return target as FloatSpec
    }

    override fun animateDecay(
        startValue: ScrollingScope,
        initialVelocity: Float,
        scaleY: Float,
        velocityVector: Function1<*, *>,
        continuation: ApproachContinuation
    ): Any? {
        val state = AnimationStates.create(0.0f, scaleY, 28)
        // The value passed first takes its size from initialVelocity and its sign from scaleY. For
        // example, initialVelocity -3 with scaleY 2 gives 3, while scaleY -2 gives -3. The
        // unchanged velocity is passed separately.
        val result = DecayAnimations.runDecay(
            startValue,
            Math.signum(scaleY) * Math.abs(initialVelocity),
            initialVelocity,
            state,
            target as SnapDecay,
            velocityVector,
            continuation
        )
        // A suspension marker is returned unchanged. Any other result must be an ApproachResult.
        if (result === COROUTINE_SUSPENDED) {
            return result
        }
        return result as ApproachResult
    }

    override fun onOnlyEvent(event: String?, data: String?, extras: Bundle?) {
        val adapter = target as EventLogger
        // Only a null or empty event name gets past this check. In that case a fixed error event
        // is logged with the given extras, and data is ignored.
        if (!TextUtils.isEmpty(event)) {
            throw IllegalStateException("Unexpected call on client side")
        }
        adapter.logEvent("auto", "_err", extras)
    }

    override fun createInstance(): Any? {
        val adapter = target as Class<*>
        try {
            // If allocation throws, the exception is rethrown as a RuntimeException that keeps the
            // cause. Its message is built from the two text parts and the class.
            return InstanceAllocator.instance.allocate(adapter)
        } catch (e: Exception) {
            throw RuntimeException(
                Texts.concat(
                    "Unable to create instance of ",
                    ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.",
                    adapter
                ), e
            )
        }
    }

    override fun onPrimaryResult(result: Any?) {
        result as EventMetadata
        target as ObservedTask
    }

    override fun onSecondaryResult(result: Any?) {
        result as EventMetadata
        target as ObservedTask
    }

    override fun onTertiaryResult(result: Any?) {
        result as EventMetadata
        target as ObservedTask
    }

    override fun onSuccess(data: Any?) {
        (target as SuccessAction).invoke(data)
    }

    fun onBitmap(bitmap: Bitmap?) {
    }

    override fun onBitmapLoaded(bitmap: Bitmap?) {
        (target as ShareResponseCallback).onResponse(if (bitmap == null) null else ShareResponse(bitmap))
    }

    fun setRegion(bounds: PixelBounds) {
        (target as Region).set(bounds.left, bounds.top, bounds.right, bounds.bottom)
    }

    override fun provideDelegate(thisRef: Any?, property: KProperty<*>): Any = registerProperty(property)

    // Registers the property with a composable content holder type and a string type, using cached entries when present.
    fun registerProperty(property: KProperty<*>): Any {
        val target = target as DependencyResolver
        val name = property.name
        val elementType = Pair(ComposeFunctionHolder::class, false)
        // The cache is keyed by a class paired with a false flag. On a miss, a converter is built
        // from a described ComposeFunctionHolder<ComposableContent> type. If describing throws,
        // the converter falls back to one made for the reified type.
        var wrapper2 = (TypeCache.cache as Map<*, *>)[elementType] as TypeEntry?
        if (wrapper2 == null) {
            val finalAdapter: PropertyConverter = runCatching {
                val propertyType = TypeDescriptors.describe(
                    TypeFactory.createType(
                        ComposeFunctionHolder::class.java, false,
                        listOf(TypeFactory.createProjection(ComposableContent::class.java, false, null))
                    )
                )
                PropertyConverter(propertyType, ValueKind.COMPOSE_FUNCTION)
            }.getOrNull() ?: Converters.forType(typeOf<ComposeFunctionHolder<ComposableContent>>())
            wrapper2 = TypeEntry(finalAdapter, null)
        }
        val navArgumentType = Pair(String::class, false)
        // Same lookup and fallback as above, keyed by String with the string value kind.
        var wrapper1 = (TypeCache.cache as Map<*, *>)[navArgumentType] as TypeEntry?
        if (wrapper1 == null) {
            val finalAdapter: PropertyConverter = runCatching {
                val navType = TypeDescriptors.describe(TypeFactory.stringType)
                PropertyConverter(navType, ValueKind.STRING)
            }.getOrNull() ?: Converters.forType(typeOf<String>())
            wrapper1 = TypeEntry(finalAdapter, null)
        }
        // The order is fixed: the composable holder entry comes first and the string entry second.
        target.registerProp(name, arrayOf(wrapper2, wrapper1))
        // provideDelegate hands back this holder, which carries the property name and 0, as the
        // delegate.
        return ModifierHolder(property.name, 0)
    }
}
