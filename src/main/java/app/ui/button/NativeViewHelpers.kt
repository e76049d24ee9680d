/*
 * Gathers static helpers for native views: it turns vector path strings into PathNode arrays,
 * renders five button variants from ButtonProps through a composer, routes touch events and scroll
 * commands to the right handler, and manages image cache entries and shareable file URIs. The
 * button functions share one flow. Each folds the caller's changed bits and the composer's own
 * comparisons into a dirty mask, and skips the body when nothing changed. Otherwise it resolves
 * padding, colors, shape, modifier and a remembered click action, calls the matching Buttons
 * function, and registers a restart block. ContentHolderProvider builds its holder through
 * rememberContentHolder, and both read remembered slots in a fixed order that must stay the same
 * on every pass. The image helpers lock on the class object, so prefetchImage and verifyImage
 * never run at the same time.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.button

import android.content.Context
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.widget.FrameLayout
import buttonlambdas.ButtonRestartLambda
import cachekeys.CacheKeyProvider
import colors.ColorConverter
import com.bumptech.glide.b_2
import com.bumptech.glide.c_2
import com.bumptech.glide.i_2
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.uimanager.F_2
import com.horcrux.svg.G0_2
import config.LoaderConfig
import conversions.Assertions
import conversions.ShapeConverter
import defaults.DefaultContent
import direction.LayoutDirection
import expo.modules.ui.button.ButtonProps
import expo.modules.ui.button.ContentPaddingRecord
import fileproviders.UriProvider
import graphics.ColorUtils
import holders.ContentHolder
import holders.HolderContentLambda
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.lang.reflect.Constructor
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.nio.file.Paths
import java.nio.file.attribute.FileAttribute
import java.security.MessageDigest
import java.util.Collections
import kotlin.collections.builders.SetBuilder
import lambdas.ComposableContent
import lambdas.ComposableLambdas
import lambdas.ProviderRestartLambda
import loaders.ImageLoader
import material.ButtonColors
import material.ButtonDefaults
import material.Buttons
import material.ColorSchemeLookup
import material.ShapeLookup
import material.ThemeLocals
import material.ThemeValues
import nio.PathHelpers
import padding.PaddingValues
import pathdata.PathNode
import app.ui.layout.LayoutHelpers
import runtime.Composer
import runtime.ComposerImpl
import runtime.ComposerMarkers
import runtime.Effects
import runtime.LocalProviders
import runtime.MutableState
import runtime.ProvidableLocal
import runtime.RuntimeMarker
import runtime.SnapshotState
import strings.StringConcat
import tasks.CacheTask
import text.TextConcat
import app.view.support.ViewHelper
import tokens.ElevatedButtonTokens
import tokens.FilledTonalButtonTokens
import tokens.OutlinedButtonTokens
import tokens.ShapeTokens
import tokens.TextButtonTokens
import ui.Modifier
import uimodifiers.ButtonContentLambda
import uimodifiers.ClickLambda
import uimodifiers.EffectLambda
import uimodifiers.ModifierRegistry
import uiscope.UIComposableScope

/**
 * Static helpers for the button views, vector path parsing, scroll view commands,
 * image caching and file URIs.
 */
abstract class NativeViewHelpers {
    /**
     * Subclasses supply these four abstract members; nothing in the companion object calls them,
     * so their contracts are set only by the implementations.
     */
    abstract fun getFieldNames(clazz: Class<*>): Array<String>
    abstract fun findMethod(clazz: Class<*>, field: Field): Method?
    abstract fun findConstructor(clazz: Class<*>): Constructor<*>?
    abstract fun isSupportedType(clazz: Class<*>): Boolean
    /**
     * Does nothing by default, so a subclass overrides it only when it needs the context or the
     * other two passed objects.
     */
    open fun configure(context: Context?, glide: b_2?, registry: i_2?) {}

