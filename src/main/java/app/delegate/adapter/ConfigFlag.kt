/*
 * Implements several unrelated callback interfaces in one class, and the integer flagIndex set at
 * construction picks its behaviour: screen event names, an open id lookup, version selection,
 * event wrappers, drawable copies, profile-install logging, collection creation and flag reads.
 * The companion holds one shared instance for each flag read, indexed 10 to 19, and get() switches
 * on that index to read one measurement flag by key and default. getOpenId first resolves the
 * current application through a reflected method cached in ActivityThreadAccess. It then serves
 * the helper's cached id until its expiry time passes, and otherwise queries a content provider
 * and writes the result back into the same cache entry.
 */
package app.delegate.adapter

import android.content.Context
import android.database.Cursor
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.Log
import cache.CacheEntry
import com.google.android.gms.internal.measurement.E1_2
import com.google.android.gms.internal.measurement.F1_2
import com.google.android.gms.internal.measurement.G1_2
import com.google.android.gms.internal.measurement.X1_2
import com.google.android.gms.internal.measurement.Z1
import com.google.android.gms.internal.measurement.g2_2
import com.google.android.gms.internal.measurement.h2_2
import com.google.android.gms.internal.measurement.i1_2
import com.google.android.gms.internal.measurement.i2_2
import com.google.android.gms.internal.measurement.k1_2
import config.ConfigSource
import config.FlagRegistry
import drawables.DrawableProvider
import event.ResourceUri
import factories.CollectionFactory
import identity.OpenIdSupplier
import logging.MessageLogger
import network.NetworkClient
import openid.OpenIdHelper
import profiles.ResultListener
import reflection.ActivityThreadAccess
import request.UiEvent
import screens.ScreenEvent
import ui.DrawableHolder
import ui.DrawableItem
import ui.ViewItem
import versions.AvailabilityChecker
import versions.QueryResult
import versions.VersionPolicy
import java.util.ArrayDeque

