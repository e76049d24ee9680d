/* Stand-in for the Umeng analytics SDK (a vendor service outside Maven Central): it keeps the sessions
 * reported as resumed and paused, the signed-in profile, events and pages, so a run can show them. */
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
    var profileProvider: String? = null
    val pages = mutableListOf<String>()
    @JvmStatic fun onProfileSignIn(id: String) { onProfileSignIn("_adhoc", id) }
    @JvmStatic fun onProfileSignIn(provider: String, id: String) { profileProvider = provider; profileId = id }
    @JvmStatic fun onEvent(context: Context, eventId: String) { objectEvents.add(eventId to emptyMap()) }
    @JvmStatic fun onEvent(context: Context, eventId: String, label: String) { objectEvents.add(eventId to mapOf("label" to label)) }
    @JvmStatic fun onEvent(context: Context, eventId: String, map: Map<String, String>) { objectEvents.add(eventId to HashMap(map)) }
    @JvmStatic fun onPageStart(page: String) { pages.add("start:$page") }
    @JvmStatic fun onPageEnd(page: String) { pages.add("end:$page") }
    @JvmStatic fun onProfileSignOff() { profileId = null }
    @JvmStatic fun onEventObject(context: Context, eventId: String, map: Map<String, Any>) { objectEvents.add(eventId to HashMap(map)) }
}
