// SuspendLambda is internal to the standard library, so extending it needs these suppressions.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.media2

import app.ui2.PreferenceClearStep
import app.ui2.PreferenceSource
import app.ui2.PreferenceStore
import app.ui2.PreferenceSyncStep
import android.content.ContentResolver
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.widget.ImageView
import asset.AssetRef
import bundlequery.SearchParams
import callback.ValueCallback
import collection.CollectionUtils
import collection.ListUtils
import com.bumptech.glide.b_2
import com.bumptech.glide.j_2
import com.facebook.react.bridge.ReactApplicationContext
import com.horcrux.svg.G0_2
import common.MediaTypeException
import common.TintOptions
import compat.QueryCompat
import context.ContextHolder
import coroutine.CoroutineLauncher
import coroutine.CoroutineLauncher2
import coroutine.CoroutineScopeHolder
import coroutine.StartMode
import cursor.CursorSequence
import cursors.CursorHelper
import cursors.CursorIterator
import errors.CursorNullException
import expo.modules.image.records.ImageLoadOptions
import expo.modules.medialibrary.next.objects.wrappers.MediaType
import expo.modules.ui.DatePickerResult
import expo.modules.ui.state.ObservableState
import app.dispatch.SwitchedFunction
import app.dispatch.ValueSource
import imageload.ImageLoadRequest
import layout.LayoutCallbacks
import layout.LayoutEffect
import legacyquery.QueryParams
import loadoptions.LoadOptions
import app.assets.FallbackUri
import app.assets.MediaItem
import app.assets.MimeTypes
import mediastore.MediaStoreSource
import mediaupdate.MediaUpdater
import picker.PickerState
import app.media3.ProviderSuspendLambda
import app.media3.Step
import resolver.ResolverQueries
import scaling.ScaleStrategies
import scaling.ScaleStrategy
import scaling.ScaleTransform
import scroll.ScrollEffect
import app.lambdas.MultiStateSuspendLambda
import store.ExternalUri
import target.ImageTarget
import text.StringUtils
import app.providers.ComposeState
import app.providers.SliderImpl
import reflection.cache.ValueTransformFunction
import java.io.File
import java.util.ArrayList
import java.util.Calendar
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

/**
 * Suspend block whose work is chosen by [kind]; [value], [arg1] and [arg2] hold what it captured.
 */
class MediaCoroutine : SuspendLambda, Function2<Any?, Any?, Any?> {
    /**
     * Selects the branch in invokeSuspend and is copied into every instance create builds. Kinds 0
     * to 13 each have their own branch, and create turns any other value into 14, which then runs
     * the final else branch.
     */
    val kind: Int
    /**
     * Mutable because create assigns it after construction for the kinds that take the invoke
     * input, such as a scope holder, a string or a nullable Bitmap. For the other kinds it keeps
     * the value captured when the block was built.
     */
    var value: Any? = null
    /**
     * arg1 and arg2 are captured once and carried unchanged into each instance create makes. Each
     * branch casts them to the types it needs, so a mismatched argument fails with
     * ClassCastException only when that branch runs.
     */
    val arg1: Any?
    val arg2: Any?

    constructor(value: Any?, arg1: Any?, arg2: Any?, continuation: Continuation<Any?>?, kind: Int) : super(2, continuation) {
        this.kind = kind
        this.value = value
        this.arg1 = arg1
        this.arg2 = arg2
    }

