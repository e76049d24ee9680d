/* Stand-in for Firebase core's FirebaseApp (Google Maven, not Maven Central): the apps initialised
 * in this process, kept in memory by name. */
package com.google.firebase

import android.content.Context

class FirebaseApp private constructor(val name: String, val applicationContext: Context) {
    companion object {
        private val instances = LinkedHashMap<String, FirebaseApp>()

        @JvmStatic fun getApps(context: Context): List<FirebaseApp> = synchronized(instances) { ArrayList(instances.values) }

        @JvmStatic fun initializeApp(context: Context): FirebaseApp? = synchronized(instances) {
            instances.getOrPut("[DEFAULT]") { FirebaseApp("[DEFAULT]", context.applicationContext) }
        }
    }
}
