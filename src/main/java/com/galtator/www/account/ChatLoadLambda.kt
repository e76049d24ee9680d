/*
 * Refreshes the native profile under a loading flag and reports failures as text.
 */
package com.galtator.www.account

import android.content.Context
import com.galtator.www.R
import d1.f1_2
import app.archive.localizedCareLimit

/** 刷新档案；ApiException 时把对应提示文案写入 message，结束后清除 loading。 */
private suspend fun loadNativeProfile(
    session: AccountSession,
    context: Context,
    loading: f1_2<Boolean>,
    message: f1_2<String?>,
) {
    setFlag(loading, true)
    // Clears any earlier message, so a successful refresh leaves none.
    message.value = null
    try {
        session.refreshNativeProfile()
    } catch (error: ApiException) {
        // A care-limit message takes precedence. Otherwise pending errors get their own text and
        // the rest map through errorRes.
        message.value =
            localizedCareLimit(error, context)
                ?: context.getString(
                    if (error.pending) R.string.native_profile_pending
                    else errorRes(error),
                )
    } finally {
        setFlag(loading, false)
    }
}
