/*
 * One object serves several callback interfaces, and each override casts owner and argument to the
 * types that interface needs, so a caller must pair them correctly or the cast throws
 * ClassCastException. kind picks the branch in execute and resolve. The paths are separate:
 * execute deletes or records stored events, isDue updates a timing window, apply pages events out
 * of SQLite and attaches their metadata, resolve builds a dependency, onMenuItemClick routes a
 * click by item id, and onStateChanged starts or stops a frame-timing observer.
 */
package app.refresh

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.os.Build
import android.os.Trace
import android.view.MenuItem
import appinfo.AppInfoSelector
import com.facebook.react.devsupport.InspectorFlags
import com.facebook.react.devsupport.inspector.FrameTimingsObserver
import com.facebook.react.devsupport.inspector.TracingState
import com.facebook.react.devsupport.inspector.TracingStateListener
import com.facebook.react.runtime.ReactHostImpl
import com.facebook.react.runtime.ReactHostInspectorTarget
import com.google.firebase.FirebaseCommonRegistrar
import common.MenuItemClickListener
import components.ComponentEntry
import components.InstanceFactory
import container.DependencyResolver
import events.EventContext
import app.ui.props.DispatchingFunction
import java.util.HashMap
import java.util.HashSet
import menus.MenuItemHandler
import metrics.DropReason
import persistence.DatabaseFunction
import persistence.EventDatabase
import persistence.MetadataEntry
import persistence.StoredEvent
import priorities.EventPriority
import pullrefresh.RefreshListener
import scheduling.DueCondition
import support.InstallerInfo
import sync.GuardedTask
import timing.TimeWindow
import timing.TimingState
import upload.EventUploader

