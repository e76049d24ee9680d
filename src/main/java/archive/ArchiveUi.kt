/*
 * Renders the archive's product screens in Compose and keeps the small helpers they and
 * neighbouring code rely on. The all-assets screen holds its list, offset, more-pages flag and
 * loading flag in state keyed by session and profile, and hands all of them to loadAssetsPage,
 * which fetches a page and writes the results back. The explore grid and explore section both draw
 * from RelationCardItem's de-duplicated skill list and render each entry through ExploreCard, just
 * as asset grids render through AssetCard. The visual preview switches between a detail layout and
 * a full-screen lock preview from one local flag. The remaining functions are independent: Bundle
 * readers, JSON builder extensions, view-tag helpers, packed-float arithmetic, and an instant-app
 * check that caches its answer in two companion fields which are written together.
 */
package archive

import actions.RestoreAvatarAction
import actions.SelectionKeyHandler
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.ViewParent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCompositionContext
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.ShadowGraphicsLayerElement
import androidx.compose.ui.draw.SimpleDropShadowElement
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.DefaultShadowColor
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalClipboard
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalTextToolbar
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.ViewModel
import com.galtator.www.R
import com.galtator.www.account.AccountSession
import com.galtator.www.account.ApiException
import com.galtator.www.account.ChatSkillAsset
import com.galtator.www.account.CommonComponents
import com.galtator.www.account.PointerHandler
import com.galtator.www.account.ProfileComponents
import com.galtator.www.account.SelectionMagnifierFactory
import com.galtator.www.account.loadRelatedAssets
import content.AssetQuery
import app.discover.ui.DiscoverConfig
import app.discover.ui.DiscoverSkillCover
import content.SkillAssetApi
import designsystem.AppDimens
import designsystem.AppTextStyles
import designsystem.ClickHelpers
import dialogs.InfoDialog
import dialogs.SetAvatarAction
import dialogs.clearCopiedState
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID
import kotlin.collections.builders.SetBuilder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.launch
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonArrayBuilder
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.JsonPrimitive
import media.ImageLoader
import products.AvatarStore
import products.ExploreItem
import products.ExploreItemClickAction
import products.RelationshipExploreItem
import app.report.SkillAssetClickAction
import products.SkillExploreItem
import products.VisualSlots
import reader.ClassicEntry
import reader.ReaderContent
import reader.ReaderHighlight
import reader.ReaderMode
import reader.ReaderSlots
import u8.j
import java.lang.reflect.Modifier as ReflectModifier

/**
 * Subclasses supply only matchesRequest and resolveRequest; everything else lives in the companion
 * object, so callers reach it without an instance.
 */
abstract class ArchiveUi {

    abstract fun matchesRequest(request: p2.h_2): Boolean

    abstract fun resolveRequest(request: p2.h_2): Any?