    /**
     * Builds a fresh instance for each start, so one captured block can be run many times without
     * shared state. Kinds 2, 3, 5, 6, 7, 10, 11 and 13 store the incoming value as value. Kinds 0,
     * 1, 4, 8, 9, 12 and 14 ignore it and keep this instance's captured value.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val continuation = completion as Continuation<Any?>
        val created: MediaCoroutine = when (kind) {
            0 -> MediaCoroutine(this.value, arg1, arg2, continuation, 0)
            1 -> MediaCoroutine(this.value, arg1, arg2, continuation, 1)
            2 -> {
                val coroutine = MediaCoroutine(arg1, arg2, continuation, 2)
                coroutine.value = value
                coroutine
            }
            3 -> {
                val coroutine = MediaCoroutine(arg1, arg2, continuation, 3)
                coroutine.value = value
                coroutine
            }
            4 -> MediaCoroutine(this.value, arg1, arg2, continuation, 4)
            5 -> {
                val coroutine = MediaCoroutine(arg1, arg2, continuation, 5)
                coroutine.value = value
                coroutine
            }
            6 -> {
                val coroutine = MediaCoroutine(arg1, arg2, continuation, 6)
                coroutine.value = value
                coroutine
            }
            7 -> {
                val coroutine = MediaCoroutine(arg1, arg2, continuation, 7)
                coroutine.value = value
                coroutine
            }
            8 -> MediaCoroutine(this.value, arg1, arg2, continuation, 8)
            9 -> MediaCoroutine(this.value, arg1, arg2, continuation, 9)
            10 -> {
                val coroutine = MediaCoroutine(arg1, arg2, continuation, 10)
                coroutine.value = value
                coroutine
            }
            11 -> {
                val coroutine = MediaCoroutine(arg1, arg2, continuation, 11)
                coroutine.value = value
                coroutine
            }
            12 -> MediaCoroutine(this.value, arg1, arg2, continuation, 12)
            13 -> {
                val coroutine = MediaCoroutine(arg1, arg2, continuation, 13)
                coroutine.value = value
                coroutine
            }
            else -> MediaCoroutine(this.value, arg1, arg2, continuation, 14)
        }
        return created as Continuation<Unit>
    }

    /**
     * Runs the block at once on the calling thread. A new instance is made for the input, and its
     * invokeSuspend is called with a successful Unit result, which no branch reads.
     */
    override fun invoke(input: Any?, continuation: Any?): Any? {
        return (create(input, continuation as Continuation<*>) as MediaCoroutine).invokeSuspend(Result.success(Unit))
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        when (kind) {
            0 -> {
                // Builds a raw SQL query for the external media URI: selections are joined with
                // AND and sort orders with commas, and limit and offset are folded into the
                // sort-order string.
                val query: QueryParams = this.value as QueryParams
                val selection: String = CollectionUtils.joinToString(query.selections, " AND ", null, null, null, 62)
                val bundle: Int? = query.offset
                val sortOrder: String? = if (query.sortOrders.isNotEmpty()) {
                    CollectionUtils.joinToString(query.sortOrders, ", ", null, null, ValueTransformFunction(6), 30)
                } else {
                    null
                }
                val limit: Int? = query.limit
                // SQLite accepts OFFSET only after a LIMIT, so an offset without a limit gets
                // LIMIT -1, meaning no limit. A column must precede LIMIT in the ORDER BY text,
                // hence the _id default. For example, limit 10 with no sort gives "_id LIMIT 10",
                // offset 20 alone gives "_id LIMIT -1 OFFSET 20", and neither gives the plain sort
                // order or an empty string.
                var sortOrder2: String? = if (limit != null) {
                    (sortOrder ?: "_id") + " LIMIT $limit"
                } else if (bundle != null) {
                    "${sortOrder ?: "_id"} LIMIT -1"
                } else {
                    sortOrder ?: ""
                }
                if (bundle != null) {
                    sortOrder2 = "$sortOrder2 OFFSET $bundle"
                }
                // A null cursor from the resolver becomes CursorNullException, so this branch
                // returns a non-null Cursor, and closing it is the caller's job.
                val cursor: Cursor = ResolverQueries.query(
                    arg1 as ContentResolver,
                    ExternalUri.uri,
                    arg2 as Array<out String>,
                    selection,
                    query.selectionArgs.toTypedArray(),
                    sortOrder2
                ) ?: throw CursorNullException(3)
                return cursor
            }

            // Same query as kind 0, but limit, offset, selection and sort order travel in a
            // query-args Bundle whose keys match ContentResolver's QUERY_ARG_LIMIT,
            // QUERY_ARG_OFFSET and QUERY_ARG_SQL_* constants.
            1 -> {
                val query2: SearchParams = this.value as SearchParams
                val limit2: Int? = query2.limit
                // An empty selection list gives null, so neither the selection nor its arguments
                // are put into the bundle.
                val selection: String? = query2.selections.isEmpty().let {
                    if (it) {
                        null
                    } else {
                        CollectionUtils.joinToString(query2.selections, " AND ", null, null, null, 62)
                    }
                }
                val selectionArgs: Array<out String> = query2.selectionArgs.toTypedArray()
                val sortOrder: String? = if (query2.sortOrders.isNotEmpty()) {
                    CollectionUtils.joinToString(query2.sortOrders, ", ", null, null, ValueTransformFunction(7), 30)
                } else {
                    null
                }
                val bundle: Bundle = Bundle().apply {
                    limit2?.let {
                        putInt("android:query-arg-limit", it)
                    }
                    query2.offset?.let {
                        // An offset without a limit gets limit -1, mirroring the LIMIT -1 of kind
                        // 0. For example, offset 30 alone puts limit -1 and offset 30.
                        if (limit2 == null) {
                            putInt("android:query-arg-limit", -1)
                        }
                        putInt("android:query-arg-offset", it)
                    }
                    selection?.let {
                        putString("android:query-arg-sql-selection", it)
                        putStringArray("android:query-arg-sql-selection-args", selectionArgs)
                    }
                    sortOrder?.let {
                        putString("android:query-arg-sql-sort-order", it)
                    }
                }
                val cursor: Cursor = QueryCompat.query(
                    arg1 as ContentResolver,
                    ExternalUri.uri,
                    arg2 as Array<out String>,
                    bundle
                ) ?: throw CursorNullException(3)
                return cursor
            }

            // The _id-only projection keeps the cursor narrow, and use closes it even when
            // ensureActive throws because the scope was cancelled.
            2 -> {
                val coroutineScopeHolder: CoroutineScopeHolder = this.value as CoroutineScopeHolder
                val mediaStoreSource: MediaStoreSource = arg1 as MediaStoreSource
                val type: MediaType = arg2 as MediaType
                return ResolverQueries.query(
                    mediaStoreSource.contentResolver,
                    ExternalUri.uri,
                    arrayOf("_id"),
                    G0_2.e(type.toMediaStoreValue(), "media_type == "),
                    null,
                    null
                ).use { query3 ->
                    CoroutineLauncher.ensureActive(coroutineScopeHolder)
                    // Counts the rows of the given media type. It returns 0
                    // when the query yields no cursor. Cancellation is checked once, before the
                    // loop.
                    var total: Long = 0L
                    if (query3 != null) {
                        while (query3.moveToNext()) {
                            total += 1L
                        }
                    }
                    total
                }
            }

            // Launches provider steps 1 and 2 in the incoming scope, in that order and with the
            // same context holder and step. The first launch's result is dropped, and the second
            // one's is returned.
            3 -> {
                val coroutineScopeHolder2: CoroutineScopeHolder = this.value as CoroutineScopeHolder
                val coroutineLauncher: StartMode = StartMode.UNDISPATCHED
                val contextHolder: ContextHolder = arg1 as ContextHolder
                val repository: Step = arg2 as Step
                CoroutineLauncher2.launch(coroutineScopeHolder2, null, coroutineLauncher, ProviderSuspendLambda(contextHolder, repository, null, 1), 1)
                return CoroutineLauncher2.launch(coroutineScopeHolder2, null, coroutineLauncher, ProviderSuspendLambda(contextHolder, repository, null, 2), 1)
            }

            // Merges a base instant with the picked time. If value is not null it sets the
            // starting date; otherwise the current time from Calendar.getInstance is kept.
            4 -> {
                val composeState: ComposeState = arg1 as ComposeState
                val calendar: Calendar = Calendar.getInstance()
                // Non-lenient, so out-of-range field values throw when the time is computed
                // instead of rolling into the next day.
                calendar.isLenient = false
                val lastSelectedHours: Long? = this.value as Long?
                if (lastSelectedHours != null) {
                    calendar.timeInMillis = lastSelectedHours.toLong()
                }

                // Fields 11 and 12 are Calendar.HOUR_OF_DAY and Calendar.MINUTE, and seconds and
                // milliseconds of the base stay as they were. For example, a base at midnight with
                // hour 14 and minute 5 gives 14:05 that day, and its epoch millis go to the arg2
                // callback.
                calendar.set(11, composeState.hour())
                calendar.set(12, composeState.minute())
                (arg2 as (DatePickerResult) -> Any?)(DatePickerResult(calendar.time.time))
                return Unit
            }

            // Starts three blocks over the same scroll effect and context holder, in this order.
            // function0 is built once over layoutCallbacks and shared by the second and third
            // blocks.
            5 -> {
                val coroutineScopeHolder3: CoroutineScopeHolder = this.value as CoroutineScopeHolder
                val layoutCallbacks: LayoutCallbacks = arg1 as LayoutCallbacks
                val uIStateBlock: ScrollEffect = layoutCallbacks.scrollEffect
                val composeContext: ContextHolder = arg2 as ContextHolder
                val function0: SwitchedFunction = SwitchedFunction(21, uIStateBlock, layoutCallbacks)
                val coroutineLauncher2: StartMode = StartMode.UNDISPATCHED

                CoroutineLauncher2.launch(coroutineScopeHolder3, null, coroutineLauncher2, LayoutEffect(uIStateBlock, composeContext, null, 0), 1)
                CoroutineLauncher2.launch(coroutineScopeHolder3, null, coroutineLauncher2, ValueSource(layoutCallbacks, uIStateBlock, composeContext, function0, null, 11), 1)
                CoroutineLauncher2.launch(coroutineScopeHolder3, null, coroutineLauncher2, MultiStateSuspendLambda(uIStateBlock, composeContext, function0, null, 25), 1)

                return Unit
            }

            // Passes the incoming text to the first state, then a selection map to the second
            // whose start and end both equal the text length. For example, "abc" gives start 3 and
            // end 3.
            6 -> {
                val text: String = this.value as String
                (arg1 as ObservableState).u(text)
                (arg2 as ObservableState).u(mapOf("start" to text.length, "end" to text.length))
                return Unit
            }

            // Launches three LayoutEffect blocks over the same channel and handler; the third uses
            // another constructor with the two arguments swapped. Only the third launch's result
            // is returned.
            7 -> {
                val coroutineScopeHolder4: CoroutineScopeHolder = this.value as CoroutineScopeHolder
                val coroutineLauncher3: StartMode = StartMode.UNDISPATCHED
                val effectChannel: ScrollEffect = arg1 as ScrollEffect
                val effectHandler: ContextHolder = arg2 as ContextHolder
                CoroutineLauncher2.launch(coroutineScopeHolder4, null, coroutineLauncher3, LayoutEffect(effectChannel, effectHandler, null, 1), 1)
                CoroutineLauncher2.launch(coroutineScopeHolder4, null, coroutineLauncher3, LayoutEffect(effectChannel, effectHandler, null, 2), 1)
                return CoroutineLauncher2.launch(coroutineScopeHolder4, null, coroutineLauncher3, LayoutEffect(effectHandler, effectChannel, null), 1)
            }

            // Builds a Drawable request for arg1 with a ScaleTransform whose scaleOnly flag is
            // set, then applies the options carried by the ImageLoadRequest in arg2.
            8 -> {
                val requestManager = b_2.c(this.value as ReactApplicationContext).e(Drawable::class.java).z(arg1)
                val scaleStrategy: ScaleStrategy = ScaleStrategies.defaultStrategy
                val scaled = requestManager.transformWith(ScaleTransform())
                scaled.scaleOnly = true
                var request: j_2<Drawable> = scaled as j_2<Drawable>
                val options: ImageLoadOptions = (arg2 as ImageLoadRequest).options as ImageLoadOptions
                val tintColor: Int? = options.tintColor
                // Tint options are added only when tintColor is not null; otherwise the request
                // goes on as it was after the transform.
                if (tintColor != null) {
                    request = request.a(LoadOptions().set(TintOptions.tintColor, tintColor))
                }
                // The width and height come from the same load options that supplied the tint
                // colour.
                return request.A(options.maxWidth, options.maxHeight).get()
            }

            // The first run only marks the picker initialized; each later run copies the hour and
            // minute into the slider. initialized is compared with true, so a null flag counts as
            // not initialized.
            9 -> {
                val composeState: ComposeState = arg2 as ComposeState
                val sliderImpl: SliderImpl = arg1 as SliderImpl
                val pickerState2: PickerState = this.value as PickerState

                if (pickerState2.initialized == true) {
                    sliderImpl.setHour(composeState.hour())
                    sliderImpl.setMinute(composeState.minute())
                }
                pickerState2.initialized = true
                return Unit
            }

            // Launches sync steps 0 to 3 in order, all with a null start mode and over the same
            // preference source and callback. The fourth launch's result is returned.
            10 -> {
                val coroutineScopeHolder5: CoroutineScopeHolder = this.value as CoroutineScopeHolder
                val sharedPreferences: PreferenceSource = arg1 as PreferenceSource
                val defaultSharedPreferences: ValueCallback = arg2 as ValueCallback
                val coroutineLauncher4: StartMode? = null
                CoroutineLauncher2.launch(coroutineScopeHolder5, null, coroutineLauncher4, PreferenceSyncStep(sharedPreferences, defaultSharedPreferences, null, 0), 3)
                CoroutineLauncher2.launch(coroutineScopeHolder5, null, coroutineLauncher4, PreferenceSyncStep(sharedPreferences, defaultSharedPreferences, null, 1), 3)
                CoroutineLauncher2.launch(coroutineScopeHolder5, null, coroutineLauncher4, PreferenceSyncStep(sharedPreferences, defaultSharedPreferences, null, 2), 3)
                return CoroutineLauncher2.launch(coroutineScopeHolder5, null, coroutineLauncher4, PreferenceSyncStep(sharedPreferences, defaultSharedPreferences, null, 3), 3)
            }

            // Same pattern as kind 10, with clear steps 0 to 3 over the preference store and key
            // callback; the fourth launch's result is returned.
            11 -> {
                val coroutineScopeHolder6: CoroutineScopeHolder = this.value as CoroutineScopeHolder
                val preferenceStore: PreferenceStore = arg1 as PreferenceStore
                val keyName: ValueCallback = arg2 as ValueCallback
                val coroutineLauncher6: StartMode? = null
                CoroutineLauncher2.launch(coroutineScopeHolder6, null, coroutineLauncher6, PreferenceClearStep(preferenceStore, keyName, null, 0), 3)
                CoroutineLauncher2.launch(coroutineScopeHolder6, null, coroutineLauncher6, PreferenceClearStep(preferenceStore, keyName, null, 1), 3)
                CoroutineLauncher2.launch(coroutineScopeHolder6, null, coroutineLauncher6, PreferenceClearStep(preferenceStore, keyName, null, 2), 3)
                return CoroutineLauncher2.launch(coroutineScopeHolder6, null, coroutineLauncher6, PreferenceClearStep(preferenceStore, keyName, null, 3), 3)
            }

            // Moves every listed asset into one album folder by rewriting its relative_path
            // column.
            12 -> {
                val assets: List<MediaItem> = this.value as List<MediaItem>
                val collectionSizeOrDefault: Int = ListUtils.collectionSizeOrDefault(assets, 10)
                val requiredMediaTypeException: ArrayList<Any?> = ArrayList<Any?>(collectionSizeOrDefault)
                val it = assets.iterator()
                while (it.hasNext()) {
                    // Each asset's mime type is mapped to a directory; the resulting list keeps
                    // the assets' order and may hold duplicates.
                    val asset: Any? = MimeTypes.relativeDirectory(it.next().mimeType, false)
                    requiredMediaTypeException.add(asset)
                }

                // Distinct directories decide the check: if the mime types map to two different
                // directories, the set has two entries and the whole move is refused before any
                // row is updated.
                val asset: Set<*> = CollectionUtils.toSet(requiredMediaTypeException)
                if (asset.size > 1) {
                    throw MediaTypeException("The album contains incompatible file types.", 6)
                } else {
                    // The new path is the single shared directory, a separator, then the album
                    // name from arg1. For example, directory D and album Trip give D/Trip on
                    // Android, where File.separator is a slash.
                    val asset2: String = asset.iterator().next().toString() + File.separator + (arg1 as String)
                    // One ContentValues is built and reused for every update, since all assets get
                    // the same path.
                    val album: ContentValues = ContentValues().apply {
                        put("relative_path" /* android.provider.MediaStore.MediaColumns.RELATIVE_PATH */, asset2)
                    }
                    val context: Context = arg2 as ReactApplicationContext

                    for (asset3 in assets) {
                        val contentResolver: ContentResolver = context.getContentResolver()
                        val mediaType: String? = asset3.mimeType
                        // The collection URI is picked by mime type prefix: a null type is treated
                        // as an image, and a type matching no prefix uses FallbackUri.
                        val mediaUri: Uri = when {
                            mediaType == null -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                            StringUtils.startsWith(mediaType, "image", false) -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                            StringUtils.startsWith(mediaType, "video", false) -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                            StringUtils.startsWith(mediaType, "audio", false) -> MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                            else -> FallbackUri.uri
                        }

                        // Each row URI is the collection URI with the asset id appended. Updates
                        // run one at a time, so an exception partway through leaves the earlier
                        // assets already moved.
                        MediaUpdater.update(contentResolver, ContentUris.withAppendedId(mediaUri, asset3.id.toLong()), album)
                    }

                    return Unit
                }
            }

            // Lists the id and media type of every row whose bucket_id equals arg2; a null cursor
            // from the resolver gives an empty list.
            13 -> {
                val coroutineScopeHolder7: CoroutineScopeHolder = this.value as CoroutineScopeHolder
                val projection: Array<String> = arrayOf("_id", "media_type")
                val quoteLong: Cursor? = (arg1 as ContentResolver).query(
                    ExternalUri.uri,
                    projection,
                    "bucket_id = ?",
                    arrayOf(arg2 as String),
                    null
                )
                // use closes the cursor after mapping, also when ensureActive throws because the
                // scope was cancelled; cancellation is checked once, before any row is read.
                return quoteLong?.use { query4 ->
                    CoroutineLauncher.ensureActive(coroutineScopeHolder7)
                    // Column indexes are resolved once, before the loop; getColumnIndexOrThrow
                    // throws IllegalArgumentException if the cursor lacks either column.
                    val id: Int = query4.getColumnIndexOrThrow("_id")
                    val typeCol: Int = query4.getColumnIndexOrThrow("media_type")
                    val items: CursorSequence = CursorSequence(query4, 2)
                    val collectionSizeOrDefault2: Int = ListUtils.collectionSizeOrDefault(items, 10)
                    val destination2: ArrayList<Any?> = ArrayList<Any?>(collectionSizeOrDefault2)
                    val it2 = items.iterator() as CursorIterator

                    // Each step moves the same cursor to the next row, so values are read at once
                    // into AssetRef objects instead of keeping the row.
                    while (it2.hasNext()) {
                        val cursor: Cursor = it2.next() as Cursor
                        destination2.add(AssetRef.create(cursor.getLong(id), CursorHelper.readMediaType(cursor, typeCol)))
                    }

                    CollectionUtils.toList(destination2)
                } ?: emptyList<Any?>()
            }

            else -> {
                // Shows the loaded Bitmap in the ImageView from arg2; a null bitmap is reported to
                // the ImageTarget in arg1 instead.
                val loadedImage: Bitmap? = this.value as Bitmap?
                if (loadedImage != null) {
                    (arg2 as ImageView).setImageBitmap(loadedImage)
                } else {
                    ImageTarget.onMissingBitmap(arg1 as ImageTarget)
                }
                return Unit
            }
        }
    }

    /**
     * Used by create for the kinds that take the invoke input; value stays null until create
     * assigns it right after this constructor returns.
     */
    constructor(arg1: Any?, arg2: Any?, continuation: Continuation<Any?>?, kind: Int) : super(2, continuation) {
        this.kind = kind
        this.arg1 = arg1
        this.arg2 = arg2
    }
}
