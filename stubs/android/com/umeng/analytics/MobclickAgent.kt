/* Stand-in for the Umeng analytics SDK (a vendor service outside Maven Central): it keeps the pages
 * reported as resumed and paused, so a run can show them. */
package com.umeng.analytics

import android.content.Context

object MobclickAgent {
    val events = mutableListOf<String>()
    @JvmStatic fun onResume(context: Context) { events.add("resume:" + context.javaClass.simpleName) }
    @JvmStatic fun onPause(context: Context) { events.add("pause:" + context.javaClass.simpleName) }
    enum class PageMode { AUTO, MANUAL, LEGACY_AUTO, LEGACY_MANUAL }
    var pageMode = PageMode.AUTO
    var profileId: String? = null
    val objectEvents = mutableListOf<Pair<String, Map<String, Any>>>()
    @JvmStatic fun setPageCollectionMode(mode: PageMode) { pageMode = mode }
    @JvmStatic fun onProfileSignIn(id: String) { profileId = id }
    @JvmStatic fun onProfileSignOff() { profileId = null }
    @JvmStatic fun onEventObject(context: Context, eventId: String, map: Map<String, Any>) { objectEvents.add(eventId to HashMap(map)) }
}
