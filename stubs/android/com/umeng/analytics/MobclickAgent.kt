/* Stand-in for the Umeng analytics SDK (a vendor service outside Maven Central): it keeps the pages
 * reported as resumed and paused, so a run can show them. */
package com.umeng.analytics

import android.content.Context

object MobclickAgent {
    val events = mutableListOf<String>()
    @JvmStatic fun onResume(context: Context) { events.add("resume:" + context.javaClass.simpleName) }
    @JvmStatic fun onPause(context: Context) { events.add("pause:" + context.javaClass.simpleName) }
}