    companion object {
        @JvmStatic
        fun parsePathData(pathData: String): Array<PathNode> {
            // Collects one node per command segment, in the order the segments appear in the
            // input.
            val pathDataNodes = ArrayList<PathNode>()
            // start marks where the current segment begins, and i starts at 1, so the leading
            // command letter is never treated as a boundary.
            var start = 0
            var i = 1
            while (i < pathData.length) {
                // advance to the next command letter; 'e'/'E' belong to exponents
                while (i < pathData.length) {
                    val lowerCase = pathData[i]
                    // The product of two differences is zero or negative only when the character
                    // lies between the bounds, so this tests for A..Z or a..z. For 'M', ('M'-'Z')
                    // is negative and ('M'-'A') is positive, so the loop breaks; for '5', both are
                    // negative, so scanning continues.
                    if (((lowerCase - 'Z') * (lowerCase - 'A') <= 0 || (lowerCase - 'z') * (lowerCase - 'a') <= 0) && lowerCase != 'e' && lowerCase != 'E') {
                        break
                    }
                    i++
                }
                // Trims every character up to and including the space code, which covers tabs and
                // newlines as well as spaces.
                val pathData2 = pathData.substring(start, i).trim { it <= ' ' }
                // A segment that is empty after trimming, for example only whitespace between two
                // letters, adds no node.
                if (!pathData2.isEmpty()) {
                    // A close command takes no numbers, so it gets an empty array without any
                    // parsing.
                    val pathData3 = if (pathData2[0] == 'z' || pathData2[0] == 'Z') {
                        FloatArray(0)
                    } else {
                        try {
                            // Each number uses at least one character, so the segment length is an
                            // upper bound on the count; copyOfFloats below trims the array to the
                            // count actually parsed.
                            val charArray = FloatArray(pathData2.length)
                            val length = pathData2.length
                            var count = 0
                            // Starts at 1 to skip the command letter at index 0 of the trimmed
                            // segment.
                            var startPosition = 1
                            while (startPosition < length) {
                                // The flags are reset for every number, so a dot or an exponent
                                // seen in one number does not affect the next one.
                                var isExponent = false
                                var foundDot = false
                                var endOfNumber = false
                                var startNextNumber = false
                                var k = startPosition
                                while (k < pathData2.length) {
                                    val current = pathData2[k]
                                    if (current != ' ') {
                                        if (current != 'E' && current != 'e') {
                                            when (current) {
                                                ',' -> {
                                                    // A comma ends the current number; the comma itself
                                                    // is skipped because startNextNumber stays false.
                                                    isExponent = false
                                                    endOfNumber = true
                                                }

                                                '-' -> {
                                                    // A minus starts a new number unless it is the first
                                                    // character of this number or comes right after an
                                                    // exponent marker. In "L5-3" the numbers are 5 and
                                                    // -3; in "l1e-5" the minus stays inside 1e-5.
                                                    if (k != startPosition && !isExponent) {
                                                        endOfNumber = true
                                                        startNextNumber = true
                                                    }
                                                    isExponent = false
                                                }

                                                '.' -> {
                                                    // A second dot ends the number and begins the next
                                                    // one at that dot, so "l0.5.5" yields 0.5 and .5.
                                                    if (!foundDot) {
                                                        foundDot = true
                                                    } else {
                                                        endOfNumber = true
                                                        startNextNumber = true
                                                    }
                                                    isExponent = false
                                                }

                                                else -> {
                                                    isExponent = false
                                                }
                                            }
                                        } else {
                                            // Marks an exponent, so that a minus directly after it
                                            // is read as the exponent's sign and not as a new
                                            // number.
                                            isExponent = true
                                        }
                                    } else {
                                        // A space always ends the number and is skipped, like a
                                        // comma.
                                        isExponent = false
                                        endOfNumber = true
                                    }
                                    if (endOfNumber) {
                                        break
                                    }
                                    k++
                                }
                                // Empty slices are dropped, so a comma followed by a space, or a
                                // run of spaces, produces no extra value.
                                if (startPosition < k) {
                                    // Any slice that still is not a valid float raises
                                    // NumberFormatException, which the catch below wraps.
                                    charArray[count] = pathData2.substring(startPosition, k).toFloat()
                                    count++
                                }
                                // When the separator begins the next number (a minus or a second
                                // dot), the next slice starts on it; otherwise the separator is
                                // stepped over.
                                startPosition = if (startNextNumber) k else k + 1
                            }
                            copyOfFloats(charArray, count)
                        } catch (e: NumberFormatException) {
                            // The message quotes the whole trimmed segment, so the failing command
                            // can be found in the input.
                            throw RuntimeException(StringConcat.concat("error in parsing \"", pathData2, "\""), e)
                        }
                    }
                    // The node's command is the first character of the trimmed segment, which is
                    // the letter found by the outer scan.
                    pathDataNodes.add(PathNode(pathData2[0], pathData3))
                }
                // The letter just found becomes the start of the next segment, and scanning
                // resumes one character after it.
                start = i
                i++
            }
            // This catches a final command that is a single letter at the very end. For "M1 2z",
            // the loop exits with start 4 and i 5, so 'z' is added with no numbers. A lone "z" is
            // added the same way, while an empty string gives an empty array because start is not
            // below the length.
            if ((i - start) == 1 && start < pathData.length) {
                pathDataNodes.add(PathNode(pathData[start], FloatArray(0)))
            }
            return pathDataNodes.toTypedArray<PathNode>()
        }

        @JvmStatic
        fun imageEventName(i: Int): String {
            // Maps codes 1 through 5 to the event names below; any other value throws
            // IllegalStateException.
            return when (i) {
                1 -> "topError"
                2 -> "topLoad"
                3 -> "topLoadEnd"
                4 -> "topLoadStart"
                5 -> "topProgress"
                else -> throw IllegalStateException(("Invalid image event: " + i).toString())
            }
        }

        @JvmStatic
        fun toPaddingValues(contentPadding: ContentPaddingRecord): PaddingValues {
            // Each side falls back on its own to ButtonDefaults.contentPadding, so a record
            // holding only top keeps the default start, end and bottom. Start and end defaults are
            // always read for left-to-right layout.
            val start: Float = contentPadding.start?.toFloat() ?: ButtonDefaults.contentPadding.startPadding(LayoutDirection.Ltr)
            val top: Float = contentPadding.top?.toFloat() ?: ButtonDefaults.contentPadding.top
            val end: Float = contentPadding.end?.toFloat() ?: ButtonDefaults.contentPadding.endPadding(LayoutDirection.Ltr)
            val bottom: Float = contentPadding.bottom?.toFloat() ?: ButtonDefaults.contentPadding.bottom
            return PaddingValues(start, top, end, bottom)
        }

        /**
         * Renders an elevated button. The scope, props and click callback each get a three-bit
         * slot in the changed and dirty masks: bits 1 to 3 for scope, 4 to 6 for props, and 7 to 9
         * for onClick.
         */
        @JvmStatic
        fun ElevatedButtonView(scope: UIComposableScope, props: ButtonProps, onClick: (Any?) -> Unit, composer: Composer, changed: Int) {
            // The cast assumes the caller passes a ComposerImpl; any other Composer fails here
            // with ClassCastException.
            val composerImpl = composer as ComposerImpl
            // Opens a restart group that must be closed by endRestartGroup at the end of this
            // function on every path, including the skip path.
            composerImpl.startRestartGroup(1885623749)
            // When the caller gave no information for scope (slot bits zero), the composer
            // compares it and sets 4 for changed or 2 for unchanged. Bit 8 selects an instance
            // comparison instead of changed.
            var dirty: Int = if ((changed and 6) == 0) {
                (if (if ((changed and 8) == 0) composerImpl.changed(scope) else composerImpl.changedInstance(scope)) 4 else 2) or changed
            } else {
                changed
            }
            // Same for props: 32 when the instance changed, 16 when it did not, unless the caller
            // already filled the slot.
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composerImpl.changedInstance(props)) 32 else 16)
            }
            // Same for onClick, using 256 for changed and 128 for unchanged.
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composerImpl.changedInstance(onClick)) 256 else 128)
            }
            // 0x93 keeps bit 0 and the low bit of each slot pattern, and 146 is 2+16+128, so the
            // body is skipped only when all three parameters are unchanged and canSkip agrees.
            // With changed 0 and nothing different, dirty is 146 and the group is skipped; if
            // props changed, dirty is 162, the masked value is 130, and the body runs.
            if ((dirty and 0x93) == 146 && composerImpl.canSkip()) {
                composerImpl.skipToGroupEnd()
            } else {
                val enabled = props.enabled
                val contentPadding = props.contentPadding
                // The contentPadding record, when given, replaces the defaults side by side
                // through toPaddingValues.
                val padding = if (contentPadding != null) toPaddingValues(contentPadding) else ButtonDefaults.contentPadding
                val minWidth = ButtonDefaults.minWidth
                val containerColor = ColorConverter.toColor(props.colors.containerColor)
                val contentColor = ColorConverter.toColor(props.colors.contentColor)
                val disabledContainerColor = ColorConverter.toColor(props.colors.disabledContainerColor)
                val disabledContentColor = ColorConverter.toColor(props.colors.disabledContentColor)
                // Reads the current theme from the composer, so the colors follow whichever
                // ThemeValues the surrounding composition provides.
                val colorScheme = (composerImpl.consume(ThemeLocals.LocalTheme) as ThemeValues).colorScheme
                var cachedColors = colorScheme.elevatedButtonColors
                // The default colors are built once per color scheme and stored back on it, so
                // later elevated buttons that use the same scheme reuse them instead of looking up
                // the tokens again.
                if (cachedColors == null) {
                    cachedColors = ButtonColors(
                        ColorSchemeLookup.colorFor(colorScheme, ElevatedButtonTokens.CONTAINER_COLOR),
                        ColorSchemeLookup.colorFor(colorScheme, ElevatedButtonTokens.LABEL_TEXT_COLOR),
                        ColorUtils.withAlpha(ColorSchemeLookup.colorFor(colorScheme, ElevatedButtonTokens.DISABLED_CONTAINER_COLOR), ElevatedButtonTokens.DISABLED_CONTAINER_OPACITY),
                        ColorUtils.withAlpha(ColorSchemeLookup.colorFor(colorScheme, ElevatedButtonTokens.DISABLED_LABEL_TEXT_COLOR), ElevatedButtonTokens.DISABLED_LABEL_TEXT_OPACITY),
                    )
                    colorScheme.elevatedButtonColors = cachedColors
                }
                // The four colors converted from props are handed to withOverrides on the cached
                // defaults; the cached instance itself stays stored on the scheme.
                val buttonColors = cachedColors.withOverrides(containerColor, contentColor, disabledContainerColor, disabledContentColor)
                val customShape = ShapeConverter.toShape(props.shape)
                // The default-shape lookup sits in its own replace group, so the composer's slots
                // stay aligned whether or not a custom shape skips the lookup.
                composerImpl.startReplaceGroup(-391755042)
                val shape = customShape ?: ShapeLookup.shapeFor(ShapeTokens.DEFAULT, composerImpl)
                composerImpl.endReplaceGroup(false)
                val registry: LinkedHashMap<*, *> = ModifierRegistry.registry
                // Converts the props modifier list using whichever row, column and box scopes the
                // view's scope carries.
                val modifier = ModifierRegistry.toModifier(props.modifiers, scope.rowScope, scope.columnScope, scope.boxScope, composerImpl, 64)
                composerImpl.startReplaceGroup(5004770)
                // True only when the onClick slot in dirty reads 256, meaning the callback
                // instance changed.
                val onClickChanged = (dirty and 0x380) == 256
                var remembered = composerImpl.rememberedValue()
                // The click wrapper is rebuilt only when onClick changed or nothing was remembered
                // yet, so recompositions keep the same wrapper instance.
                if (onClickChanged || remembered === ComposerMarkers.EMPTY) {
                    remembered = ClickLambda(onClick, 4)
                    composerImpl.updateRememberedValue(remembered)
                }
                val onClickAction = remembered as () -> Unit
                composerImpl.endReplaceGroup(false)
                // Passes the remembered wrapper, modifier, enabled flag, shape, colors and
                // padding, with the button content wrapped as a composable lambda built from the
                // scope.
                Buttons.elevatedButton(
                    onClickAction, modifier, enabled, shape, buttonColors, null, null, padding,
                    ComposableLambdas.composableLambda(-1117397035, ButtonContentLambda(scope, 15), composerImpl), composerImpl,
                    805306368, 352,
                )
            }
            // endRestartGroup may return null, in which case no restart block is registered.
            val recomposeScope = composerImpl.endRestartGroup()
            if (recomposeScope != null) {
                // The restart block keeps the original arguments and changed bits, so a later
                // restart reruns this function with them; the final 0 differs for each button
                // variant.
                recomposeScope.updateBlock = ButtonRestartLambda(scope, props, onClick, changed, 0)
            }
        }

        /**
         * Renders a filled tonal button in the same way as ElevatedButtonView, with filled tonal
         * tokens and a separate color cache on the scheme; it passes one fewer argument to its
         * Buttons call.
         */
        @JvmStatic
        fun FilledTonalButtonView(scope: UIComposableScope, props: ButtonProps, onClick: (Any?) -> Unit, composer: Composer, changed: Int) {
            val composerImpl = composer as ComposerImpl
            composerImpl.startRestartGroup(-1611592945)
            var dirty: Int = if ((changed and 6) == 0) {
                (if (if ((changed and 8) == 0) composerImpl.changed(scope) else composerImpl.changedInstance(scope)) 4 else 2) or changed
            } else {
                changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composerImpl.changedInstance(props)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composerImpl.changedInstance(onClick)) 256 else 128)
            }
            if ((dirty and 0x93) == 146 && composerImpl.canSkip()) {
                composerImpl.skipToGroupEnd()
            } else {
                val enabled = props.enabled
                val contentPadding = props.contentPadding
                val padding = if (contentPadding != null) toPaddingValues(contentPadding) else ButtonDefaults.contentPadding
                val minWidth = ButtonDefaults.minWidth
                val containerColor = ColorConverter.toColor(props.colors.containerColor)
                val contentColor = ColorConverter.toColor(props.colors.contentColor)
                val disabledContainerColor = ColorConverter.toColor(props.colors.disabledContainerColor)
                val disabledContentColor = ColorConverter.toColor(props.colors.disabledContentColor)
                val colorScheme = (composerImpl.consume(ThemeLocals.LocalTheme) as ThemeValues).colorScheme
                // Filled tonal colors have their own cache field, so changing the elevated cache
                // does not affect these.
                var cachedColors = colorScheme.filledTonalButtonColors
                if (cachedColors == null) {
                    cachedColors = ButtonColors(
                        ColorSchemeLookup.colorFor(colorScheme, FilledTonalButtonTokens.CONTAINER_COLOR),
                        ColorSchemeLookup.colorFor(colorScheme, FilledTonalButtonTokens.LABEL_TEXT_COLOR),
                        ColorUtils.withAlpha(ColorSchemeLookup.colorFor(colorScheme, FilledTonalButtonTokens.DISABLED_CONTAINER_COLOR), FilledTonalButtonTokens.DISABLED_CONTAINER_OPACITY),
                        ColorUtils.withAlpha(ColorSchemeLookup.colorFor(colorScheme, FilledTonalButtonTokens.DISABLED_LABEL_TEXT_COLOR), FilledTonalButtonTokens.DISABLED_LABEL_TEXT_OPACITY),
                    )
                    colorScheme.filledTonalButtonColors = cachedColors
                }
                val buttonColors = cachedColors.withOverrides(containerColor, contentColor, disabledContainerColor, disabledContentColor)
                val customShape = ShapeConverter.toShape(props.shape)
                composerImpl.startReplaceGroup(1742394704)
                val shape = customShape ?: ShapeLookup.shapeFor(ShapeTokens.DEFAULT, composerImpl)
                composerImpl.endReplaceGroup(false)
                val registry: LinkedHashMap<*, *> = ModifierRegistry.registry
                val modifier = ModifierRegistry.toModifier(props.modifiers, scope.rowScope, scope.columnScope, scope.boxScope, composerImpl, 64)
                composerImpl.startReplaceGroup(5004770)
                val onClickChanged = (dirty and 0x380) == 256
                var remembered = composerImpl.rememberedValue()
                if (onClickChanged || remembered === ComposerMarkers.EMPTY) {
                    // The wrapper's second argument here is 6, which differs from the other
                    // variants.
                    remembered = ClickLambda(onClick, 6)
                    composerImpl.updateRememberedValue(remembered)
                }
                val onClickAction = remembered as () -> Unit
                composerImpl.endReplaceGroup(false)
                Buttons.filledTonalButton(
                    onClickAction, modifier, enabled, shape, buttonColors, null, padding,
                    ComposableLambdas.composableLambda(-1212766955, ButtonContentLambda(scope, 16), composerImpl), composerImpl,
                    805306368,
                )
            }
            val recomposeScope = composerImpl.endRestartGroup()
            if (recomposeScope != null) {
                // This variant registers its restart block with 2 as the final argument.
                recomposeScope.updateBlock = ButtonRestartLambda(scope, props, onClick, changed, 2)
            }
        }

        /**
         * Renders an outlined button with the same flow as the other variants, using outlined
         * tokens and the outlinedButtonColors cache on the scheme.
         */
        @JvmStatic
        fun OutlinedButtonView(scope: UIComposableScope, props: ButtonProps, onClick: (Any?) -> Unit, composer: Composer, changed: Int) {
            val composerImpl = composer as ComposerImpl
            composerImpl.startRestartGroup(-1808845327)
            var dirty: Int = if ((changed and 6) == 0) {
                (if (if ((changed and 8) == 0) composerImpl.changed(scope) else composerImpl.changedInstance(scope)) 4 else 2) or changed
            } else {
                changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composerImpl.changedInstance(props)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composerImpl.changedInstance(onClick)) 256 else 128)
            }
            if ((dirty and 0x93) == 146 && composerImpl.canSkip()) {
                composerImpl.skipToGroupEnd()
            } else {
                val enabled = props.enabled
                val contentPadding = props.contentPadding
                val padding = if (contentPadding != null) toPaddingValues(contentPadding) else ButtonDefaults.contentPadding
                val minWidth = ButtonDefaults.minWidth
                val containerColor = ColorConverter.toColor(props.colors.containerColor)
                val contentColor = ColorConverter.toColor(props.colors.contentColor)
                val disabledContainerColor = ColorConverter.toColor(props.colors.disabledContainerColor)
                val disabledContentColor = ColorConverter.toColor(props.colors.disabledContentColor)
                val colorScheme = (composerImpl.consume(ThemeLocals.LocalTheme) as ThemeValues).colorScheme
                var cachedColors = colorScheme.outlinedButtonColors
                if (cachedColors == null) {
                    cachedColors = ButtonColors(
                        ColorSchemeLookup.colorFor(colorScheme, OutlinedButtonTokens.CONTAINER_COLOR),
                        ColorSchemeLookup.colorFor(colorScheme, OutlinedButtonTokens.LABEL_TEXT_COLOR),
                        ColorUtils.withAlpha(ColorSchemeLookup.colorFor(colorScheme, OutlinedButtonTokens.DISABLED_CONTAINER_COLOR), 0.12f),
                        ColorUtils.withAlpha(ColorSchemeLookup.colorFor(colorScheme, OutlinedButtonTokens.DISABLED_LABEL_TEXT_COLOR), 0.38f),
                    )
                    colorScheme.outlinedButtonColors = cachedColors
                }
                val buttonColors = cachedColors.withOverrides(containerColor, contentColor, disabledContainerColor, disabledContentColor)
                val customShape = ShapeConverter.toShape(props.shape)
                composerImpl.startReplaceGroup(1161416917)
                val shape = customShape ?: ShapeLookup.shapeFor(ShapeTokens.DEFAULT, composerImpl)
                composerImpl.endReplaceGroup(false)
                val registry: LinkedHashMap<*, *> = ModifierRegistry.registry
                val modifier = ModifierRegistry.toModifier(props.modifiers, scope.rowScope, scope.columnScope, scope.boxScope, composerImpl, 64)
                composerImpl.startReplaceGroup(5004770)
                val onClickChanged = (dirty and 0x380) == 256
                var remembered = composerImpl.rememberedValue()
                if (onClickChanged || remembered === ComposerMarkers.EMPTY) {
                    // The wrapper's second argument here is 5.
                    remembered = ClickLambda(onClick, 5)
                    composerImpl.updateRememberedValue(remembered)
                }
                val onClickAction = remembered as () -> Unit
                composerImpl.endReplaceGroup(false)
                Buttons.outlinedButton(
                    onClickAction, modifier, enabled, shape, buttonColors, null, padding,
                    ComposableLambdas.composableLambda(-755235133, ButtonContentLambda(scope, 17), composerImpl), composerImpl,
                    805306368,
                )
            }
            val recomposeScope = composerImpl.endRestartGroup()
            if (recomposeScope != null) {
                // Registers the restart block with 1 as the final argument.
                recomposeScope.updateBlock = ButtonRestartLambda(scope, props, onClick, changed, 1)
            }
        }

        /**
         * Renders a text button with the same flow, caching its default colors in textButtonColors
         * on the scheme.
         */
        @JvmStatic
        fun TextButtonView(scope: UIComposableScope, props: ButtonProps, onClick: (Any?) -> Unit, composer: Composer, changed: Int) {
            val composerImpl = composer as ComposerImpl
            composerImpl.startRestartGroup(1345238471)
            var dirty: Int = if ((changed and 6) == 0) {
                (if (if ((changed and 8) == 0) composerImpl.changed(scope) else composerImpl.changedInstance(scope)) 4 else 2) or changed
            } else {
                changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composerImpl.changedInstance(props)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composerImpl.changedInstance(onClick)) 256 else 128)
            }
            if ((dirty and 0x93) == 146 && composerImpl.canSkip()) {
                composerImpl.skipToGroupEnd()
            } else {
                val enabled = props.enabled
                val contentPadding = props.contentPadding
                val padding = if (contentPadding != null) toPaddingValues(contentPadding) else ButtonDefaults.contentPadding
                val minWidth = ButtonDefaults.minWidth
                val containerColor = ColorConverter.toColor(props.colors.containerColor)
                val contentColor = ColorConverter.toColor(props.colors.contentColor)
                val disabledContainerColor = ColorConverter.toColor(props.colors.disabledContainerColor)
                val disabledContentColor = ColorConverter.toColor(props.colors.disabledContentColor)
                val colorScheme = (composerImpl.consume(ThemeLocals.LocalTheme) as ThemeValues).colorScheme
                var cachedColors = colorScheme.textButtonColors
                if (cachedColors == null) {
                    // Both the enabled and disabled container colors default to transparent; only
                    // the label colors come from tokens.
                    val transparent = ColorUtils.TRANSPARENT
                    cachedColors = ButtonColors(
                        transparent,
                        ColorSchemeLookup.colorFor(colorScheme, TextButtonTokens.LABEL_TEXT_COLOR),
                        transparent,
                        ColorUtils.withAlpha(ColorSchemeLookup.colorFor(colorScheme, TextButtonTokens.DISABLED_LABEL_TEXT_COLOR), TextButtonTokens.DISABLED_LABEL_TEXT_OPACITY),
                    )
                    colorScheme.textButtonColors = cachedColors
                }
                val buttonColors = cachedColors.withOverrides(containerColor, contentColor, disabledContainerColor, disabledContentColor)
                val customShape = ShapeConverter.toShape(props.shape)
                composerImpl.startReplaceGroup(-10964472)
                val shape = customShape ?: ShapeLookup.shapeFor(ShapeTokens.DEFAULT, composerImpl)
                composerImpl.endReplaceGroup(false)
                val registry: LinkedHashMap<*, *> = ModifierRegistry.registry
                val modifier = ModifierRegistry.toModifier(props.modifiers, scope.rowScope, scope.columnScope, scope.boxScope, composerImpl, 64)
                composerImpl.startReplaceGroup(5004770)
                val onClickChanged = (dirty and 0x380) == 256
                var remembered = composerImpl.rememberedValue()
                if (onClickChanged || remembered === ComposerMarkers.EMPTY) {
                    // The wrapper's second argument here is 8.
                    remembered = ClickLambda(onClick, 8)
                    composerImpl.updateRememberedValue(remembered)
                }
                val onClickAction = remembered as () -> Unit
                composerImpl.endReplaceGroup(false)
                Buttons.textButton(
                    onClickAction, modifier, enabled, shape, buttonColors, null, padding,
                    ComposableLambdas.composableLambda(684765205, ButtonContentLambda(scope, 18), composerImpl), composerImpl,
                    805306368,
                )
            }
            val recomposeScope = composerImpl.endRestartGroup()
            if (recomposeScope != null) {
                // Registers the restart block with 4 as the final argument.
                recomposeScope.updateBlock = ButtonRestartLambda(scope, props, onClick, changed, 4)
            }
        }

        /**
         * Provides a remembered ContentHolder through the given local and renders the content
         * inside it. It uses four change slots: modifier in bits 1 to 3, local in 4 to 6, the
         * DefaultContent value in 7 to 9, and content in 10 to 12.
         */
        @JvmStatic
        fun ContentHolderProvider(modifier: Modifier, local: ProvidableLocal, content: ComposableContent, composer: Composer, changed: Int) {
            val composerImpl = composer as ComposerImpl
            composerImpl.startRestartGroup(-714464401)
            var dirty: Int = if ((changed and 6) == 0) {
                (if (composerImpl.changed(modifier)) 4 else 2) or changed
            } else {
                changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composerImpl.changed(local)) 32 else 16)
            }
            // The third slot tracks DefaultContent.content, which is not a parameter, yet it is
            // still compared so the holder can be rebuilt when that value changes.
            val defaultContentChanged = changed and 0x180
            val defaultContent = DefaultContent.content
            if (defaultContentChanged == 0) {
                dirty = dirty or (if (composerImpl.changedInstance(defaultContent)) 256 else 128)
            }
            if ((changed and 0xc00) == 0) {
                // The content slot uses 2048 for changed and 1024 for unchanged.
                dirty = dirty or (if (composerImpl.changedInstance(content)) 2048 else 1024)
            }
            // 0x493 keeps bit 0 plus the low bit of all four slots, and 1170 is 2+16+128+1024, so
            // the second argument is false only when every slot reports unchanged.
            if (composerImpl.shouldExecute(dirty and 1, (dirty and 0x493) != 1170)) {
                var remembered = composerImpl.rememberedValue()
                // The mutable state is created once with a null value and the default policy, then
                // reused on every later pass.
                if (remembered === ComposerMarkers.EMPTY) {
                    val policy = RuntimeMarker.DEFAULT_POLICY
                    val newState = SnapshotState(null, policy)
                    composerImpl.updateRememberedValue(newState)
                    remembered = newState
                }
                val state = remembered as MutableState
                // Shifting right by 6 and masking with 0xe moves the DefaultContent slot into the
                // first slot of rememberContentHolder. For example, a changed flag of 256 becomes
                // 4, which that function reads as "changed".
                val holder = rememberContentHolder(defaultContent, composerImpl, (dirty shr 6) and 0xe)
                // The local is bound to the holder only for the lambda's content, which receives
                // the modifier, the state, the content and the holder.
                LocalProviders.provide(
                    local.provides(holder),
                    ComposableLambdas.composableLambda(274270255, HolderContentLambda(modifier, state, content, holder, 0), composerImpl),
                    composerImpl,
                    56,
                )
            } else {
                composerImpl.skipToGroupEnd()
            }
            val recomposeScope = composerImpl.endRestartGroup()
            if (recomposeScope != null) {
                // Registers a restart block that carries the original arguments and changed bits.
                recomposeScope.updateBlock = ProviderRestartLambda(modifier, local, content, changed, 26)
            }
        }

        @JvmStatic
        fun DefaultButtonView(scope: UIComposableScope, props: ButtonProps, onClick: (Any?) -> Unit, composer: Composer, changed: Int) {
            val composerImpl = composer as ComposerImpl
            composerImpl.startRestartGroup(-1727331886)
            var dirty: Int = if ((changed and 6) == 0) {
                (if (if ((changed and 8) == 0) composerImpl.changed(scope) else composerImpl.changedInstance(scope)) 4 else 2) or changed
            } else {
                changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composerImpl.changedInstance(props)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composerImpl.changedInstance(onClick)) 256 else 128)
            }
            if ((dirty and 0x93) == 146 && composerImpl.canSkip()) {
                composerImpl.skipToGroupEnd()
            } else {
                val enabled = props.enabled
                val contentPadding = props.contentPadding
                val padding = if (contentPadding != null) toPaddingValues(contentPadding) else ButtonDefaults.defaultButtonPadding
                val minWidth = ButtonDefaults.minWidth
                val buttonColors = ButtonDefaults.buttonColors(
                    ColorConverter.toColor(props.colors.containerColor),
                    ColorConverter.toColor(props.colors.contentColor),
                    ColorConverter.toColor(props.colors.disabledContainerColor),
                    ColorConverter.toColor(props.colors.disabledContentColor),
                    composerImpl,
                    0,
                )
                val customShape = ShapeConverter.toShape(props.shape)
                composerImpl.startReplaceGroup(-2108545265)
                val shape = customShape ?: ShapeLookup.shapeFor(ShapeTokens.DEFAULT, composerImpl)
                composerImpl.endReplaceGroup(false)
                val registry: LinkedHashMap<*, *> = ModifierRegistry.registry
                val modifier = ModifierRegistry.toModifier(props.modifiers, scope.rowScope, scope.columnScope, scope.boxScope, composerImpl, 64)
                composerImpl.startReplaceGroup(5004770)
                val onClickChanged = (dirty and 0x380) == 256
                var remembered = composerImpl.rememberedValue()
                if (onClickChanged || remembered === ComposerMarkers.EMPTY) {
                    remembered = ClickLambda(onClick, 7)
                    composerImpl.updateRememberedValue(remembered)
                }
                val onClickAction = remembered as () -> Unit
                composerImpl.endReplaceGroup(false)
                Buttons.button(
                    onClickAction, modifier, enabled, shape, buttonColors, padding,
                    ComposableLambdas.composableLambda(-237974283, ButtonContentLambda(scope, 19), composerImpl), composerImpl,
                    805306368, 352,
                )
            }
            val recomposeScope = composerImpl.endRestartGroup()
            if (recomposeScope != null) {
                recomposeScope.updateBlock = ButtonRestartLambda(scope, props, onClick, changed, 3)
            }
        }

        /**
         * Remembers a ContentHolder for the given content and attaches a disposable effect keyed
         * on it. The two rememberedValue calls read consecutive slots, so their order must not
         * change.
         */
        @JvmStatic
        fun rememberContentHolder(content: ComposableContent, composer: Composer, changed: Int): ContentHolder {
            // With slot bits zero, 0 xor 6 is 6, which is above 4, so the composer compares
            // content. A slot of 2 gives 4, so it is neither compared nor treated as changed. A
            // slot of 4 is taken as changed directly through the second test.
            val contentChanged = ((changed and 0xe) xor 6) > 4 && (composer as ComposerImpl).changed(content) || (changed and 6) == 4
            val composerImpl = composer as ComposerImpl
            var remembered = composerImpl.rememberedValue()
            val empty: RuntimeMarker = ComposerMarkers.EMPTY
            // A new holder replaces the remembered one only when the content changed or the slot
            // is still empty.
            if (contentChanged || remembered === empty) {
                remembered = ContentHolder(content)
                composerImpl.updateRememberedValue(remembered)
            }
            val holder = remembered as ContentHolder
            // The effect lambda is rebuilt whenever the holder instance differs from the one last
            // compared, so the effect always closes over the current holder.
            val holderChanged = composerImpl.changed(holder)
            var effect = composerImpl.rememberedValue()
            if (holderChanged || effect === empty) {
                effect = EffectLambda(holder, 7)
                composerImpl.updateRememberedValue(effect)
            }
            // Keying the effect on the holder means the composer disposes the old effect and
            // starts a new one each time a new holder is created.
            Effects.disposableEffect(holder, effect as (Any?) -> Any?, composer)
            return holder
        }

        /**
         * Alternates characters, starting with string1, so "ace" and "bd" give "abcde".
         */
        @JvmStatic
        fun interleave(string1: String, string2: String): String {
            val lengthDiff = string1.length - string2.length
            // string1 must be the same length as string2 or one character longer; any other
            // difference throws before anything is built.
            if (lengthDiff < 0 || lengthDiff > 1) {
                throw IllegalArgumentException("Invalid input received")
            }
            val result = StringBuilder(string2.length + string1.length)
            for (i in string1.indices) {
                result.append(string1[i])
                // When string1 is one longer, its last character is appended without a partner.
                if (string2.length > i) result.append(string2[i])
            }
            return result.toString()
        }

        /**
         * Walks up from the layout through its parents to the nearest F_2, and passes the layout
         * and the event to its a method; nothing happens when no ancestor matches.
         */
        @JvmStatic
        fun forwardTouchEventChecked(layout: ViewGroup, ev: MotionEvent) {
            var view: View = layout
            var target: F_2?
            while (true) {
                // The layout itself is checked first, so a layout that is an F_2 handles its own
                // event.
                if (view is F_2) {
                    target = view
                    break
                }
                val parent: ViewParent? = view.parent
                if (parent == null) {
                    target = null
                    break
                }
                // Each parent must be a View; the assertion runs before the cast, which would
                // otherwise fail on a parent that is not a View.
                Assertions.assertCondition(parent is View)
                view = parent as View
            }
            if (target != null) {
                target.a(layout, ev)
            }
        }

        /**
         * Same walk as forwardTouchEventChecked, but it accepts a nullable event and calls b
         * instead of a on the match.
         */
        @JvmStatic
        fun forwardTouchEvent(layout: ViewGroup, ev: MotionEvent?) {
            var view: View = layout
            var target: F_2?
            while (true) {
                if (view is F_2) {
                    target = view
                    break
                }
                val parent: ViewParent? = view.parent
                if (parent == null) {
                    target = null
                    break
                }
                Assertions.assertCondition(parent is View)
                view = parent as View
            }
            if (target != null) {
                target.b(layout, ev)
            }
        }

        /**
         * Returns the SHA-1 digest of the UTF-8 bytes of url as lowercase hex, 40 characters for
         * the 20-byte digest. Returns null when ViewHelper.isBlank reports the url blank or when
         * any step throws.
         */
        @JvmStatic
        fun sha1Hex(url: String?): String? {
            try {
                if (ViewHelper.isBlank(url)) return null
                val digest = MessageDigest.getInstance("SHA-1")
                digest.update(url!!.toByteArray(charset("UTF-8")))
                val sb = StringBuilder()
                for (b in digest.digest()) {
                    // %02x pads each byte to two digits and prints negative bytes as unsigned, so
                    // -1 becomes "ff" and 10 becomes "0a".
                    sb.append(String.format("%02x", b))
                }
                return sb.toString()
            } catch (e: Exception) {
                return null
            }
        }

        /**
         * Does nothing unless context, key provider and url are all non-null. The inner lock takes
         * the same class monitor, which the thread already holds, so it does not block.
         */
        @JvmStatic
        fun prefetchImage(context: Context?, keyProvider: CacheKeyProvider?, url: String?, locale: String?) {
            synchronized(NativeViewHelpers::class.java) {
                if (null != context && null != keyProvider && null != url) {
                    val cacheImageKey = keyProvider.keyFor(url)
                    synchronized(NativeViewHelpers::class.java) {
                        // The key is saved together with the locale only when it is non-empty, but
                        // the background task below is started either way.
                        if (!TextUtils.isEmpty(cacheImageKey)) {
                            ImageCache.save(context, cacheImageKey, locale)
                        }
                        // A new thread is started on every qualifying call; the lock covers only
                        // starting it, not the work the task does.
                        Thread(CacheTask(7, cacheImageKey, context)).start()
                    }
                }
            }
        }

        /**
         * Holds the class lock for the whole load, so it excludes prefetchImage for as long as
         * loading takes.
         */
        @JvmStatic
        fun verifyImage(context: Context?, sourceUri: String?): Boolean {
            synchronized(NativeViewHelpers::class.java) {
                // The loader's mode comes from LoaderConfig's alternateMode flag, read on every
                // call.
                val imageLoader = if (LoaderConfig.getInstance().alternateMode) ImageLoader(2) else ImageLoader(3)
                return try {
                    // A null load result means failure; only a successful load registers the uri
                    // with ImageCache.
                    if (imageLoader.load(null, context, sourceUri) == null) {
                        false
                    } else {
                        ImageCache.register(context, sourceUri)
                        true
                    }
                } catch (e: Throwable) {
                    c_2.d(e)
                    false
                }
            }
        }

        /**
         * Calls b() on the builder's a field first, then returns the same builder when E is above
         * zero; otherwise it returns the shared SetBuilder.b.
         */
        @JvmStatic
        fun buildSet(builder: SetBuilder<*>): SetBuilder<*> {
            val backing = builder.a
            backing.b()
            if (backing.E > 0) {
                return builder
            }
            return SetBuilder.b
        }

        /**
         * Returns a new array of newLength: it copies the first min(newLength, size) values and
         * leaves the rest at zero. For example, [1, 2, 0, 0] with 2 gives [1, 2], and [1] with 3
         * gives [1, 0, 0].
         */
        @JvmStatic
        fun copyOfFloats(array: FloatArray, newLength: Int): FloatArray {
            // A negative length is rejected before any allocation.
            if (newLength < 0) throw IllegalArgumentException()
            val array2 = array.size
            if (array2 >= 0) {
                val min = Math.min(newLength, array2)
                val array3 = FloatArray(newLength)
                System.arraycopy(array, 0, array3, 0, min)
                return array3
            } else {
                throw ArrayIndexOutOfBoundsException()
            }
        }

        /**
         * Builds a new array of the same size, filling each slot with PathNode constructed from
         * the source node at that index.
         */
        @JvmStatic
        fun copyPathData(array: Array<PathNode>) = Array(array.size) { PathNode(array[it]) }

        /**
         * Tries up to four ways to get a URI for the file and logs each attempt. It uses the file
         * provider first, then the provider with a copy in the cache directory, then a hand-built
         * content string, and finally a file URI.
         */
        @JvmStatic
        fun getFileUri(
            context: Context,
            file: File
        ): Uri {
            // The provider authority is built by G0_2.j from the package name and this suffix, and
            // the same authority is reused for every attempt below.
            val action = G0_2.j(context.packageName, ".cropper.fileprovider")
            try {
                Log.i("AIC", "Try get URI for scope storage - content://")
                // On success the provider's URI is returned directly, and none of the fallbacks
                // run.
                return UriProvider.getUriForFile(
                    context,
                    action,
                    file,
                )
            } catch (e: Exception) {
                try {
                    Log.e("AIC", e.message.toString())
                    Log.w(
                        "AIC",
                        "ANR Risk -- Copying the file the location cache to avoid 'external-files-path' bug for N+ devices",
                    )
                    // The copy is named after the source file inside the CROP_LIB_CACHE folder of
                    // the app cache directory, so copying two files with the same name overwrites
                    // the first copy.
                    val cacheDir = File(context.cacheDir, "CROP_LIB_CACHE")
                    val cachedFile = File(cacheDir, file.name)
                    var input: InputStream? = null
                    var output: OutputStream? = null
                    val uri: Uri
                    try {
                        input = FileInputStream(file)
                        output = FileOutputStream(cachedFile)
                        // The copy runs synchronously on the calling thread with an 8192-byte
                        // buffer, so a large file blocks the caller for the whole copy.
                        input.copyTo(output, 8192)
                        Log.i(
                            "AIC",
                            "Completed Android N+ file copy. Attempting to return the cached file",
                        )
                        // The second provider attempt uses the cached copy, not the original file.
                        uri =
                            UriProvider.getUriForFile(
                                context,
                                action,
                                cachedFile,
                            )
                    } catch (ex2: Exception) {
                        try {
                            Log.e("AIC", ex2.message.toString())
                            Log.i("AIC", "Trying to provide URI manually")
                            // If the copy or the second attempt fails, a content string is
                            // assembled by hand from the authority and a fixed path.
                            val contentUri = "content://$action/files/my_images/"
                            // If OS is Oreo or above then Use NIO
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                                // The directory step runs on that content string as if it were a
                                // path; it uses NIO on API 26 and above, and File.mkdirs below
                                // that.
                                PathHelpers.createDirectories(Paths.get(contentUri), arrayOf<FileAttribute<*>>())
                            } else {
                                // old api
                                val dir = File(contentUri)
                                if (!dir.exists()) {
                                    dir.mkdirs()
                                }
                            }
                            // The result is the content string followed by the original file name,
                            // parsed as a Uri.
                            return Uri.parse(contentUri + file.name)
                        } finally {
                            // Both streams are closed whether the manual branch returns or throws;
                            // an exception thrown from that branch passes to the outer Exception
                            // handler.
                            input?.close()
                            output?.close()
                        }
                    } catch (t: Throwable) {
                        // This handler sees only throwables that are not Exceptions, raised during
                        // the copy. It closes the streams and rethrows, and because the outer
                        // handler catches only Exceptions, such errors leave getFileUri.
                        input?.close()
                        output?.close()
                        throw t
                    }
                    // Reached only when the copy and the second provider call both succeed, so the
                    // streams are closed before the cached file's URI is returned.
                    input?.close()
                    output?.close()
                    return uri
                } catch (ex1: Exception) {
                    Log.e("AIC", ex1.message.toString())
                    // Use External storage, do not work for OS 29 and above
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                        val ext =
                            context.externalCacheDir
                        if (null != ext) {
                            try {
                                Log.i("AIC", "Use External storage, do not work for OS 29 and above")
                                // The file's absolute path is appended under the external cache
                                // path; any exception is logged and the code falls through to the
                                // plain file URI.
                                return Uri.fromFile(File(ext.path, file.absolutePath))
                            } catch (ex: Exception) {
                                Log.e("AIC", ex.message.toString())
                            }
                        }
                    }
                    Log.i("AIC", "Try get URI using file://")
                    // Final answer in every case that reaches it: a file URI for the original
                    // file.
                    return Uri.fromFile(file)
                }
            }
        }

        /**
         * Dispatches numeric scroll commands. A null layout always throws, even for a command
         * number that would be rejected anyway.
         */
        @JvmStatic
        fun receiveCommand(handler: ScrollCommandHandler, layout: FrameLayout?, commandId: Int, args: ReadableArray?) {
            if (layout == null) {
                throw IllegalStateException("Required value was null.")
            }
            // 1 scrolls to an offset, 2 scrolls to the end, and 3 flashes the indicators; any
            // other number throws IllegalArgumentException naming the handler class.
            when (commandId) {
                1 -> {
                    if (args == null) {
                        throw IllegalStateException("Required value was null.")
                    }
                    // args must hold x and y in dp at indexes 0 and 1 and the animated flag at
                    // index 2.
                    scrollToOffset(handler, layout, args)
                }

                2 -> {
                    if (args == null) {
                        throw IllegalStateException("Required value was null.")
                    }
                    // Only index 0 is read, as the animated flag.
                    val animated = args.getBoolean(0)
                    handler.scrollToEnd(layout, ScrollToEndCommandData(animated))
                }

                // This command needs no args, so a null array is accepted here.
                3 -> handler.flashScrollIndicators(layout)

                else -> throw IllegalArgumentException(
                    "Unsupported command " + commandId + " received by " + handler.javaClass.simpleName + "."
                )
            }
        }

        /**
         * Same dispatch as receiveCommand, keyed by name. A matching case returns early, and any
         * other name falls through to the throw at the end.
         */
        @JvmStatic
        fun receiveNamedCommand(handler: ScrollCommandHandler, layout: FrameLayout?, command: String, args: ReadableArray?) {
            if (layout == null) {
                throw IllegalStateException("Required value was null.")
            }
            when (command) {
                "scrollToEnd" -> {
                    if (args == null) {
                        throw IllegalStateException("Required value was null.")
                    }
                    val animated = args.getBoolean(0)
                    handler.scrollToEnd(layout, ScrollToEndCommandData(animated))
                    return
                }

                "flashScrollIndicators" -> {
                    handler.flashScrollIndicators(layout)
                    return
                }

                "scrollTo" -> {
                    if (args == null) {
                        throw IllegalStateException("Required value was null.")
                    }
                    scrollToOffset(handler, layout, args)
                    return
                }
            }
            // Reached only when no case matched, since every matching case returns first.
            throw IllegalArgumentException(
                TextConcat.concat("Unsupported command ", command, " received by ", handler.javaClass.simpleName, ".")
            )
        }

        /**
         * The handler parameter is named layout, and scrollView is passed through unchanged to the
         * handler's scrollTo together with the converted offset.
         */
        @JvmStatic
        fun scrollToOffset(
            layout: ScrollCommandHandler,
            scrollView: Any,
            offset: ReadableArray
        ) {
            // Each coordinate goes through LayoutHelpers.dpToPx and is rounded to the nearest Int,
            // with halves rounding up: 2.5 gives 3 and -2.5 gives -2.
            val x = Math.round(LayoutHelpers.dpToPx(offset.getDouble(0).toFloat()))
            val y = Math.round(LayoutHelpers.dpToPx(offset.getDouble(1).toFloat()))
            // Index 2 must hold a boolean; getBoolean on a missing or mistyped entry fails before
            // any scroll happens.
            val animated = offset.getBoolean(2)
            // The coordinates passed on are in pixels after the conversion above, not the dp
            // values from args.
            layout.scrollTo(scrollView, ScrollToCommandData(x, y, animated))
        }

        /**
         * Returns an immutable one-element set; null is accepted as the element, and any attempt
         * to modify the set throws UnsupportedOperationException.
         */
        @JvmStatic
        fun singletonSet(theT: Any?): Set<Any?> {
            return Collections.singleton(theT)
        }
    }
}
