package app.session

import app.crashlytics.report.ScopeCallback
import wc.c_2

/**
 * A dependency entry: its [mutex] and, once one is set, its
 * [subscriber].
 */
data class Dependency(
    val mutex: c_2,
    var subscriber: ScopeCallback? = null,
)