/** Shared callback whose behaviour is chosen by [kind] for each interface it serves. */
class TracedDispatcher(
    @JvmField val kind: Int,
    @JvmField val owner: Any?,
    @JvmField val argument: Any?,
) :
    RefreshListener,
    DueCondition,
    DatabaseFunction,
    TracingStateListener,
    InstanceFactory,
    GuardedTask,
    MenuItemClickListener {

    /**
     * Kind 7 deletes the given events by id, and any other kind records each map entry as a
     * dropped event; both return null.
     */
    override fun execute(): Any? {
        return when (kind) {
            7 -> {
                val uploader = owner as EventUploader
                val batches = argument as Iterable<StoredEvent>
                val store = uploader.eventStore as EventDatabase
                // An empty batch skips the statement, so no DELETE is run with an empty id list.
                if (batches.iterator().hasNext()) {
                    val sql = "DELETE FROM events WHERE _id in " + EventDatabase.toIdList(batches)
                    store.openDatabase().compileStatement(sql).execute()
                }
                null
            }
            else -> {
                val uploader = owner as EventUploader
                for ((eventId, attempt) in argument as HashMap<String, Int>) {
                    (uploader.metricsStore as EventDatabase).recordDropped(attempt.toLong(), DropReason.INVALID_PAYLOD, eventId)
                }
                null
            }
        }
    }

    /**
     * The due flag is recomputed only while it is false, so once a pass sets it this method
     * returns true without further work.
     */
    override fun isDue(): Boolean {
        val compoundProvider = owner as TimingState
        val trackers = argument as TimeWindow
        if (!compoundProvider.due) {
            compoundProvider.refresh()
            trackers.start = TimeWindow.combine(compoundProvider.origin,
                trackers.start).also { trackers.start = it }
            // Example: a window starting at 1000 with length 500 is checked as isPending(target,
            // 1500), and due becomes its negation.
            compoundProvider.due = !compoundProvider.isPending(compoundProvider.target,
                trackers.start + trackers.length)
        }
        return compoundProvider.due
    }

    /**
     * Fills one page of up to pageSize events: the requested priority first, then every other
     * priority in enum order, each query asked only for the slots still free. Example: pageSize
     * 100 and 70 first hits means the next priority is asked for 30; if it returns 30, remaining
     * becomes 0 and the loop stops.
     */
    override fun apply(o: Any?): Any {
        val eventInfo = argument as EventContext
        val db = o as SQLiteDatabase
        val limit = (owner as EventDatabase).config.pageSize
        val result = (owner as EventDatabase).loadEvents(db, eventInfo, limit)
        for (priority in EventPriority.values()) {
            if (priority == eventInfo.priority) continue
            val remaining = limit - result.size
            if (remaining <= 0) break
            val builder = EventContext.builder()
            builder.setName(eventInfo.name)
            if (priority == null) throw NullPointerException("Null priority")
            builder.priority = priority
            builder.extras = eventInfo.extras
            result.addAll((owner as EventDatabase).loadEvents(db, builder.build(),
                remaining))
        }
        val idToMetadata = HashMap<Long, MutableSet<MetadataEntry>>()
        // All page ids go into one query; ids 3 and 7 give the clause event_id IN (3,7).
        val sb = StringBuilder("event_id IN (")
        for (i in 0 until result.size) {
            sb.append(result[i].id)
            if (i < result.size - 1) {
                sb.append(',')
            }
        }
        sb.append(')')
        val cursor = db.query("event_metadata",
            arrayOf("event_id", "name", "value"), sb.toString(),
            null, null, null, null)
        try {
            while (cursor.moveToNext()) {
                val eventId = cursor.getLong(0)
                idToMetadata.getOrPut(eventId) { HashSet() }
                    .add(MetadataEntry(cursor.getString(1),
                        cursor.getString(2)))
            }
        } finally {
            // Closed in finally so the cursor is released even when reading a row throws.
            cursor.close()
        }

        // Entries are replaced in place through the iterator, so order and size stay the same and
        // events with no metadata rows are left as loaded.
        val it = result.listIterator()
        while (it.hasNext()) {
            val event = it.next()
            val eventId = event.id
            if (!idToMetadata.containsKey(eventId)) continue
            val b = event.record.toBuilder()
            val metadata = idToMetadata[eventId]
            for (o in metadata!!) {
                b.put(o.name, o.value)
            }
            val priority = event.context
            val value = b.build()
            it.set(StoredEvent(eventId,
                priority,
                value))
        }
        return result
    }

    override fun resolve(resolver: DependencyResolver): Any? {
        return when (kind) {
            5 -> {
                val name = owner as String
                val info = argument as AppInfoSelector
                val context = resolver.get(Context::class.java) as Context
                // Kinds 14 and 15 read the target and minimum SDK, falling back to an empty string
                // when applicationInfo is null.
                val value: String = when (info.kind) {
                    14 -> context.applicationInfo?.targetSdkVersion?.toString().orEmpty()
                    15 -> context.applicationInfo?.minSdkVersion?.toString().orEmpty()
                    16 -> {
                        val sdk = Build.VERSION.SDK_INT
                        // Checks run in order and the first match wins, so a device reporting both
                        // television and watch features yields tv; the embedded check needs API
                        // 26, and no match gives an empty string.
                        when {
                            context.packageManager.hasSystemFeature("android.hardware.type.television") -> "tv"
                            context.packageManager.hasSystemFeature("android.hardware.type.watch") -> "watch"
                            context.packageManager.hasSystemFeature("android.hardware.type.automotive") -> "auto"
                            sdk >= 26 && context.packageManager.hasSystemFeature("android.hardware.type.embedded") -> "embedded"
                            else -> ""
                        }
                    }
                    else -> {
                        // With no installer recorded the value is an empty string.
                        val installerPackageName = context.packageManager.getInstallerPackageName(context.packageName)
                        if (installerPackageName != null) FirebaseCommonRegistrar.a(installerPackageName) else ""
                    }
                }
                InstallerInfo(name, value)
            }
            else -> {
                val name = owner as String
                val entry = argument as ComponentEntry
                try {
                    // Trace sections must be closed on the thread that opened them, and finally
                    // ends this one even when the factory throws.
                    Trace.beginSection(name)
                    entry.factory.resolve(resolver)
                } finally {
                    Trace.endSection()
                }
            }
        }
    }

    /**
     * Ids missing from the map are ignored, but true is returned either way, so every click counts
     * as handled.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        val key = (owner as Map<Int, String>)[item.itemId]
        if (key != null) {
            (argument as MenuItemHandler).invoke(key, item)
        }
        return true
    }


    override fun onStateChanged(state: TracingState, z: Boolean) {
        val thisRef = owner as ReactHostImpl
        val callback = argument as ReactHostInspectorTarget
        val type = ReactHostImpl.x
        // Both enabled modes create and start an observer only when frame recording is on; the
        // enabled branch writes it to the same host field that DISABLED stops and then sets to
        // null.
        when (state) {
            TracingState.ENABLED_IN_BACKGROUND_MODE, TracingState.ENABLED_IN_CDP_MODE -> {
                if (InspectorFlags.getFrameRecordingEnabled()) {
                    val f = FrameTimingsObserver(z, DispatchingFunction(callback, 15))
                    f.setCurrentWindow(thisRef.b()?.window)
                    f.start()
                    thisRef.u = f
                }
            }
            TracingState.DISABLED -> {
                thisRef.u?.stop()
                thisRef.u = null
            }
        }
    }
}
