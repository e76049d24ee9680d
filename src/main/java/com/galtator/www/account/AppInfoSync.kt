/*
 * The app version reported with analytics events.
 */
package com.galtator.www.account

import com.galtator.www.BuildConfig

object AppInfoSync {
    val appVersion: String = BuildConfig.VERSION_NAME.removeSuffix("-test")
}