class ConfigFlag : OpenIdSupplier, VersionPolicy, ResultListener, MessageLogger, ConfigSource,
    CollectionFactory, DrawableProvider, ScreenEvent {

    /**
     * Selects the branch taken by getEventName, getUiDelegateCallback and get; the values 1 and 10
     * to 19 have their own branches, and every other value takes the else branch.
     */
    @JvmField
    val flagIndex: Int

    constructor(flagIndex: Int) {
        this.flagIndex = flagIndex
    }

    /**
     * Sets flagIndex to 22, which no when branch in this class names, so an instance built this
     * way always takes the else branches.
     */
    constructor(client: NetworkClient) {
        flagIndex = 22
    }

    /**
     * Index 1 maps to the tab-selected event; any other index, including the shared flag instances
     * 10 to 19, gets the will-appear event.
     */
    override fun getEventName(): String = when (flagIndex) {
        1 -> "topTabSelected"
        else -> "topWillAppear"
    }

    /**
     * Uses the same index test as getEventName, so the callback name always pairs with the event
     * name chosen for the same instance.
     */
    override fun getUiDelegateCallback(): String = when (flagIndex) {
        1 -> "onTabSelected"
        else -> "onWillAppear"
    }

    /**
     * Returns null when context is null, when the current application can't be resolved, or when
     * the helper reports no support for it; otherwise it returns the cached or freshly queried id,
     * which can itself be null.
     */
    override fun getOpenId(context: Context?): String? {
        var openId: String? = null
        if (context == null) {
            return null
        }

        // Resolve the current application through ActivityThread, caching the reflected method.
        val currentApplication: Context? = try {
            // The method is looked up once and stored in ActivityThreadAccess, so later calls skip
            // Class.forName and getMethod.
            if (ActivityThreadAccess.currentApplicationMethod == null) {
                val method = Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                ActivityThreadAccess.currentApplicationMethod = method
                method.isAccessible = true
            }
            // Invoked with a null receiver because currentApplication is static on ActivityThread;
            // any reflection failure falls into the catch below and yields null.
            ActivityThreadAccess.currentApplicationMethod!!.invoke(null) as Context?
        } catch (e: Exception) {
            Log.e("OpenIdHelper", "ActivityThread:currentApplication --> " + e.toString())
            null
        }
        // This support check runs against the resolved application before the cache is read, so an
        // unsupported application never sees even a cached id.
        if (currentApplication == null || !OpenIdHelper.getInstance().isSupported(currentApplication, false)) {
            return null
        }

        val helper = OpenIdHelper.getInstance()
        val applicationContext = context.applicationContext
        // The helper comes from getInstance, so this cache entry is shared by every call; its
        // value, expiry and query argument are all read and written below.
        val cachedId = helper.cache as CacheEntry
        // Expiry is compared with the wall clock in milliseconds: an entry whose expiresAt lies
        // 5000 ms after the current time is returned without querying the content provider.
        if (cachedId.expiresAt > System.currentTimeMillis()) {
            // The cached id has not expired yet.
            openId = cachedId.value
        } else if (helper.isSupported(applicationContext, true)) {
            val uri = Uri.parse("content://com.meizu.flyme.openidsdk/")
            var cursor: Cursor? = null
            try {
                // The cache entry's query argument is passed as the only selection argument;
                // projection, selection and sort order are null.
                cursor = applicationContext.contentResolver
                    .query(uri, null, null, arrayOf(cachedId.queryArgument), null)
                if (cursor != null) {
                    val result = OpenIdHelper.parseResult(cursor)
                    openId = result.value
                    // Value and expiry are written back before the result code is checked, so a
                    // result with a code other than 1000 still replaces the cached entry.
                    cachedId.value = openId
                    cachedId.expiresAt = result.expiresAt
                    // Any code other than 1000 makes the helper refresh its support state for the
                    // application context before it is checked again.
                    if (result.code != 1000) {
                        helper.refreshSupport(applicationContext)
                        if (!helper.isSupported(applicationContext, false)) {
                            val supported = helper.isSupported(applicationContext, true)
                            "not support, forceQuery isSupported: " + supported.toString()
                        }
                    }
                } else if (helper.isSupported(applicationContext, false)) {
                    val supported = helper.isSupported(applicationContext, true)
                    "forceQuery isSupported : " + supported.toString()
                }
            } catch (e: Exception) {
                e.message
            } finally {
                // The cursor is closed whether the query succeeded or threw; exceptions are
                // swallowed, and openId keeps whatever value was set before the throw.
                cursor?.close()
            }
        }
        return openId
    }

    /**
     * A nonzero local version gives selection -1 at once, and the remote version is not fetched.
     * Only a local version of 0 leads to the remote fetch, and a nonzero remote version then gives
     * selection 1. Example: local 0 and remote 3 give selection 1, while local 0 and remote 0
     * leave selection as QueryResult created it.
     */
    override fun queryAvailability(
        context: Context?,
        authority: String?,
        helper: AvailabilityChecker?
    ): QueryResult {
        val queryResult = QueryResult()

        queryResult.localVersion = helper!!.getLocalVersion(context, authority)
        if (queryResult.localVersion != 0) {
            queryResult.selection = -1
            return queryResult
        }

        queryResult.remoteVersion = helper.getRemoteVersion(context, authority, true)
        if (queryResult.remoteVersion != 0) {
            queryResult.selection = 1
        }

        return queryResult
    }

    /**
     * Copies the event id as a string, the timestamp, metadata and source value into a new
     * EventData with both payload slots null, then attaches callerContext.
     */
    fun createWrapper(event: UiEvent, callerContext: Any?): EventData {
        val data = EventData(
            event.eventId.toString(),
            event.timestamp,
            event.metadata,
            event.sourceValue,
            null,
            null
        )
        data.callerContext = callerContext
        return data
    }

    fun toResourceUri(data: Uri): ResourceUri = ResourceUri(data.toString())

    /**
     * Logs every message at error level, whatever its content.
     */
    override fun log(tag: String?, message: String) {
        Log.e(tag, message)
    }

    override fun isDrawableItem(c: ViewItem?): Boolean = c is DrawableItem

    /**
     * Returns null when the item is not a DrawableItem, has no drawable, or its drawable has no
     * constant state; otherwise returns a drawable built from that state.
     */
    override fun createDrawable(c: ViewItem?): Drawable? {
        val t = when (c) {
            is DrawableItem -> c
            else -> null
        }
        // newDrawable builds a separate instance from the shared constant state instead of handing
        // out the item's own drawable.
        return when (val cs = (t as DrawableHolder?)?.drawable?.constantState) {
            null -> null
            else -> cs.newDrawable()
        }
    }

    /**
     * Same as createWrapper, but fills the last two slots from the payload: the value from
     * payload.get() and the class name of the payload object itself, both null when the event has
     * no payload.
     */
    fun createWrapperWithParent(event: UiEvent, callerContext: Any?): EventData {
        val info = event.payload?.get()
        val parentName = event.payload?.let { it.javaClass.name }
        val data = EventData(
            event.eventId.toString(),
            event.timestamp,
            event.metadata,
            event.sourceValue,
            info,
            parentName
        )
        data.callerContext = callerContext
        return data
    }

    override fun logCompressedProfile() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    /**
     * Maps an install status to its constant name; status 9 and any status outside 1 to 11 produce
     * an empty message.
     */
    override fun logInstallResult(installStatus: Int, installException: Any?) {

        val currentError =
            when (installStatus) {
                1 -> "RESULT_INSTALL_SUCCESS"
                2 -> "RESULT_ALREADY_INSTALLED"
                3 -> "RESULT_UNSUPPORTED_ART_VERSION"
                4 -> "RESULT_NOT_WRITABLE"
                5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
                6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
                7 -> "RESULT_IO_EXCEPTION"
                8 -> "RESULT_PARSE_EXCEPTION"
                10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
                11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
                else -> ""
            }

        // Statuses 6, 7 and 8 are logged at error level with installException cast to Throwable;
        // all others, success included, go to debug level.
        when (installStatus) {
            6, 7, 8 ->
                Log.e("ProfileInstaller", currentError, installException as Throwable?)
            else -> Log.d("ProfileInstaller", currentError)
        }
    }

    /**
     * Returns a new ArrayDeque on each call, so callers never share a collection.
     */
    override fun createCollection(): Any {
        return ArrayDeque<Any?>()
    }

    /**
     * Indices 10 to 16 fetch a flag by key with a default, returned as a String, a Long, or for 15
     * and 16 a Long narrowed to Int. Index 18 fetches a Boolean by key with default true. Index 17
     * and the else branch read a Boolean from a static holder. Each branch reads
     * FlagRegistry.flags first.
     */
    override fun get(): Any? {
        when (flagIndex) {
            10 -> {
                val flags = FlagRegistry.flags
                i1_2.b.get()
                return k1_2.a.h(
                    "measurement.gbraid_campaign.campaign_params_triggering_info_update", 4,
                    "gclid,gbraid,gad_campaignid"
                ).get() as String
            }
            11 -> {
                val flags = FlagRegistry.flags
                i1_2.b.get()
                return k1_2.a.h("measurement.sgtm.service_upload_apps_list", 44, "").get() as String
            }
            12 -> {
                val flags = FlagRegistry.flags
                i1_2.b.get()
                return k1_2.a.f("measurement.sgtm.upload.min_delay_after_background", 600000L, 48).get() as Long
            }
            13 -> {
                val flags = FlagRegistry.flags
                i1_2.b.get()
                return k1_2.a.f("measurement.upload.initial_upload_delay_time", 15000L, 64).get() as Long
            }
            14 -> {
                val flags = FlagRegistry.flags
                i1_2.b.get()
                return k1_2.a.h("measurement.config.url_authority", 7, "app-measurement.com").get() as String
            }
            15 -> {
                val flags = FlagRegistry.flags
                i1_2.b.get()
                // toInt keeps only the low 32 bits, so a stored value beyond the Int range would
                // wrap.
                return (k1_2.a.f("measurement.rb.attribution.client.min_ad_services_version", 7L, 26)
                    .get() as Long).toInt()
            }
            16 -> {
                val flags = FlagRegistry.flags
                i1_2.b.get()
                return (k1_2.a.f("measurement.rb.attribution.max_retry_delay_seconds", 16L, 54)
                    .get() as Long).toInt()
            }
            17 -> {
                val flags = FlagRegistry.flags
                val group = E1_2.b.a.a as F1_2
                return G1_2.c.get() as Boolean
            }
            18 -> {
                val flags = FlagRegistry.flags
                X1_2.b.get()
                return Z1.a.b("measurement.rb.attribution.uuid_generation", 8, true).get() as Boolean
            }
            else -> {
                // Every index not listed above, including 1 and 19, ends up here.
                val group = g2_2.b.a.a as h2_2
                val booleanValue = i2_2.a.get() as Boolean
                return booleanValue
            }
        }
    }

    companion object {
        @JvmField
        var instance: ConfigFlag? = null

        /**
         * Shared instances, one for each index from 10 to 19; calling get() on one returns the
         * flag named by its field.
         */
        @JvmField
        val CAMPAIGN_PARAMS_TRIGGERING_INFO_UPDATE = ConfigFlag(10)

        @JvmField
        val SERVICE_UPLOAD_APPS_LIST = ConfigFlag(11)

        @JvmField
        val UPLOAD_MIN_DELAY_AFTER_BACKGROUND = ConfigFlag(12)

        @JvmField
        val INITIAL_UPLOAD_DELAY_TIME = ConfigFlag(13)

        @JvmField
        val URL_AUTHORITY = ConfigFlag(14)

        @JvmField
        val MIN_AD_SERVICES_VERSION = ConfigFlag(15)

        @JvmField
        val MAX_RETRY_DELAY_SECONDS = ConfigFlag(16)

        @JvmField
        val BOOLEAN_FLAG = ConfigFlag(17)

        @JvmField
        val UUID_GENERATION = ConfigFlag(18)

        @JvmField
        val DEFAULT_BOOLEAN_FLAG = ConfigFlag(19)

        /** Returns the uri text, cut to 30 characters followed by "..." when longer. */
        @JvmStatic
        fun truncateUri(uri: Uri): String {
            var text = uri.toString()
            // Example: a 42-character uri keeps its first 30 characters and gains "...", 33 in
            // all; a uri of exactly 30 characters is returned unchanged.
            if (text.length > 30) {
                text = text.substring(0, 30) + "..."
            }
            return text
        }
    }
}