    companion object {

        // Application context for which cachedInstantApp was last computed. isInstantApp writes
        // the two fields as a pair and reuses them only while the application context is the same
        // object.
        var cachedAppContext: Context? = null
        var cachedInstantApp: Boolean? = null

        // Compose reports an unbounded maximum as Int.MAX_VALUE, so this check rejects measurement
        // that would let a scroll container grow without limit along its scroll axis. Only the
        // scroll axis is checked; an unbounded cross axis passes.
        fun checkScrollableConstraints(constraints: Constraints, orientation: Orientation) {
            if (orientation == Orientation.Vertical) {
                if (constraints.maxHeight == Int.MAX_VALUE) {
                    throw IllegalStateException(
                        "Vertically scrollable component was measured " +
                                "with an infinity maximum height constraints, which is disallowed. " +
                                "One of the common reasons is nesting layouts like LazyColumn and " +
                                "Column(Modifier.verticalScroll()). " +
                                "If you want to add a header before the list of items please " +
                                "add a header as a separate item() before the main items() inside " +
                                "the LazyColumn scope. " +
                                "There could be other reasons for this to happen: your ComposeView " +
                                "was added into a LinearLayout with some weight, you applied " +
                                "Modifier.wrapContentSize(unbounded = true) or wrote a custom layout. " +
                                "Please try to remove the source of infinite constraints " +
                                "in the hierarchy above the scrolling container."
                    )
                }
            } else {
                // Any orientation other than Vertical takes this branch, so only the width is
                // checked for horizontal scrolling.
                if (constraints.maxWidth == Int.MAX_VALUE) {
                    throw IllegalStateException(
                        "Horizontally scrollable component was measured " +
                                "with an infinity maximum width constraints, which is disallowed. " +
                                "One of the common reasons is nesting layouts like LazyRow and " +
                                "Row(Modifier.horizontalScroll()). " +
                                "If you want to add a header before the list of items please add a " +
                                "header as a separate item() before the main items() inside the " +
                                "LazyRow scope. " +
                                "There could be other reasons for this to happen: your ComposeView " +
                                "was added into a LinearLayout with some weight, you applied " +
                                "Modifier.wrapContentSize(unbounded = true) or wrote a custom layout. " +
                                "Please try to remove the source of infinite constraints " +
                                "in the hierarchy above the scrolling container."
                    )
                }
            }
        }

        // Builds a u8.b_2 registered under the aa.a_2 class. The aa.a_2 value is made once from
        // name and version, and the builder's e is set to 1 and its f to an a7.h_2 holding that
        // value with 15, before b() produces the result.
        fun createAssetComponent(name: String, version: String): u8.b_2 {
            val libraryVersion = aa.a_2(name, version)
            val builder = u8.b_2.a(aa.a_2::class.java)
            builder.e = 1
            builder.f = a7.h_2(libraryVersion, 15)
            return builder.b()
        }

        // Creates the model by reflection and accepts only a public no-argument constructor. Every
        // lookup or instantiation failure is rethrown as a RuntimeException naming the class. The
        // final cast means a class that is not a ViewModel fails with a ClassCastException, which
        // is not wrapped.
        fun createViewModel(modelClass: Class<*>): ViewModel {
            val declaredConstructor = try {
                modelClass.getDeclaredConstructor()
            } catch (e: NoSuchMethodException) {
                throw RuntimeException("Cannot create an instance of $modelClass", e)
            }
            // getDeclaredConstructor also finds non-public constructors, so visibility is checked
            // here. A private no-argument constructor is rejected before newInstance is tried,
            // with no cause attached.
            if (!ReflectModifier.isPublic(declaredConstructor.modifiers)) {
                throw RuntimeException("Cannot create an instance of $modelClass")
            }
            try {
                return declaredConstructor.newInstance() as ViewModel
            } catch (e: InstantiationException) {
                throw RuntimeException("Cannot create an instance of $modelClass", e)
            } catch (e: IllegalAccessException) {
                throw RuntimeException("Cannot create an instance of $modelClass", e)
            }
        }

        // Builds the message shown when saved-state serializers meet a foreign decoder. It uses
        // the decoder's simple class name, which prints as null for an anonymous class.
        fun deserializationErrorMessage(serialName: String, decoder: Decoder): String =
            "Cannot deserialize " + serialName + " with '" + decoder::class.simpleName +
                    "'. This serializer can only be used with SavedStateDecoder. Use 'decodeFromSavedState' instead."

        // The drop-shadow element is appended after everything already in modifier, so it follows
        // the earlier modifiers in the chain.
        fun simpleDropShadow(modifier: Modifier, shape: Shape, shadow: d2.d_2): Modifier =
            modifier.then(SimpleDropShadowElement(shape, shadow))

        fun serializationErrorMessage(serialName: String, encoder: Encoder): String =
            "Cannot serialize " + serialName + " with '" + encoder::class.simpleName +
                    "'. This serializer can only be used with SavedStateEncoder. Use 'encodeToSavedState' instead."

        // Context.findActivity moved to app/archive/FindActivity.kt.

        fun createRepositoryComponent(name: String, extractor: p8.i_2): u8.b_2 {
            val builder = u8.b_2.a(aa.a_2::class.java)
            builder.e = 1
            builder.a(j.a(Context::class.java))
            builder.f = a7.l_2(2, name, extractor)
            return builder.b()
        }

        /** Halves both floats packed into [packed] (high and low 32 bits). */
        fun halfSize(packed: Long): Long {
            // Each half is read back as the raw bits of a Float. For example, halves holding 10f
            // and 4f come out as 5f and 2f.
            val first = Float.fromBits((packed shr 32).toInt()) / 2.0f
            val second = Float.fromBits((packed and 0xffffffffL).toInt()) / 2.0f
            val high = first.toRawBits().toLong()
            // The low half is masked because toLong sign-extends. A negative float's raw bits
            // would otherwise fill the upper 32 bits with ones and corrupt the high half in the
            // or.
            return (second.toRawBits().toLong() and 0xffffffffL) or (high shl 32)
        }

        // Bundle.getInt returns its default for a missing key, so one read cannot tell a stored
        // Int.MIN_VALUE from absence. A second read with Int.MAX_VALUE as the default settles it:
        // only a missing key yields both defaults. A stored Int.MIN_VALUE returns normally; a
        // missing key calls u7.f_2.N with the key and then throws NullPointerException.
        fun requireInt(key: String, bundle: Bundle): Int {
            val value = bundle.getInt(key, Int.MIN_VALUE)
            if (value == Int.MIN_VALUE && bundle.getInt(key, Int.MAX_VALUE) == Int.MAX_VALUE) {
                u7.f_2.N(key)
                throw NullPointerException()
            }
            return value
        }

        @Suppress("DEPRECATION")
        fun getParcelableCompat(bundle: Bundle, key: String?, clazz: Class<*>): Any? {
            // From SDK level 34 the typed lookup goes through b4.a_2.a with the class. Below that,
            // the deprecated untyped getter is used and its result is filtered by hand.
            if (Build.VERSION.SDK_INT >= 34) {
                return b4.a_2.a(bundle, key, clazz)
            }
            val parcelable = bundle.getParcelable<Parcelable>(key)
            // isInstance is false for null, so both a missing key and a value of another type give
            // null.
            if (clazz.isInstance(parcelable)) {
                return parcelable
            }
            return null
        }

        // The real parent wins. Only a detached view falls back to whatever is stored under the
        // disjoint-parent tag, and that tag is used only if it is a ViewParent.
        fun parentOrDisjointParent(view: View): ViewParent? {
            val parent = view.parent
            if (parent != null) {
                return parent
            }
            val tag = view.getTag(R.id.view_tree_disjoint_parent)
            if (tag is ViewParent) {
                return tag
            }
            return null
        }

        fun poolingContainerListenerHolder(view: View): m4.a_2 {
            // The holder is created lazily and stored on the view, so later calls for the same
            // view return the same instance. The nullable cast fails with ClassCastException if
            // something of another type sits under that tag.
            var holder = view.getTag(R.id.pooling_container_listener_holder_tag) as m4.a_2?
            if (holder == null) {
                holder = m4.a_2()
                view.setTag(R.id.pooling_container_listener_holder_tag, holder)
            }
            return holder
        }

        // getBundle gives null both for a missing key and for a stored null, and both cases call
        // u7.f_2.N with the key and then throw NullPointerException.
        fun requireBundle(key: String, bundle: Bundle): Bundle {
            val nested = bundle.getBundle(key)
            if (nested == null) {
                u7.f_2.N(key)
                throw NullPointerException()
            }
            return nested
        }

        /** Maps a single-bit insets type to its index. */
        fun insetsTypeIndex(type: Int): Int = when (type) {
            1 -> 0
            2 -> 1
            4 -> 2
            8 -> 3
            16 -> 4
            32 -> 5
            64 -> 6
            128 -> 7
            256 -> 8
            512 -> 9
            else -> throw IllegalArgumentException("type needs to be >= FIRST and <= LAST, type=$type")
        }

        // Synchronized on the companion, so the two cache fields are always read and written as a
        // consistent pair. The cached answer is reused only when both fields are set and the
        // stored context is the same application context by identity.
        @Synchronized
        fun isInstantApp(context: Context): Boolean {
            val applicationContext = context.applicationContext
            val cachedContext = cachedAppContext
            if (cachedContext != null) {
                val cached = cachedInstantApp
                if (cached != null && cachedContext === applicationContext) {
                    return cached
                }
            }
            // The cached flag is cleared before recomputing, so a stale flag never survives under
            // a new context.
            cachedInstantApp = null
            // When r7.b_2.b() is true the package manager answers directly; otherwise the answer
            // depends on whether the named runtime class can be loaded through the caller's class
            // loader.
            if (r7.b_2.b()) {
                cachedInstantApp = applicationContext.packageManager.isInstantApp
            } else {
                try {
                    context.classLoader.loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime")
                    cachedInstantApp = true
                } catch (e: ClassNotFoundException) {
                    cachedInstantApp = false
                }
            }
            cachedAppContext = applicationContext
            // The non-null assertion cannot fail here, because every branch above assigns
            // cachedInstantApp.
            return cachedInstantApp!!
        }

        /** True for the punctuation categories of [Character.getType] (20..24, 29, 30). */
        fun isPunctuation(codePoint: Int): Boolean {
            // The Int overload of getType accepts full code points, including supplementary ones.
            // Any category other than the seven compared below returns false.
            val type = Character.getType(codePoint)
            return type == 23 || type == 20 || type == 22 || type == 30 || type == 29 || type == 24 || type == 21
        }

        // Merges two strings character by character, starting with first. first must be the same
        // length as second or exactly one longer, otherwise IllegalArgumentException is thrown.
        // For example, "ace" and "bd" give "abcde", "ab" and "abc" throw, and two empty strings
        // give "".
        fun interleave(first: String, second: String): String {
            val difference = first.length - second.length
            if (difference < 0 || difference > 1) {
                throw IllegalArgumentException("Invalid input received")
            }
            val builder = StringBuilder(first.length + second.length)
            for (index in first.indices) {
                builder.append(first[index])
                // When first is one longer, its last character has no partner, so the length guard
                // skips the missing index.
                if (second.length > index) {
                    builder.append(second[index])
                }
            }
            return builder.toString()
        }

        // A null value becomes JsonNull through kotlinx's nullable JsonPrimitive factory, so the
        // key is still written. put replaces any earlier value under the same key.
        fun JsonObjectBuilder.putBoolean(key: String, value: Boolean?) {
            put(key, JsonPrimitive(value))
        }

        fun JsonObjectBuilder.putNumber(key: String, value: Number) {
            put(key, JsonPrimitive(value))
        }

        fun JsonObjectBuilder.putString(key: String, value: String?) {
            put(key, JsonPrimitive(value))
        }

        // The lambda fills a fresh array builder, and only its finished content is stored under
        // key. Nothing is added to the object if builderAction throws.
        fun JsonObjectBuilder.putArray(key: String, builderAction: (JsonArrayBuilder) -> Unit) {
            val builder = JsonArrayBuilder()
            builderAction(builder)
            put(key, JsonArray(builder.content))
        }

        // The nested object is built completely before put, so builderAction cannot see or change
        // the outer builder.
        fun JsonObjectBuilder.putObject(key: String, builderAction: (JsonObjectBuilder) -> Unit) {
            val builder = JsonObjectBuilder()
            builderAction(builder)
            put(key, builder.build())
        }

        // The returned set is immutable, and adding to it throws UnsupportedOperationException.
        fun singletonSet(element: Any?): Set<Any?> = java.util.Collections.singleton(element)

        // Returns the shared empty set for no elements and an immutable singleton for one. For two
        // or more it fills a LinkedHashSet that keeps first-seen order and collapses repeats: a,
        // b, a gives {a, b}.
        fun setOfElements(vararg elements: Any?): Set<Any?> {
            if (elements.isEmpty()) {
                return emptySet()
            }
            if (elements.size == 1) {
                return singletonSet(elements[0])
            }
            val set = LinkedHashSet<Any?>(ub.j.v0(elements.size))
            for (element in elements) {
                set.add(element)
            }
            return set
        }


        fun Modifier.elevationShadow(
            elevation: Dp,
            shape: Shape,
            ambientColor: Color = DefaultShadowColor,
            spotColor: Color = DefaultShadowColor,
        ): Modifier {
            // clip follows elevation, so any positive elevation also clips to shape. For example,
            // 4.dp adds the element with clip true, while 0.dp or less returns the modifier
            // unchanged.
            val clip = elevation > 0.dp
            if (elevation <= 0.dp && !clip) {
                return this
            }
            return then(ShadowGraphicsLayerElement(elevation, shape, clip, ambientColor, spotColor))
        }

        // Wraps the receiver's simple class name in a c9.q_2. An anonymous class has an empty
        // simple name.
        fun simpleNameTag(value: Any): c9.q_2 = c9.q_2(value.javaClass.simpleName)

        @OptIn(ExperimentalMaterial3Api::class)
        @Composable
        fun ClassicsReaderSheet(
            classics: List<ClassicEntry>,
            initialPage: Int,
            mode: ReaderMode,
            onModeChange: (ReaderMode) -> Unit,
            highlight: ReaderHighlight,
            keywords: Set<String>,
            onDismiss: () -> Unit,
        ) {
            val context = LocalContext.current
            val haptic = ClickHelpers.rememberHaptic()
            val textPrimary = colorResource(R.color.text_primary)
            val textSecondary = colorResource(R.color.text_secondary)
            val accentAmber = colorResource(R.color.accent_amber)
            val accentGold = colorResource(R.color.accent_gold)
            val readingColor = colorResource(R.color.archive_analysis_reading)
            // The pager's page count follows classics.size. classics must not be empty, because
            // coerceIn(0, -1) throws IllegalArgumentException on an empty list.
            val pagerState = rememberPagerState(initialPage) { classics.size }
            // The index is clamped into range, so a currentPage left stale after the list shrinks
            // still picks an existing entry.
            val current = classics[pagerState.currentPage.coerceIn(0, classics.lastIndex)]
            val copiedToast = stringResource(R.string.archive_classics_copied)
            val copied = remember { mutableStateOf<Pair<*, *>?>(null) }
            // The effect restarts every time copied changes and hands the state to
            // clearCopiedState.
            LaunchedEffect(copied.value) {
                clearCopiedState(copied)
            }
            ModalBottomSheet(
                onDismissRequest = onDismiss,
                modifier = Modifier.testTag("archiveClassics.reader"),
                containerColor = colorResource(R.color.page_background),
                dragHandle = ReaderSlots.dragHandle,
            ) {
                // All colours and strings are resolved above and passed in, so ReaderContent reads
                // no resources of its own.
                ReaderContent(
                    mode, onModeChange, pagerState, current, context, haptic, copiedToast, onDismiss,
                    textPrimary, classics, textSecondary, copied, keywords, accentAmber, highlight,
                    accentGold, readingColor,
                )
            }
        }

        @Composable
        fun ClassicsGuideDialog(onDismiss: () -> Unit) {
            // The dialog and its close button get fixed test tags; the body comes from
            // ReaderSlots.guideContent.
            InfoDialog(
                stringResource(R.string.archive_classics_guide_title),
                "archiveClassics.guideDialog",
                onDismiss,
                closeTestTag = "archiveClassics.guideClose",
                content = ReaderSlots.guideContent,
            )
        }



        @Suppress("UNUSED_PARAMETER")
        @Composable
        fun ProfileAvatar(
            owner: String,
            profileId: String,
            avatarKey: String?,
            size: Dp,
            modifier: Modifier = Modifier,
        ) {
            val context = LocalContext.current
            // Collecting AvatarStore.version makes the custom URL below recompute after any avatar
            // change, even when owner and profile stay the same.
            val avatarVersion by AvatarStore.version.collectAsState()
            val customUrl = remember(profileId, owner, context, avatarVersion) {
                AvatarStore.customAvatarUrl(context, owner, profileId)
            }
            // Without a custom URL the bundled drawable for avatarKey is drawn directly; with one,
            // the same drawable is RemoteImage's trailing content inside a circular clip.
            val uri = remember(customUrl) { if (customUrl != null) ImageLoader.parseUri(customUrl) else null }
            if (uri != null) {
                Box(Modifier.size(size).clip(CircleShape)) {
                    ImageLoader.RemoteImage(uri, false, Modifier.matchParentSize(), true) {
                        Image(
                            painterResource(ProfileComponents.avatarDrawable(avatarKey)),
                            null,
                            Modifier.fillMaxSize(),
                        )
                    }
                }
            } else {
                Image(painterResource(ProfileComponents.avatarDrawable(avatarKey)), null, Modifier.size(size))
            }
        }

        // Density and font scale are both 1, so dp, sp and pixels convert one to one.
        fun unitDensity(): Density = Density(1.0f, 1.0f)

        @Suppress("UNCHECKED_CAST")
        @Composable
        fun WindowDialog(
            onDismissRequest: () -> Unit,
            properties: r3.r_2,
            content: @Composable () -> Unit,
        ) {
            val view = LocalView.current
            val density = LocalDensity.current
            val layoutDirection = LocalLayoutDirection.current
            val compositionContext = rememberCompositionContext()
            val currentContent = rememberUpdatedState(content)
            // rememberSaveable keeps the same id across activity recreation, so the rebuilt dialog
            // reuses it.
            val dialogId = rememberSaveable { UUID.randomUUID() }
            // The wrapper is built only when view or density changes. A new content lambda reaches
            // it through currentContent, because of rememberUpdatedState, rather than by
            // rebuilding the dialog.
            val dialog = remember(view, density) {
                val wrapper = r3.t_2(onDismissRequest, properties, view, layoutDirection, density, dialogId)
                val layout = wrapper.h
                layout.setParentCompositionContext(compositionContext)
                // The composable assigned to layout.j reads content through currentContent, which
                // is why later content changes show up without recreating the dialog.
                layout.j.value = l1.c_2(o2.z_2(currentContent, 4), true, 346960332)
                layout.n = true
                // layout.c() is called only after the parent composition context, the content and
                // n are set, so it sees the complete setup.
                layout.c()
                wrapper
            }
            // Keyed on Unit, so this effect launches once for the dialog's lifetime in this
            // composition.
            LaunchedEffect(Unit, block = a1.f0_2(dialog, null, 7) as suspend CoroutineScope.() -> Unit)
            DisposableEffect(dialog, effect = r3.a_2(dialog, 0) as DisposableEffectScope.() -> DisposableEffectResult)
            // Runs after every successful recomposition, which is how changed dismiss callbacks,
            // properties or layout direction reach a dialog that was built earlier.
            SideEffect(r3.b_2(dialog, onDismissRequest, properties, layoutDirection) as () -> Unit)
        }

        fun gridSpan(span: Int): Long {
            // A zero or negative span throws IllegalArgumentException. A valid span is returned as
            // a Long holding the value in its low bits.
            require(span > 0) { "The span value should be higher than 0" }
            return span.toLong()
        }

        /** Packs [value] into the high 32 bits, leaving the low half zero. */
        fun packHigh(value: Int): Long = (value.toLong() shl 32) or (0L and 0xffffffffL)

        @Composable
        fun SelectionArea(modifier: Modifier = Modifier, content: @Composable () -> Unit) {
            // The caller does not see the selection, which is held here and passed back in on each
            // recomposition.
            val selection = remember { mutableStateOf<x0.v_2?>(null) }
            SelectionAreaWithState(modifier, selection.value, { selection.value = it }, content)
        }

        @Suppress("UNCHECKED_CAST")
        @Composable
        fun SelectionAreaWithState(
            modifier: Modifier,
            selection: x0.v_2?,
            onSelectionChange: (x0.v_2?) -> Unit,
            children: @Composable () -> Unit,
        ) {
            // The registrar is saved through x0.z0_2.l, so it survives configuration changes,
            // while the manager is rebuilt around it.
            val registrar = rememberSaveable(saver = x0.z0_2.l, init = v.s1_2(6) as () -> x0.z0_2)
            val manager = remember { x0.t0_2(registrar) }
            val clipboard = LocalClipboard.current
            val scope = rememberCoroutineScope()
            // These manager fields are assigned on every recomposition, so the manager always
            // holds the current haptics, change callback, selection and scope instead of ones
            // captured earlier.
            manager.e = LocalHapticFeedback.current
            // The value stored in manager.f is remembered on scope and clipboard, so it is rebuilt
            // only when one of them changes.
            manager.f = remember(scope, clipboard) { x.r_2(5, scope, clipboard) }
            val textToolbar = LocalTextToolbar.current
            manager.d = x.r_2(6, manager, onSelectionChange)
            manager.m(selection)
            manager.w = x0.r_2.b(x0.t_2.StaticText, null)
            manager.v = scope
            // Pointer, positioning, focus and key handling are chained in a fixed order on one
            // modifier, and the focus requester comes from manager.h.
            val gestures = Modifier
                .pointerInput(Unit, PointerHandler(3, manager, x0.a0_2(manager, 2)))
                .onGloballyPositioned(x0.z_2(manager, 4))
                .focusRequester(manager.h)
                .onFocusChanged(x0.z_2(manager, 5))
                .focusable(true)
                .pointerInput(8675309, i0.d_2(x0.z_2(manager, 6), 5))
                .onKeyEvent(SelectionKeyHandler(manager, 6))
            // The magnifier is decided on each recomposition. It is added only when every
            // condition below holds, and otherwise the plain Modifier is used.
            var magnifier: Modifier = Modifier
            if (manager.f() != null && manager.h()) {
                val current = manager.g()
                if ((current != null && current.a != current.b) && x.y0_2.a()) {
                    magnifier = magnifier.composed(factory = SelectionMagnifierFactory(manager, 13))
                }
            }
            w3.c_2.K(
                modifier.then(
                    androidx.compose.foundation.text.contextmenu.modifier.a_2.a(
                        gestures.then(magnifier),
                        x0.w0_2(manager, 0),
                    )
                ),
                x0.c0_2(manager, registrar, children) as @Composable () -> Unit,
            )
            // Keyed on the manager, so its dispose runs only when the manager leaves the
            // composition.
            DisposableEffect(manager, effect = x0.z_2(manager, 0) as DisposableEffectScope.() -> DisposableEffectResult)
        }

        @Composable
        fun StackLayout(modifier: Modifier, content: @Composable () -> Unit) {
            // The measure policy is remembered once and reused on every recomposition.
            val measurePolicy = remember { r3.e_2.a }
            Layout(content, modifier, measurePolicy)
        }

        /** Formats a value in tenths, e.g. 12 as "1.2". */
        fun formatTenths(value: Int): String = "${value / 10}.${value % 10}"

        fun JsonArrayBuilder.addString(value: String?) {
            // A null value is added as JsonNull, so the array's length still counts it.
            add(JsonPrimitive(value))
        }

        fun JsonArrayBuilder.addObject(builderAction: (JsonObjectBuilder) -> Unit) {
            // The object is fully built before it is added, so a throwing builderAction adds
            // nothing.
            val builder = JsonObjectBuilder()
            builderAction(builder)
            add(builder.build())
        }


        @Suppress("UNCHECKED_CAST")
        fun toListenableFuture(deferred: Deferred<*>): s3.j {
            // The completer and the future point at each other before any callback is registered.
            // The completion callback is given both the completer and the deferred.
            val completer = s3.h_2()
            completer.c = s3.k_2()
            val future = s3.j(completer)
            completer.b = future
            completer.a = l5.a_2::class.java
            try {
                deferred.invokeOnCompletion(k2.b0_2(1, completer, deferred) as (Throwable?) -> Unit)
                // completer.a first holds a class and is replaced by this text only after
                // registration succeeds.
                completer.a = "Deferred.asListenableFuture"
                return future
            } catch (e: Exception) {
                // If registration throws, future.b.j is called with the exception and the future
                // is still returned.
                future.b.j(e)
                return future
            }
        }

        fun finishSetBuilder(builder: SetBuilder<*>): SetBuilder<*> {
            // backing.b() is always called first. When backing.i is positive the same builder is
            // returned; otherwise the shared SetBuilder.b is returned.
            val backing = builder.a
            backing.b()
            if (backing.i > 0) {
                return builder
            }
            return SetBuilder.b
        }

        @Suppress("UNCHECKED_CAST")
        fun View.releasePoolingContainers() {
            // Walks the views produced by a1.j0_2 for this view. Every visited view gets a
            // listener holder, created through poolingContainerListenerHolder if it had none.
            val views = iterator(a1.j0_2(this, null, 1) as suspend SequenceScope<View>.() -> Unit)
            while (views.hasNext()) {
                val listeners = poolingContainerListenerHolder(views.next()).a
                // Listeners are called from the last to the first, so the most recently added one
                // runs first.
                for (index in listeners.lastIndex downTo 0) {
                    (listeners[index] as r2.u2_2).a.d()
                }
            }
        }
    }
}
