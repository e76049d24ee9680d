package app.events

import android.app.Activity
import android.app.PendingIntent
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.ProviderInfo
import android.database.Cursor
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import android.location.Location
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.view.Window
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProxyBillingActivityV2
import com.facebook.react.uimanager.UIManagerHelper
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.internal.play_billing.t_2
import expo.modules.kotlin.views.ComposeFunctionHolder
import java.io.IOException
import java.util.concurrent.CountDownLatch
import kotlin.concurrent.withLock
import kotlin.properties.PropertyDelegateProvider
import kotlin.reflect.KProperty
import kotlin.reflect.jvm.internal.impl.builtins.jvm.JvmBuiltInsCustomizer
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.utils.DFS
import kotlin.reflect.typeOf
import org.json.JSONException
import org.json.JSONObject
import app.anytype.LazyType
import app.bridge.NativeValueType
import app.compat.CompatDelegate
import app.compat.HostActivity
import app.contracts.ActivityContract
import app.convert.ValueConversions
import app.core.Polynomial
import app.core.RequestErrorListener
import app.core.RequestHandler
import app.crypto.PolymorphicHolder
import app.datetime.DateOrder
import app.datetime.DateStyle
import app.descriptors.SpecResolver
import app.errors.DateFormatException
import app.exceptions.MissingContextException
import app.fallback.TypeFactory
import app.image.FunctionArgument
import app.image.ModifierHolder
import app.lattice.LatticeParams
import app.listeners.ChangeListener
import app.logging.ReferrerLog
import app.media.DeleteRequestInput
import app.menu.MenuCallback
import app.menu.MenuModel
import app.modules.MediaModule
import app.props.PropRegistry
import app.providers.KTypeSuppliers
import app.reduce.Reduction
import app.registry.ListenerRegistry
import app.results.ActivityOutcome
import app.results.OutcomeCallback
import app.results.SenderRequest
import app.sheetevents.SheetProgressEvent
import app.sheets.SheetView
import app.shared.XofDigest
import app.symmetric.SymmetricPrimitives
import app.tasks.CancelListener
import app.tasks.FailureListener
import app.tasks.PendingTask
import app.tasks.SuccessListener
import app.tasks.TaskContinuation
import app.tasks.TaskSource
import app.typing.TypeContext
import app.typing.TypeSpecs
import app.types.ArgumentType
import app.types.ArgumentTypeCache
import app.types.ValueConverter
import app.uicomponents.PickerDialogs
import app.uicomponents.QueueLogging
import app.values.DynamicValue
import app.vector.PolyVec

/**
 * Holds one untyped delegate whose runtime type depends on how the instance was built or assigned,
 * and each method casts it to the type that method needs. Examples are a latch, a polynomial
 * matrix, a detent list, a database helper or a listener holder. Calling a method on an instance
 * built for a different purpose fails with a ClassCastException. Most interface callbacks simply
 * forward to that delegate.
 */
class EventQueue(@JvmField var delegate: Any?) : ActivityContract<DeleteRequestInput, Boolean>,
    TaskContinuation<Any?, Any?>, RequestErrorListener, PropertyDelegateProvider<Any?, Any>, ValueConverter,
    SuccessListener<Any?>, FailureListener, CancelListener, OutcomeCallback<Any?>, DFS.Neighbors<ClassDescriptor>,
    MenuCallback {

    @Synchronized
    fun clear2()
    {
        // Only works on the singleton from getInstance, whose delegate is replaced with a
        // ListenerHolder.
        with(this.delegate as ListenerHolder) {
            lock.withLock {
                prefs.edit().clear().apply()
            }
        }
    }


    /**
     * Failure, cancellation and success all count down the same latch, so a thread waiting on it
     * wakes on any outcome. With the count of 1 set by the no-arg constructor, only the first
     * signal has an effect, because a latch never goes below zero.
     */
    override fun onFailure(e: Exception) {
        (delegate as CountDownLatch).countDown()
    }

    override fun getNeighbors(current: ClassDescriptor): Iterable<ClassDescriptor> {
        val customizer = delegate as JvmBuiltInsCustomizer
        // Supertypes whose declaration is not a class descriptor (such as type parameters) are
        // dropped by mapNotNull. Each remaining original descriptor is replaced by the
        // customizer's result when that result is non-null, and kept as-is otherwise.
        return current.typeConstructor.supertypes.mapNotNull {
            (it.constructor.declarationDescriptor?.original as? ClassDescriptor)?.let { it1 -> customizer.f(it1) ?: it1 }
        }
    }

    /**
     * Closes the menu through the compat delegate whether or not all menus are closing.
     */
    override fun setMenuVisibility(menu: MenuModel, allMenusAreClosing: Boolean) {
        (delegate as CompatDelegate).closeMenu(menu)
    }

    override fun parseActivityResult(input: DeleteRequestInput, resultCode: Int, intent: Intent?): Boolean {
        // -1 equals Activity.RESULT_OK, so only a confirmed request yields true. Cancel (0) or any
        // other code gives false, and the returned intent is ignored.
        return resultCode == -1
    }

    override fun onActivityResult(paymentResult: Any?) {
        with(delegate as ProxyBillingActivityV2) {
            val result = paymentResult as ActivityOutcome
            val resultIntent = result.data
            val responseCode = t_2.e(resultIntent, "ProxyBillingActivityV2").a
            y?.send(responseCode, resultIntent?.extras)
            // The warning is logged when either the activity result or the billing response code
            // is not OK.
            if (result.resultCode != Activity.RESULT_OK || responseCode != BillingClient.BillingResponseCode.OK) {
                t_2.h(
                    "ProxyBillingActivityV2",
                    "External offer dialog finished with resultCode: ${result.resultCode} and billing's responseCode: $responseCode"
                )
            }
            // Runs on every path, so the proxy activity always closes after the outcome has been
            // forwarded.
            finish()
        }
    }

    override fun getMapType(): NativeValueType {
        return NativeValueType.MAP
    }

    /**
     * Passes all five arguments unchanged to the handler held as delegate.
     */
    override fun onRequestError(
        requestId: String,
        code: Int,
        t: Throwable?,
        data: ByteArray?,
        headers: Map<String, String>?
    ) {
        (delegate as RequestHandler).handleError(requestId, code, t, data, headers)
    }

    override fun convertResult(value: Any?): Any? {
        // A null input returns null without touching the delegate. Any other value must be a
        // DynamicValue and is converted using the delegate as type context.
        return (value as DynamicValue?)?.let { it ->
            ValueConversions.convert(it, delegate as TypeContext)
        }
    }

    override fun createIntent(activity: HostActivity, input: DeleteRequestInput): Intent {
        // A null current context, or a context without a content resolver, ends in
        // MissingContextException(1) instead of an intent. MediaStore.createDeleteRequest requires
        // Android 11 (API 30) or newer.
        val pendingIntent: PendingIntent = (delegate as MediaModule).appContext().contextProvider.currentContext()
            ?.contentResolver?.let { resolver ->
            MediaStore.createDeleteRequest(
                resolver,
                input.uris
            )
        } ?: throw MissingContextException(1)
        // The action and extra names are the ones the androidx StartIntentSenderForResult contract
        // reads, so the launcher starts the system delete-confirmation sender and reports back
        // through parseActivityResult.
        return Intent("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")
            .putExtra(
                "androidx.activity.result.contract.extra.INTENT_SENDER_REQUEST",
                SenderRequest(
                    pendingIntent.intentSender,
                    null,
                    0,
                    0
                )
            )
    }

    override fun onMenuOpened(menu: MenuModel): Boolean {
        val window: Window = (delegate as CompatDelegate).window
        val cb: Window.Callback? = window.callback
        // Skipped when the window has no callback, and true is returned either way.
        cb?.onMenuOpened(108, menu)
        return true
    }

    fun dispatchProgressEvent(value: Float, lower: Boolean, upper: Boolean) {
        with(delegate as SheetView) {
            // Out-of-range input is clamped before the event type is chosen. Examples: 1.4 becomes
            // 1.0 with type 2, -0.2 becomes 0.0 with type 1, and 0.5 stays 0.5 with type 3.
            val clampedValue = value.coerceIn(0f, 1f)
            val eventType = when (clampedValue) {
                0f -> 1
                1f -> 2
                else -> 3
            }.toShort()
            // No event is sent while the sheet has no react event dispatcher, and the surface id
            // is looked up from the sheet view itself.
            reactEventDispatcher?.dispatchEvent(
                SheetProgressEvent(
                    UIManagerHelper.getSurfaceId(this),
                    id,
                    clampedValue,
                    lower,
                    upper,
                    eventType
                )
            )
        }
    }

    // Fills every matrix entry from the seed followed by a two-byte (row << 8) + column nonce.
    fun mixBytes(bytes: ByteArray) {
        // Expects the matrix delegate built by the LatticeParams constructor: rows of
        // PolymorphicHolder, each wrapping an array of Polynomial.
        val rows = delegate as Array<PolymorphicHolder>
        for (rowIndex in rows.indices) {
            val polys = rows[rowIndex].delegate as Array<Polynomial>
            for (columnIndex in polys.indices) {
                val row = polys[columnIndex]
                // Example: row 1, column 2 gives (1 << 8) + 2 = 258.
                val nonce = ((rowIndex shl 8) + columnIndex).toShort()
                val xof = (row.symmetric as SymmetricPrimitives).xof as XofDigest
                // 840 bytes are 5 blocks of 168. The two extra bytes leave room for up to two
                // carried-over bytes plus a 168-byte squeeze in the refill loop.
                val buffer = ByteArray(842)
                // Called for every entry before the seed and nonce are absorbed, so each entry
                // starts its own absorb phase.
                xof.initialize(xof.bitLength)
                // The low byte comes first, so nonce 258 is absorbed as the bytes 2, 1.
                val nonceBytes = byteArrayOf(nonce.toByte(), (nonce.toInt() shr 8).toByte())
                xof.update(bytes, 0, bytes.size)
                xof.update(nonceBytes, 0, 2)
                var bufferLength = 840
                xof.squeeze(buffer, 0, 840)

                // Returns how many coefficients it wrote. Writing starts at index 0 with room for
                // 256, from the first 840 bytes.
                var outputOffset = Polynomial.rejectUniform(row, 0, 256, buffer, 840)

                // Keep the unused tail of the buffer and squeeze more bytes until all 256 coefficients are set.
                while (outputOffset < 256) {
                    // Only bytes past the last whole group of three are moved to the front. Since
                    // 840 % 3 and 168 % 3 are both 0, leftover is 0 with these lengths.
                    val leftover = bufferLength % 3
                    for (k in 0 until leftover) {
                        buffer[k] = buffer[bufferLength - leftover + k]
                    }
                    xof.squeeze(buffer, leftover, 168)
                    bufferLength = 168 + leftover
                    outputOffset += Polynomial.rejectUniform(row, outputOffset, 256 - outputOffset, buffer, bufferLength)
                }
            }
        }
    }

    override fun onCanceled() {
        (delegate as CountDownLatch).countDown()
    }

    override fun onSuccess(any: Any?) {
        (delegate as CountDownLatch).countDown()
    }

    /**
     * Reads the value of the row with the smallest _id without removing it. SQLException is
     * rethrown as IOException, and the finally block closes both the cursor and the database on
     * every path.
     */
    @Throws(IOException::class)
    fun getHead2(): String? {
        var cursor: Cursor? = null
        var db: SQLiteDatabase? = null

        try {
            db = (delegate as PickerDialogs).readableDatabase
            val id = getMinId2(db)
            cursor = db!!.query("events", arrayOf("value"), "_id = ?", arrayOf((id).toString()), null, null, null)
            cursor!!.moveToFirst()

            var head: String? = null
            // When no row has that id the count is 0 and null is returned.
            if (cursor!!.count != 0) {
                head = cursor!!.getString(0)
            }
            QueueLogging.logger.logFormatted("getHead() _id = %d, value = %s", id, head)
            return head

        } catch (e: SQLException) {
            throw IOException(e)

        } finally {
            cursor?.close()
            db?.close()
        }
    }

    override fun then(paramTask: PendingTask<Any?>): Any? {
        (delegate as TaskSource).run {
            // Copies the task outcome into the delegate TaskSource. Success sets the result cast
            // to Location?, otherwise the task's exception is set, and null is returned either
            // way.
            if (paramTask.isSuccessful()) {
                    this.setResult(paramTask.getResult() as Location?)
                    return null
            }
            val e = paramTask.getException()
            this.setException(e!!)
        }
        return null
    }

    @Throws(IOException::class)
    fun insertEvent(eventBytes: String): Long {
        var db: SQLiteDatabase? = null
        val values = ContentValues()
        values.put("value", eventBytes)

        try {
            db = (delegate as PickerDialogs).writableDatabase
            val row = db!!.insert("events", null, values)
            val logger = QueueLogging.logger
            logger.log("insert() row = $row")

            val count = getCount2(db)
            // At most one row, the oldest, is removed per insert. For example, a count of 10001
            // after an insert drops back to 10000.
            if (count > 10000) {
                logger.logFormatted("Pruning Queue; current size = %d; max size = %d", count, 10000)
                // Runs on the same open database. The companion helpers never close it, because
                // this method closes it in its finally block.
                removeHead2(db)
            }

            return row

        } catch (e: SQLException) {
            throw IOException(e)

        } finally {
            db?.close()
        }
    }

    /**
     * True only for a list of exactly one detent equal to -1.0. For example, [-1.0] gives true and
     * [-1.0, 0.5] gives false.
     */
    fun isUnbounded(): Boolean {
        val detents: List<Number> = (delegate as List<Number>)
        return detents.size == 1 && detents[0].toDouble() == -1.0
    }

    fun resolveSize(containerHeight: Int): Int {
        val detents: List<Number> = (delegate as List<Number>)

        // Uses the last detent, which the constructor's ordering check makes the largest, and
        // truncates toward zero. For example, 1000 × 0.75 gives 750.
        return (containerHeight * detents[detents.size - 1].toDouble()).toInt()
    }

    fun setListenerRegistered(listener: Any?, bool: Boolean) {
        val changeListener = listener as ChangeListener?
        with(delegate as ListenerRegistry) {
            // Synchronizes on the registry object. Because the set is a LinkedHashSet, adding a
            // present listener or removing an absent one changes nothing, and order of
            // registration is kept.
            synchronized(this) {
                if (bool) (listeners as LinkedHashSet<ChangeListener?>).add(changeListener) else (listeners as LinkedHashSet<ChangeListener?>).remove(
                    changeListener
                )
            }
        }
    }

    // Pointwise products of each matrix row with the vector, reduced and summed into the target.
    fun accumulateProducts(target: PolyVec, vector: PolymorphicHolder) {
        val vectorPolys = vector.delegate as Array<Polynomial>
        val rows = delegate as Array<PolymorphicHolder>
        for (index in rows.indices) {
            // Row i's result goes into the target's polynomial i, so the target must have at least
            // as many polynomials as the matrix has rows.
            val values = (target.polys as Array<Polynomial>)[index]
            val rowPolys = rows[index].delegate as Array<Polynomial>
            val params = values.engine as LatticeParams
            val temp = IntArray(256)
            val output = values.coeffs as IntArray
            val first = rowPolys[0].coeffs as IntArray
            val firstOther = vectorPolys[0].coeffs as IntArray
            // Column 0 overwrites the output instead of adding to it, so the target need not be
            // zeroed first.
            for (k in 0 until 256) {
                // The product is formed as a Long so that two Int coefficients cannot overflow
                // before the reduction.
                output[k] = Reduction.montgomeryReduce(first[k].toLong() * firstOther[k])
            }
            // Columns 1 up to columnCount - 1 are reduced into temp and added to the output, with
            // no further reduction of the sums in this method.
            for (column in 1 until params.columnCount) {
                val left = rowPolys[column].coeffs as IntArray
                val right = vectorPolys[column].coeffs as IntArray
                for (k in 0 until 256) {
                    temp[k] = Reduction.montgomeryReduce(left[k].toLong() * right[k])
                }
                for (k in 0 until 256) {
                    output[k] += temp[k]
                }
            }
        }
    }

    override fun provideDelegate(thisRef: Any?, property: KProperty<*>): Any {
        val registry = delegate as PropRegistry
        val name = property.name
        val functionKey = Pair(ComposeFunctionHolder::class, false)
        // The cache is looked up by a (class, nullable = false) pair. On a miss a new ArgumentType
        // is built but not stored back into the cache.
        val functionType = (ArgumentTypeCache.cache as Map<*, *>)[functionKey] as ArgumentType?
            ?: ArgumentType(
                runCatching {
                    LazyType(
                        SpecResolver.resolve(
                            TypeSpecs.ofClass(
                                ComposeFunctionHolder::class.java,
                                false,
                                listOf(TypeSpecs.argument(FunctionArgument::class.java, false, null))
                            )
                        ),
                        KTypeSuppliers.composeFunctionHolder
                    )
                }.getOrNull() ?: TypeFactory.fromKType(typeOf<ComposeFunctionHolder<FunctionArgument>>()),
                null
            )
        val intKey = Pair(Int::class, false)
        val intType = (ArgumentTypeCache.cache as Map<*, *>)[intKey] as ArgumentType?
            ?: ArgumentType(
                runCatching {
                    LazyType(SpecResolver.resolve(TypeSpecs.intSpec), KTypeSuppliers.integer)
                }.getOrNull() ?: TypeFactory.fromKType(typeOf<Int>()),
                null
            )
        // Registers the property under its own name with two argument types, in this order: the
        // function holder first, then Int.
        registry.addProp(name, arrayOf(functionType, intType))
        return ModifierHolder(property.name, 0)
    }

    /**
     * Latch with count 1 for the task listener callbacks, so one signal releases all waiters.
     */
    constructor() : this(null) {
        this.delegate = CountDownLatch(1)
    }

    constructor(params: LatticeParams) : this(null) {
        // One PolymorphicHolder per row, all built from the same params. This is the matrix shape
        // mixBytes and accumulateProducts expect.
        this.delegate = Array(params.rowCount) { PolymorphicHolder(params) }
    }

    constructor(rawDetents: List<Double>) : this(null) {
        val detents = rawDetents.toList()
        // The delegate is assigned before validation because isUnbounded reads it.
        this.delegate = detents
        if (detents.isEmpty()) {
            throw IllegalArgumentException("[RNScreens] At least one detent must be provided.")
        } else if (detents.size > 3) {
            throw IllegalArgumentException("[RNScreens] Maximum of 3 detents supported, got ${detents.size}.")
        } else if (!isUnbounded()) {
            detents.forEach {
                val detent = it.toDouble()
                if (!(0.0 <= detent && detent <= 1.0)) {
                    throw IllegalArgumentException(
                        "[RNScreens] Detent values must be within 0.0 and 1.0, got $detent."
                    )
                }
            }
            detents.also { detents ->
                if (detents != detents.distinct().sorted()) {
                    throw IllegalArgumentException("[RNScreens] Detents must be sorted in strictly ascending order.")
                }
            }
        }
    }

    constructor(properties: Array<String>): this(null) {
        this.delegate = properties
    }

    /**
     * Leaves the delegate null. getInstance uses this constructor and assigns the helper right
     * after.
     */
    constructor(unused: Int) : this(null)

    companion object {

        // Locks both the companion (@Synchronized) and the EventQueue class. The first call
        // creates the singleton; later calls return it whatever context they pass. Only the
        // application context is kept, through the helper.
        @Synchronized
        @JvmStatic
        fun getInstance(context: Context): EventQueue {

            val appContext = context.applicationContext
            return synchronized(EventQueue::class.java) {

                var rc: EventQueue? = instance

                if (rc == null) {

                rc = EventQueue(0)

                val helper = ListenerHolder.getInstance(appContext)
                rc.delegate = helper
                // The stored default account is read before any per-account options are looked up.
                helper.readDefaultAccount()

                    val email = helper.read("defaultGoogleSignInAccount")
                    // Options are looked up only when a default account email is stored, under the
                    // key built from that email.
                    if (!TextUtils.isEmpty(email)) {
                        val opts = helper.read(ListenerHolder.keyFor("googleSignInOptions", email))
                        if (opts != null) {
                            try {
                                // The return value is discarded. A JSONException from a malformed
                                // stored entry is swallowed, so the singleton is still created.
                                GoogleSignInOptions.r(opts)
                            } catch (e: JSONException) {
                            }

                        }
                    }

                    // The singleton is published only after the holder and stored options have
                    // been processed.
                    instance = rc
                }

                rc
            }
        }

        @JvmStatic
        fun queryReferrerInfo(context: Context, uri: Uri?, selectionArgs: Array<String>?): JSONObject? {
            var originCursor: Cursor? = null
            return try {
                originCursor = context.contentResolver.query(uri!!, null, null, selectionArgs, null)
                if (originCursor == null || !originCursor.moveToFirst()) {
                    if (originCursor != null) {
                        try {
                            originCursor.close()
                        } catch (th: Throwable) {
                        }
                    }
                    null
                } else {
                    val json = JSONObject()
                    // At most 20 columns are copied. A 25-column row gives its first 20, and a
                    // repeated column name overwrites the earlier value.
                    val count = Math.min(originCursor.columnCount, 20)
                    for (i in 0 until count) {
                        try {
                            json.put(originCursor.getColumnName(i), originCursor.getString(i))
                        } catch (e: Throwable) {
                            // A failing column is logged and skipped, and the rest of the row is
                            // still read.
                            ReferrerLog.log("[iReferrer] failed: " + e.message)
                        }

                    }
                    try {
                        originCursor.close()
                    } catch (e: Throwable) {
                    }
                    json
                }
            } catch (e: Throwable) {
                try {
                    ReferrerLog.log("[iReferrer] failed: " + e.message)
                } finally {
                    if (originCursor != null) {
                        try {
                            originCursor.close()
                        } catch (th: Throwable) {
                        }
                    }
                }
                null
            }
        }

        @JvmStatic
        fun logEvent(context: Context, authority: String?): Boolean {
            var pi: ProviderInfo? = null
            try {
                // True only when the authority resolves to an installed provider. A missing
                // provider or any exception from the lookup returns false.
                pi = context.packageManager.resolveContentProvider(authority, 0)
                if (pi != null) {
                    ReferrerLog.logWithTag("MobclickRT", "[iReferrer] pi: " + pi!!.packageName + "/" + pi!!.name)
                    return true
                }
            } catch (th: Throwable) {
            }

            ReferrerLog.logWithTag("MobclickRT", "[iReferrer] pi: null")
            return false
        }

        @JvmStatic
        fun isDevice(vararg checkDevice: String): Boolean {
            val brand = Build.BRAND

            val manufacturer = Build.MANUFACTURER

            for (name in checkDevice) {
                val deviceName = name

                if (deviceName.equals(brand, ignoreCase = true)

                        || deviceName.equals(manufacturer, ignoreCase = true)) {
                    return true
                }
            }

            return false
        }

        @JvmStatic
        fun fetchChannelBundle(context: Context): JSONObject? {
            try {
                val uri = Uri.parse(String(byteArrayOf()))
                // The provider is called only after its authority has been confirmed to resolve.
                if (logEvent(
                        context,
                        uri!!.getAuthority()
                )
            ) {
                    val bundle = Bundle()
                    // The caller's own package name is sent in the argument bundle under
                    // "package_name".
                    bundle.putString("package_name", context.packageName)
                    val result =
                        context.getContentResolver().call(uri!!, "read_channel", null, bundle)
                    // A null or empty reply bundle gives null. Otherwise every non-null value is
                    // copied as its toString() text, and null values are left out.
                    if (result != null && !result.isEmpty) {
                        val json = JSONObject()

                        for (k in result.keySet()) {
                            val obj = result.get(k)
                            if (obj != null) {
                                json.put(k, obj.toString())
                            }
                        }

                        return json
                    }
                }

                return null as JSONObject?
            } catch (th: Throwable) {
                ReferrerLog.log("[iReferrer] failed: " + th.message)
            }

            return null as JSONObject?
        }

        @JvmStatic
        fun fetchTrackInfo(context: Context): JSONObject? {
            try {
                val uri = Uri.parse(String(byteArrayOf()))
                if (logEvent(
                        context,
                        uri!!.getAuthority()
                )
            ) {
                    // Same flow as fetchChannelBundle, but it calls "getTrackInfo" with no
                    // argument bundle.
                    val result =
                        context.getContentResolver().call(uri!!, "getTrackInfo", null, null)
                    if (result != null && !result.isEmpty) {
                        val json = JSONObject()

                        for (k in result.keySet()) {
                            val value = result.get(k)
                            if (value != null) {
                                json.put(k, value.toString())
                            }
                        }

                        return json
                    }
                }

                return null as JSONObject?
            } catch (th: Throwable) {
                ReferrerLog.log("[iReferrer] failed: " + th.message)
            }

            return null as JSONObject?
        }

        @JvmStatic
        @Throws(IOException::class)
        fun getCount2(db: SQLiteDatabase): Long {
            var cursor: Cursor? = null
            try {
                // COUNT always returns exactly one row, so moveToFirst succeeds and an empty table
                // gives 0.
                cursor = db.rawQuery(
                    "SELECT COUNT(_id) FROM events",
                    null
                )
                cursor!!.moveToFirst()
                val count = cursor.getLong(0)
                QueueLogging.logger.logFormatted("getCount() = %d", count)
                return count
            } catch (e: SQLException) {
                throw IOException(e)

            } finally {
                cursor?.close()
            }
        }

        @JvmStatic
        @Throws(IOException::class)
        fun getMinId2(db: SQLiteDatabase): Long {
            var cursor: Cursor? = null
            try {
                // MIN(_id) identifies the oldest entry, since the head of the queue is the lowest
                // id.
                cursor = db.rawQuery(
                    "SELECT MIN(_id) FROM events",
                    null
                )
                cursor!!.moveToFirst()
                val min = cursor.getLong(0)
                QueueLogging.logger.logFormatted("getMinId() id = %d", min)
                return min
            } catch (e: SQLException) {
                throw IOException(e)

            } finally {
                cursor?.close()
            }
        }

        @JvmStatic
        @Throws(IOException::class)
        fun removeHead2(db: SQLiteDatabase): String? {
            val selectionArgs = arrayOf<String>("")
            val id = getMinId2(db)
            // The same selection arguments are used for the query and the delete, so the row read
            // is the row removed.
            selectionArgs[0] = id.toString()

            var cursor: Cursor? = null
            try {
                cursor = db.query(
                    "events",
                    arrayOf("value"),
                    "_id = ?",
                    selectionArgs,
                    null,
                    null,
                    null
                )
                cursor!!.moveToFirst()
                if (cursor.count == 0) {
                    return null
                }
                val string = cursor.getString(cursor.getColumnIndex("value"))
                db.delete(
                    "events",
                    "_id = ?",
                    selectionArgs
                )
                QueueLogging.logger.logFormatted("removeHead() _id = %d", id)
                return string
            } catch (e: SQLException) {
                throw IOException(e)
            } finally {
                cursor?.close()
            }
        }

        @JvmStatic
        fun replaceChars(sb: StringBuilder, illegal: CharArray, replacement: Char) {
            var i = 0
            while (i < sb.length) {
                for (ch in illegal) {
                    if (sb[i] == ch) {
                        sb.setCharAt(i, replacement)
                        break
                    }
                }

                i++
            }
        }

        @JvmStatic
        @Throws(DateFormatException::class)
        fun toDateStyleIndex(style: DateStyle): Int = when (style.ordinal) {
            0 -> 0
            1 -> 1
            2 -> 2
            3 -> 3
            else -> throw DateFormatException("Invalid DateStyle: $style", 2)
        }

        @JvmStatic
        @Throws(DateFormatException::class)
        fun toDateOrderIndex(order: DateOrder): Int = when (order.ordinal) {
            0 -> 0
            1 -> 1
            2 -> 2
            3 -> 3
            else -> throw DateFormatException("Invalid DateStyle: $order", 2)
        }

    // @JvmField in the companion exposes this as a static field of EventQueue. getInstance reads
    // and writes it only inside its class lock.
    @JvmField
    var instance: EventQueue? = null
    }
}
